/*
 * Picks the fragment for R.id.container from the "view_id" extra: 20 and 23 both get
 * RideChangesFragment, and anything else, including a missing extra (0), gets the map. Work
 * happens only on a fresh start, because after recreation the fragment manager restores the
 * fragment already added.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.fragments.BusTrackerFragment;

import com.bridarix.education.fairytales.R;

/**
 * Hosts the bus tracker: with no "view_id" the map (BusTrackerFragment, whose menu holds the ride
 * change items); 20 lists the ride change requests, 23 sends a new one.
 */
public class BusTrackerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_tracker);
        // A restored state brings back the first creation's fragment; adding another here would
        // stack a second one.
        if (savedInstanceState != null) {
            return;
        }
        switch (getIntent().getIntExtra("view_id", 0)) {
            case 20:
            case 23:
                Fragment rideFragment = new RideChangesFragment();
                // All extras pass on as arguments, so RideChangesFragment reads view_id and its
                // own extras from them.
                rideFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.container, rideFragment).commit();
                break;
            default:
                Fragment fragment = new BusTrackerFragment();
                // Lets the map fragment add its items to this activity's options menu.
                fragment.setHasOptionsMenu(true);
                getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
                break;
        }
    }
}
