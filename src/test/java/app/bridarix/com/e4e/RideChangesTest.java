/*
 * Tests ride-change requests, all shown by BusTrackerActivity, which the tests steer with a
 * "view_id" extra: 20 for the request lists and 23 for the request form. menu() waits for the
 * tracker fragment to load, checks both ride items are visible and clicks one. open() builds the
 * activity for a view id, often from the intent the menu just started. list, row and text read
 * request rows. TODAY is fixed when the class loads.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.fragments.BusTrackerFragment;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.bustracker.AccountBusConfiguration;
import app.bridarix.com.e4e.session.AppConfig;

import com.bridarix.education.fairytales.R;
import com.google.gson.Gson;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RideChangesTest extends AppTestBase {
    /**
     * Joda's LocalDate numbers days ISO-style, 1 for Monday to 7 for Sunday.
     */
    static final LocalDate TODAY = LocalDate.now();

    /** The loaded bus tracker shows both items; one is clicked. */
    static BusTrackerFragment menu(int item) {
        BusTrackerActivity activity = Robolectric.buildActivity(BusTrackerActivity.class).setup().get();
        BusTrackerFragment map = (BusTrackerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's pickupTime turns non-null only after its data loads, and the menu items
        // are checked after that.
        waitUntil(() -> map.pickupTime != null);
        for (int id : new int[] {R.id.ride_changes, R.id.req_ride_change}) {
            assertTrue(shadowOf(activity).getOptionsMenu().findItem(id).isVisible());
        }
        shadowOf(activity).clickMenuItem(item);
        return map;
    }

    static BusTrackerActivity open(int viewId, Intent intent) {
        // setClass redirects any intent, including one the menu started, to BusTrackerActivity.
        // putExtra replaces any earlier view_id.
        intent.setClass(RuntimeEnvironment.getApplication(), BusTrackerActivity.class).putExtra("view_id", viewId);
        return Robolectric.buildActivity(BusTrackerActivity.class, intent).setup().get();
    }

    static RecyclerView list(BusTrackerActivity activity, int container) {
        // Each container holds its own recyclerView, which appears only after the requests load.
        waitUntil(() -> activity.findViewById(container).findViewById(R.id.recyclerView) != null);
        return activity.findViewById(container).findViewById(R.id.recyclerView);
    }

    static TextView row(RecyclerView list, int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    static String text(RecyclerView list, int i) {
        // Row text is date, type and status separated by three spaces, for example
        // TODAY.plusDays(2) + "   Dropoff   pending".
        return row(list, i, R.id.tvRideChange).getText().toString();
    }

    @Test
    public void neitherChangeAllowedShowsTheRestriction() {
        signedIn("huda@fairytales.edu", "parent123");
        AppConfig.currentStudent = AppConfig.students.get(0);
        BusTrackerFragment map = menu(R.id.req_ride_change);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The expected message is built from the same pickupTime and dropoffTime the fragment
        // loaded, so it matches whatever times the server returns.
        assertEquals(String.format("Your pickup at Palm Street (%s) and drop-off at Palm Street (%s) can't be changed.",
                map.pickupTime, map.dropoffTime), message.getText().toString());
    }

    @Test
    public void allowedOpensTheFormButNotOnTheWeekend() {
        signedIn("sara@fairytales.edu", "sara123");
        BusTrackerFragment map = menu(R.id.req_ride_change);
        if (TODAY.getDayOfWeek() == 5) { // the seed's periodWeek has no day left on a Friday
            int id = com.google.android.material.R.id.snackbar_text;
            waitUntil(() -> map.getActivity().findViewById(id) != null);
            assertEquals(map.getString(R.string.empty_state_bus_weekend), ((TextView) map.getActivity().findViewById(id)).getText().toString());
        } else {
            // On other days the form is started with view_id 23.
            assertEquals(23, nextStarted().getIntExtra("view_id", 0));
        }
    }

    @Test
    public void listsTheRequestsAndCancelsTheLastCurrent() throws Exception {
        signedIn("sara@fairytales.edu", "sara123");
        menu(R.id.ride_changes);
        BusTrackerActivity changes = open(20, nextStarted());
        RecyclerView current = list(changes, R.id.currentRequests);
        RecyclerView past = list(changes, R.id.pastRequests);
        assertEquals(TODAY.plusDays(2) + "   Dropoff   pending", text(current, 0));
        assertEquals(TODAY.minusDays(3) + "   Pickup   approved", text(past, 0));
        // Past requests have no cancel button.
        assertEquals(View.GONE, row(past, 0, R.id.btnRideCancel).getVisibility());
        String token = AppConfig.accessToken;
        AppConfig.accessToken = "bearer expired"; // refused: a message
        row(current, 0, R.id.btnRideCancel).performClick();
        waitUntil(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // The real token is restored before the second click, and it also authenticates the direct
        // service check below.
        AppConfig.accessToken = token;
        row(current, 0, R.id.btnRideCancel).performClick();
        View empty = ((View) current.getParent()).findViewById(R.id.otherLayout);
        // otherLayout, the empty state, appears once the current list is empty. The server must
        // agree that no current request is left.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, App.getService().getRideChanges(21, token).execute().body().get("current").size());
    }

    @Test
    public void aPickupThatMayNotChangeHasNoCancel() {
        signedIn("huda@fairytales.edu", "parent123"); // Lina, whose pickup can't be changed
        menu(R.id.ride_changes);
        RecyclerView current = list(open(20, nextStarted()), R.id.currentRequests);
        assertEquals(TODAY.plusDays(1) + "   Pickup   pending", text(current, 0));
        // This pickup can't be changed, so its pending request shows no cancel.
        assertEquals(View.GONE, row(current, 0, R.id.btnRideCancel).getVisibility());
    }

    @Test
    public void aSentRequestIsListed() {
        signedIn("sara@fairytales.edu", "sara123");
        // The form is opened directly with extras: dropoff changes allowed, and a configuration
        // parsed from JSON with only periodMonth set. Pickup stays disabled.
        BusTrackerActivity form = open(23, new Intent().putExtra("canChangeDropoff", true).putExtra(
                "accountBusConfiguration", new Gson().fromJson("{periodMonth: true}", AccountBusConfiguration.class)));
        assertFalse(form.findViewById(R.id.rbPickup).isEnabled());
        Spinner dates = form.findViewById(R.id.spDates);
        assertTrue(dates.getCount() > 20);
        for (int i = 0; i < dates.getCount(); i++) { // the school days from today to a month on
            LocalDate day = LocalDate.parse((String) dates.getItemAtPosition(i));
            // getDayOfWeek() % 7 < 5 keeps Sunday (7 % 7 = 0) through Thursday (4) and rejects
            // Friday (5) and Saturday (6). Dates must fall from today to one month on.
            assertTrue(day.getDayOfWeek() % 7 < 5 && !day.isBefore(TODAY) && !day.isAfter(TODAY.plusMonths(1)));
        }
        // The last date is chosen. Once sent, the form finishes, and a fresh list shows the
        // request as the second current row, after the seeded one.
        dates.setSelection(dates.getCount() - 1);
        form.findViewById(R.id.btnSend).performClick();
        waitUntil(form::isFinishing);
        RecyclerView current = list(open(20, new Intent()), R.id.currentRequests);
        assertEquals(dates.getSelectedItem() + "   Dropoff   pending", text(current, 1));
    }
}
