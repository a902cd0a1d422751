/*
 * Fetches the student's medical records through the Retrofit API and sorts them by type, 1 to 3,
 * into three lists held in records. The histories view is enabled only after that, so openHistory
 * always finds the lists. Each opened history gets a copy of records plus its view_id and title,
 * and replaces the container on the back stack. removeRecord drops a record by id from all three
 * lists.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.fragments.MedicalCareMoreFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.bridarix.education.fairytales.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the student's medical records and offers the three histories (MedicalCareMoreFragment, view_id 1 to 3). */
public class MedicalCareActivity extends AppCompatActivity implements Callback<List<MedicalRecordObject>> {
    /**
     * Index i holds the list for record type i + 1, which is also the history with view_id i + 1.
     */
    static final String[] KEYS = {"medication_more", "incident_more", "checkup_report_more"};
    // The histories' lists, shared by the opened histories' arguments.
    final Bundle records = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_care);
        setTitle("");
        App.getApi().getMedicalRecords(AppConfig.currentStudent.getId(), AppConfig.accessToken).enqueue(this);
    }

    /** A history button's onClick; its tag is the view_id. */
    public void openHistory(View button) {
        Bundle arguments = new Bundle(records);
        // The tag is numeric text such as "2"; a tag that is not a number throws here.
        arguments.putInt("view_id", Integer.parseInt((String) button.getTag()));
        arguments.putString("view_title", ((Button) button).getText().toString());
        Fragment fragment = new MedicalCareMoreFragment();
        fragment.setArguments(arguments);
        fragment.setHasOptionsMenu(true);
        // Kept on the back stack, so back or the up arrow returns to the buttons.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    /** The record of a deleted medication leaves the histories. */
    public void removeRecord(int id) {
        for (String key : KEYS) {
            // All three lists are searched because only an id is given; a list without that id is
            // left unchanged.
            records.<Parcelable>getParcelableArrayList(key).removeIf(item -> ((MedicalRecordObject) item).getMedicalRecord().getId() == id);
        }
    }

    /** The up arrow of every page goes back once. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponse(Call<List<MedicalRecordObject>> call, Response<List<MedicalRecordObject>> response) {
        // An error status goes to onFailure with no Throwable, which only shows the general error;
        // the histories stay disabled.
        if (!response.isSuccessful()) {
            onFailure(call, null);
            return;
        }
        for (String key : KEYS) {
            // Fresh lists on every reply, so a second reply does not double the records.
            records.putParcelableArrayList(key, new ArrayList<>());
        }
        for (MedicalRecordObject record : response.body()) {
            // Type 1 goes to "medication_more" and type 3 to "checkup_report_more"; a type outside
            // 1 to 3 throws ArrayIndexOutOfBoundsException.
            records.<Parcelable>getParcelableArrayList(KEYS[record.getType() - 1]).add(record);
        }
        // Enabled last, so the buttons work only once all three lists exist.
        ViewUtils.enableView(findViewById(R.id.histories));
    }

    @Override
    public void onFailure(Call<List<MedicalRecordObject>> call, Throwable t) {
        MessageUtils.showMessage(getString(R.string.error), this);
    }
}
