/*
 * Reuses the history list's rows and tap handling for medications, changing only what each row
 * shows and which arguments the details fragment gets.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.models.medicalCare.Medication;

import java.util.ArrayList;

/** The medications of one record, each medicine and its dosage; a tap opens that medication. */
public class MedicalCareDetailsItemAdapter extends MedicalCareHistoryItemAdapter {

    public MedicalCareDetailsItemAdapter(Activity activity, ArrayList<Parcelable> items) {
        super(activity, items, null, null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item must be a Medication or this cast fails.
        Medication item = (Medication) items.get(position);
        Bundle arguments = new Bundle();
        arguments.putBoolean("created_by_web", true);
        arguments.putSerializable("medication", item);
        // E.g. dosage number 2 and type "mg" give the second line "2 mg".
        bind(holder, item.getMedicine().getName(), item.getDosageNumber() + " " + item.getDosageType().getType(), arguments);
    }
}
