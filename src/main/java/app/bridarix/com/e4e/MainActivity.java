/*
 * Wires each home button to its own AreaClickListener, which starts the target screen with a plain
 * Intent carrying no extras. BusTrackerActivity therefore always opens on its default map view
 * from here.
 */
package app.bridarix.com.e4e;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bridarix.education.fairytales.R;

/** The home screen: one entry for each area of the app. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnProfile).setOnClickListener(new AreaClickListener(UserProfileActivity.class));
        findViewById(R.id.btnBusTracker).setOnClickListener(new AreaClickListener(BusTrackerActivity.class));
        findViewById(R.id.btnMedicalCare).setOnClickListener(new AreaClickListener(MedicalCareActivity.class));
        findViewById(R.id.btnFoodMenu).setOnClickListener(new AreaClickListener(FoodMenuActivity.class));
        findViewById(R.id.btnLiveClasses).setOnClickListener(new AreaClickListener(LiveClassesActivity.class));
    }

    /**
     * An inner class so it can call MainActivity's startActivity; each instance holds one target
     * screen class.
     */
    class AreaClickListener implements View.OnClickListener {
        final Class<?> screen;

        AreaClickListener(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            startActivity(new Intent(MainActivity.this, screen));
        }
    }
}
