/*
 * Drives BusTrackerActivity under Robolectric against the test server and checks the map's bus and
 * home markers, the status text and the error snackbars. Each test signs in through the base
 * class, opens the activity with open() and reads the map through the shadow returned by map().
 * fix() posts a bus position to the server, which the open activity later picks up. WEEKEND is
 * computed once from the device clock, so on Friday and Saturday the tests expect the weekend
 * status instead of markers.
 */
package app.bridarix.com.e4e;

import static com.google.android.material.R.id.snackbar_action;
import static com.google.android.material.R.id.snackbar_text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.bridarix.education.fairytales.R;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import java.net.*;
import java.time.Duration;
import java.util.Calendar;

import maps.ShadowSupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BusTrackerActivityTest extends AppTestBase {
    /** isWeekend reads the device's day: on Friday and Saturday the weekend's status shows. */
    private static final boolean WEEKEND = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY;

    /**
     * setup() takes the activity through create, start, resume and visible, so callers get an
     * activity already on screen. Only the pickup test tears it down again.
     */
    private static ActivityController<BusTrackerActivity> open() {
        return Robolectric.buildActivity(BusTrackerActivity.class).setup();
    }

    private static ShadowSupportMapFragment map(BusTrackerActivity activity) {
        // The map is nested: the fragment in R.id.container holds the map fragment in its child
        // manager, and Shadow.extract returns its test shadow with markers, camera and view.
        return Shadow.extract(activity.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentById(R.id.map));
    }

    private static void shows(Activity activity, int id, int text) {
        // Text arrives after an asynchronous server reply, so this waits until the view exists and
        // is shown before comparing it with the string resource.
        waitUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        assertEquals(activity.getString(text), ((TextView) activity.findViewById(id)).getText().toString());
    }

    private static void status(Activity activity, int weekday) {
        // weekday is only read on other days, so the pickup test's 0 on the weekend is never
        // looked up as a resource.
        shows(activity, R.id.otherTextView, WEEKEND ? R.string.empty_state_bus_weekend : weekday);
    }

    /** Bus 7's tracker posts a fix. */
    private void fix(String latLng) throws Exception {
        // Coordinates travel in the query string, for example "latitude=24.70&longitude=46.67".
        // busSystemId=7 is the bus whose marker title ends in "(Bus 7)".
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/authentication/bus.ent/busFix.ent?busSystemId=7&"
                + latLng).openConnection();
        post.setRequestMethod("POST");
        // The token comes from the signed-in session, so fix must run after signedIn.
        post.setRequestProperty("Authorization", AppConfig.accessToken);
        // getResponseCode sends the request, and asserting 200 makes a refused fix fail right here
        // rather than later as a missing marker.
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void duringPickupTheBusFollowsItsFixes() throws Exception {
        signedIn("sara@fairytales.edu", "sara123");
        // Posting before the activity opens means its first load already places the bus at 24.70,
        // 46.67.
        fix("latitude=24.70&longitude=46.67");
        var controller = open();
        var activity = controller.get();
        if (WEEKEND) {
            status(activity, 0);
        } else {
            var map = map(activity);
            waitUntil(() -> !map.markers.isEmpty());
            var bus = map.markers.get(0);
            assertEquals("Sara Nasser's bus (Bus 7)", bus.getTitle());
            assertEquals(new LatLng(24.70, 46.67), bus.getPosition());
            fix("latitude=24.71&longitude=46.68");
            // The second fix is only seen on a later refresh, so each check advances the main
            // looper 100 ms until the marker reaches 24.71, 46.68.
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return bus.getPosition().equals(new LatLng(24.71, 46.68));
            });
            activity.findViewById(R.id.btn_show_bus).performClick();
            // The button must move the camera onto the marker's latest position.
            assertEquals(bus.getPosition(), map.camera.target);
        }
        // Finishing the lifecycle destroys this activity before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void statusesAndAFailedAnswer() {
        signedIn("huda@fairytales.edu", "parent123");
        // The parent's default child expects bus_napping. Making the first entry of students
        // current and opening a fresh activity expects bus_tracking_off instead.
        status(open().get(), R.string.bus_napping); // Lina
        AppConfig.currentStudent = AppConfig.students.get(0);
        status(open().get(), R.string.bus_tracking_off); // Omar

        // With an invalid token the server refuses the load. The activity must show the generic
        // error snackbar and must not leave the loading layout visible.
        AppConfig.accessToken = "bearer expired";
        var activity = open().get();
        shows(activity, snackbar_text, R.string.error);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void homeIsSetThroughThePlacePicker() {
        signedIn("huda@fairytales.edu", "parent123"); // Lina, with no home
        var activity = open().get();
        // This child has no home, so the button opens a dialog, and its positive button starts the
        // place picker.
        activity.findViewById(R.id.btn_show_home).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        pick(activity, "9 Cedar Lane", "24.75", "46.61");
        var map = map(activity);
        waitUntil(() -> !map.markers.isEmpty());
        var home = map.markers.get(0);
        assertEquals("Home", home.getTitle());
        assertEquals(new LatLng(24.75, 46.61), home.getPosition());
        assertEquals(home.getPosition(), map.camera.target);
        // Clicking the map view's first child opens the marker's info window, which shows the
        // title and an edit button.
        map.view.getChildAt(0).performClick();
        assertEquals("Home", ((TextView) map.view.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, map.view.findViewById(R.id.btn_edit).getVisibility());
        ((View) map.view.findViewById(R.id.title).getParent()).performClick(); // the window: the home is edited
        pick(activity, "4 Oak Road", "24.76", "46.62");
        waitUntil(() -> home.getPosition().equals(new LatLng(24.76, 46.62)));
        // The new home must land in three copies: the server's record of the parent's second
        // student, the "students" JSON in preferences, and AppConfig.currentStudent.
        String lina = server.users.getAsJsonArray("parents").get(0).getAsJsonObject().getAsJsonArray("studentsList").get(1).toString();
        assertTrue(lina.matches(".*\"address\":\"4 Oak Road\".*\"home_latitude\":24.76,\"home_longitude\":46.62.*"));
        assertTrue(ViewUtils.getPreferences(activity).getString("students", "").contains("\"home_latitude\":24.76"));
        assertEquals(46.62, AppConfig.currentStudent.getHome_longitude(), 0);
    }

    /** The place picker, opened from the map, is given an address and its coordinates. */
    private static void pick(BusTrackerActivity activity, String... typed) {
        // nextStarted yields the picker intent the activity launched. The picker is built from it
        // so its result can be routed back with receiveResult, as onActivityResult would receive
        // it.
        var pick = nextStarted();
        var picker = Robolectric.buildActivity(AutocompleteActivity.class, pick).setup().get();
        var form = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The form's first three children take the address, latitude and longitude, so typed needs
        // at least three values. Child 3 submits.
        for (int i = 0; i < 3; i++) {
            ((TextView) form.getChildAt(i)).setText(typed[i]);
        }
        form.getChildAt(3).performClick();
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void offlineTheSnackbarRetriesUntilOnline() {
        signedIn("huda@fairytales.edu", "parent123");
        AppConfig.currentStudent = AppConfig.students.get(0); // Omar, whose home is set
        var connectivity = App.getInstance().getSystemService(ConnectivityManager.class);
        var online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection, so it shows error_network instead
        // of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        var activity = open().get();
        shows(activity, snackbar_text, R.string.error_network);
        // Retrying while still offline must show the same snackbar again and add no marker.
        activity.findViewById(snackbar_action).performClick();
        shows(activity, snackbar_text, R.string.error_network);
        assertTrue(map(activity).markers.isEmpty());

        // Restoring the saved network info lets the next retry load the current student's home
        // marker.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.findViewById(snackbar_action).performClick();
        waitUntil(() -> !map(activity).markers.isEmpty());
        assertEquals(new LatLng(24.7236, 46.6853), map(activity).markers.get(0).getPosition());
    }
}
