/*
 * Requests the classes with the access token, parsing the JSON reply straight into an array, and
 * lists them through ClassListAdapter.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridarix.com.e4e.adapters.ClassListAdapter;
import app.bridarix.com.e4e.models.ClassView;
import app.bridarix.com.e4e.session.AppConfig;

import com.bridarix.education.fairytales.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Arrays;

/** The school's live classes; enabled ones play. */
public class LiveClassesActivity extends AppCompatActivity implements FutureCallback<ClassView[]> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_classes);
        Ion.with(this).load(AppConfig.authCameraUrl).setHeader("Authorization", AppConfig.accessToken)
                .as(ClassView[].class).setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, ClassView[] result) {
        // A failed request gives a null result, which leaves the list empty with no message; the
        // exception is dropped.
        if (result != null) {
            ((ListView) findViewById(R.id.lvClasses)).setAdapter(new ClassListAdapter(this, Arrays.asList(result)));
        }
    }
}
