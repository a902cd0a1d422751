/*
 * Gathers the three suggestion lists the medication editor needs, one request at a time, with this
 * single raw callback serving all three. onResponse tells which request answered by comparing the
 * call with the fragment's instructionsCall and dosageTypesCall, fills the matching list and
 * enqueues the next request; after the instructions it hides loading and opens
 * MedicationEditActivity. A failure at any step stops the chain.
 */
package app.bridarix.com.e4e.fragments;

import android.content.Intent;

import app.bridarix.com.e4e.MedicationEditActivity;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the medicines, then the dosage types, then the instructions, then opens the editor (request 1). */
@SuppressWarnings({"rawtypes", "unchecked"})
class MedicinesCallback implements Callback {
    final MedicalCareMedicationDetailsFragment fragment;

    MedicinesCallback(MedicalCareMedicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        // Any call matching neither field is taken as the medicines call, so the chain must start
        // with it.
        ArrayList<AutoCompleteSuggestion> suggestions = call == fragment.instructionsCall ? fragment.instructionSuggestions
                : call == fragment.dosageTypesCall ? fragment.dosageSuggestions : fragment.medicineSuggestions;
        // The lists live on the fragment and are reused, so clearing keeps an earlier run's
        // entries from piling up.
        suggestions.clear();
        suggestions.addAll((List) response.body());
        if (suggestions == fragment.medicineSuggestions) {
            fragment.dosageTypesCall = App.getApi().getDosageTypes(AppConfig.accessToken);
            fragment.dosageTypesCall.enqueue(this);
        } else if (suggestions == fragment.dosageSuggestions) {
            fragment.instructionsCall = App.getApi().getInstructions(AppConfig.accessToken);
            fragment.instructionsCall.enqueue(this);
        } else {
            fragment.hideLoading();
            // The lists go as Serializable extras, so their items must be serializable too.
            fragment.startActivityForResult(new Intent(fragment.activity, MedicationEditActivity.class)
                    .putExtra("medication", (Serializable) fragment.medication)
                    .putExtra("medicines", fragment.medicineSuggestions)
                    .putExtra("dosageTypes", fragment.dosageSuggestions)
                    .putExtra("instructions", fragment.instructionSuggestions), 1);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        fragment.hideLoading();
        MessageUtils.showMessage(fragment.activity.getString(R.string.error), fragment.activity);
    }
}
