/*
 * Shows medical records in Android's two-line list row. onBindViewHolder builds a fresh argument
 * bundle per row and hands it with the two texts to bind, which sets the texts and a click
 * listener that swaps MedicalCareMedicationDetailsFragment into R.id.container.
 * MedicalCareDetailsItemAdapter overrides only onBindViewHolder and reuses bind.
 */
package app.bridarix.com.e4e.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.fragments.MedicalCareMedicationDetailsFragment;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;

import com.bridarix.education.fairytales.R;

import java.util.ArrayList;

/** The rows of one medical history, each record's title and date; a tap opens its details. */
public class MedicalCareHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Activity activity;
    /**
     * Shared with subclasses, which cast its entries to their own item type.
     */
    final ArrayList<Parcelable> items;

    public MedicalCareHistoryItemAdapter(Activity activity, ArrayList<Parcelable> items, Bundle arguments, Fragment fragment) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 supplies the text1 and text2 views that bind fills.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items must be MedicalRecordObject here; the cast fails otherwise.
        MedicalRecordObject item = (MedicalRecordObject) items.get(position);
        // A new bundle on every bind, so each row's listener carries its own record.
        Bundle arguments = new Bundle();
        arguments.putSerializable("medical_record_object", item);
        arguments.putBoolean("fromMedicalCareMoreFragment", true);
        arguments.putBoolean("created_by_mob", item.isCreatedByMob());
        bind(holder, item.getMedicalRecord().getTitle(), item.getMedicalRecord().getDate(), arguments);
    }

    /** Shows a row's two lines; a tap opens the details with those arguments. */
    void bind(RecyclerView.ViewHolder holder, String text1, String text2, Bundle arguments) {
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text1);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(text2);
        // Requires the activity to be an AppCompatActivity holding an R.id.container view;
        // addToBackStack lets Back return to this list.
        holder.itemView.setOnClickListener(view -> {
            Fragment details = new MedicalCareMedicationDetailsFragment();
            details.setArguments(arguments);
            ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, details).addToBackStack(null).commit();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
