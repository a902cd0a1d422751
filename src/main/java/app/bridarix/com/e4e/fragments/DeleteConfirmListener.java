/*
 * Runs a confirmed medication delete: onClick shows the loading view and enqueues
 * deleteMedication, keeping the call on the fragment as deleteCall, and this same object receives
 * the reply. Success removes the record from MedicalCareActivity and pops the details fragment; a
 * failure hides loading and shows an error, leaving the screen as it was.
 */
package app.bridarix.com.e4e.fragments;

import android.content.DialogInterface;

import app.bridarix.com.e4e.MedicalCareActivity;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Has the server delete the medication, then returns to the history, now without its record. */
class DeleteConfirmListener implements DialogInterface.OnClickListener, Callback<Void> {
    final MedicalCareMedicationDetailsFragment fragment;

    DeleteConfirmListener(MedicalCareMedicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.showLoading();
        fragment.deleteCall = App.getApi().deleteMedication(fragment.medication.getId(), AppConfig.accessToken);
        fragment.deleteCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // A non-2xx reply takes the failure path with a null throwable.
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        ((MedicalCareActivity) fragment.activity).removeRecord(fragment.medicalRecord.getId());
        // The host must be a MedicalCareActivity for the cast above; loading is not hidden here
        // because the fragment is popped.
        fragment.activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        fragment.hideLoading();
        MessageUtils.showMessage(fragment.activity.getString(R.string.error), fragment.activity);
    }
}
