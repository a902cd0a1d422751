/*
 * Shows the medication from the "medication" extra in a form whose choices come from the
 * Serializable lists "medicines", "dosageTypes" and "instructions" in the same Intent. Each
 * spinner or list position matches the same index in its suggestion list, because texts keeps
 * their order. Save maps the chosen positions back to suggestion objects, sets them on the
 * medication and sends it. The result Intent carries the server's reply, not the edited copy.
 */
package app.bridarix.com.e4e;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.interfaces.AutoCompleteSuggestion;
import app.bridarix.com.e4e.models.medicalCare.DosageType;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.models.medicalCare.Medicine;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Edits a "medication" from the suggestions; save has the server store it and returns that as "medication". */
public class MedicationEditActivity extends AppCompatActivity implements View.OnClickListener, Callback<Medication> {
    Medication medication;
    Spinner medicine;
    Spinner dosageType;
    EditText dosageNumber;
    ListView instructions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_edit);
        medication = (Medication) getIntent().getSerializableExtra("medication");
        // The current choice is matched by text, so the first suggestion with an equal text is
        // selected.
        medicine = choices(R.id.medicine, "medicines", medication.getMedicine().getName());
        dosageType = choices(R.id.dosage_type, "dosageTypes", medication.getDosageType().getType());
        dosageNumber = findViewById(R.id.dosage_number);
        dosageNumber.setText(String.valueOf(medication.getDosageNumber()));
        instructions = findViewById(R.id.instructions);
        instructions.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, texts("instructions")));
        for (Instruction instruction : medication.getInstructions()) {
            // Each saved instruction ticks the row whose text equals its own; texts rebuilds the
            // list once per instruction.
            instructions.setItemChecked(texts("instructions").indexOf(instruction.getText()), true);
        }
        findViewById(R.id.save).setOnClickListener(this);
    }

    /** A spinner of a suggestion list's texts, showing the chosen one. */
    Spinner choices(int id, String name, String chosen) {
        Spinner spinner = findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, texts(name)));
        spinner.setSelection(texts(name).indexOf(chosen));
        return spinner;
    }

    @SuppressWarnings("unchecked")
    List<AutoCompleteSuggestion> suggestions(String name) {
        // The extra must be a List of AutoCompleteSuggestion, since the cast is unchecked; every
        // caller assumes the list is present.
        return (List<AutoCompleteSuggestion>) getIntent().getSerializableExtra(name);
    }

    /**
     * Element i of the result is the text of suggestion i, which keeps positions interchangeable
     * with suggestions.
     */
    List<String> texts(String name) {
        List<String> texts = new ArrayList<>();
        for (AutoCompleteSuggestion suggestion : suggestions(name)) {
            texts.add(suggestion.getText());
        }
        return texts;
    }

    /** Save. */
    @Override
    public void onClick(View view) {
        // Only an empty dosage is refused here; the text is parsed as an int below.
        if (dosageNumber.length() == 0) {
            MessageUtils.showMessage(getString(R.string.enter_dosage), this);
            return;
        }
        // The spinner position picks the suggestion object at the same index, so the lists must
        // really hold Medicine and DosageType objects for the casts.
        medication.setMedicine((Medicine) suggestions("medicines").get(medicine.getSelectedItemPosition()));
        medication.setDosageNumber(Integer.parseInt(dosageNumber.getText().toString()));
        medication.setDosageType((DosageType) suggestions("dosageTypes").get(dosageType.getSelectedItemPosition()));
        List<Instruction> chosen = new ArrayList<>();
        // Ticked rows become instruction objects in list order; with none ticked the medication
        // gets an empty list.
        for (int i = 0; i < instructions.getCount(); i++) {
            if (instructions.isItemChecked(i)) {
                chosen.add((Instruction) suggestions("instructions").get(i));
            }
        }
        medication.setInstructions(chosen);
        App.getApi().updateMedication(medication, AppConfig.accessToken).enqueue(this);
    }

    @Override
    public void onResponse(Call<Medication> call, Response<Medication> response) {
        // An error status shows the general message and keeps the form open for another try.
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        // The server's returned medication goes back under "medication" and must be Serializable
        // for the cast.
        setResult(RESULT_OK, new Intent().putExtra("medication", (Serializable) response.body()));
        finish();
    }

    @Override
    public void onFailure(Call<Medication> call, Throwable t) {
        MessageUtils.showMessage(getString(R.string.error), this);
    }
}
