/*
 * One fragment serves two screens, chosen by the "view_id" argument. 20 loads the student's ride
 * changes and adds two BusTrackerListFragments for the "current" and "past" lists; any other value
 * builds the request form. Both screens use the same Callback, and onResponse tells them apart by
 * pickup, which only the form sets. After a reply the form finishes its activity. The list screen
 * adds its children with commitAllowingStateLoss, because the reply can arrive after state has
 * been saved.
 */
package app.bridarix.com.e4e;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.bridarix.com.e4e.fragments.BusTrackerListFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.models.bustracker.RideChangeRequest;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;

import java.util.ArrayList;
import java.util.Map;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** BusTrackerActivity's views 20 (ride change requests: 21 current, 22 past) and 23 (a request). */
public class RideChangesFragment extends Fragment
        implements View.OnClickListener, Callback<Map<String, ArrayList<RideChangeRequest>>> {
    RadioButton pickup;
    Spinner dates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args.getInt("view_id") == 20) {
            // Loaded only on first creation; after recreation the child fragments come back from
            // saved state.
            if (savedInstanceState == null) {
                App.getService().getRideChanges(AppConfig.currentStudent.getId(), AppConfig.accessToken).enqueue(this);
            }
            return inflater.inflate(R.layout.ride_changes, container, false);
        }
        View view = inflater.inflate(R.layout.ride_change_form, container, false);
        pickup = view.findViewById(R.id.rbPickup);
        RadioButton dropoff = view.findViewById(R.id.rbDropoff);
        pickup.setEnabled(args.getBoolean("canChangePickup"));
        dropoff.setEnabled(args.getBoolean("canChangeDropoff"));
        (pickup.isEnabled() ? pickup : dropoff).setChecked(true);
        dates = view.findViewById(R.id.spDates);
        // The period's school days (not Friday, Saturday): a month, to Friday, today, or tomorrow.
        AccountBusConfiguration period = (AccountBusConfiguration) args.getSerializable("accountBusConfiguration");
        LocalDate day = LocalDate.now();
        // For a month, the end is a month from today. For a week, it is this ISO week's Friday,
        // moved a week on when today is Saturday or Sunday (6 / 6 or 7 / 6 gives 1, while 1 to 5
        // gives 0): on a Saturday, that week's Friday is yesterday, so next Friday is used. For a
        // day, only today counts. Otherwise both start and end become tomorrow.
        LocalDate end = period.getPeriodMonth() ? day.plusMonths(1)
                : period.getPeriodWeek() ? day.withDayOfWeek(DateTimeConstants.FRIDAY).plusWeeks(day.getDayOfWeek() / 6)
                : period.getPeriodDay() ? day : (day = day.plusDays(1));
        ArrayList<String> days = new ArrayList<>();
        // Walks from day to end inclusive, so a range whose start and end are the same day has one
        // candidate.
        for (; !day.isAfter(end); day = day.plusDays(1)) {
            // Sunday is 7, so % 7 makes it 0 and it counts; Friday (5) and Saturday (6) fail the
            // test.
            if (day.getDayOfWeek() % 7 < 5) {
                days.add(day.toString());
            }
        }
        dates.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_spinner_item, days));
        view.findViewById(R.id.btnSend).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The date sent is the chosen text, which is LocalDate's ISO form, such as 2000-01-31.
        App.getService().newRideChange(AppConfig.currentStudent.getId(), pickup.isChecked() ? "pickup" : "dropoff",
                (String) dates.getSelectedItem(), AppConfig.accessToken).enqueue(this);
    }

    @Override
    public void onResponse(Call<Map<String, ArrayList<RideChangeRequest>>> call,
                           Response<Map<String, ArrayList<RideChangeRequest>>> response) {
        // A reply after the fragment has left its activity is dropped, so getActivity() and
        // getString are never reached then.
        if (!isAdded()) {
            return;
        } else if (response.body() == null) {
            // A reply without a body, including an error status, shows the general error.
            onFailure(call, null);
        } else if (pickup != null) {
            // Only the form sets pickup, so its reply finishes the activity whatever the body
            // holds.
            getActivity().finish();
        } else {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.currentRequests, list(21, response.body().get("current")))
                    .add(R.id.pastRequests, list(22, response.body().get("past"))).commitAllowingStateLoss();
        }
    }

    /**
     * Copies this fragment's arguments and adds the requests as "data" under the given view_id: 21
     * for current, 22 for past.
     */
    private Fragment list(int viewId, ArrayList<RideChangeRequest> requests) {
        Bundle args = new Bundle(getArguments());
        args.putParcelableArrayList("data", requests);
        args.putInt("view_id", viewId);
        Fragment fragment = new BusTrackerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFailure(Call<Map<String, ArrayList<RideChangeRequest>>> call, Throwable t) {
        // Shown only while attached, because getString and getActivity need the activity.
        if (isAdded()) {
            MessageUtils.showMessage(getString(R.string.error), getActivity());
        }
    }
}
