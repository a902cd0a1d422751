/*
 * Signs in through RegisterActivity and checks the session kept in AppConfig and its preferences,
 * the error toasts and the home screen's buttons. startApp, signIn and signedIn come from the base
 * class. fill types the credentials, clicks sign in and returns the activity so tests can wait on
 * its progress dialog.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import app.bridarix.com.e4e.session.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.bridarix.education.fairytales.R;

/** Sign in, and home. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Test
    public void parentWithTwoStudentsSignsInAndReachesHome() {
        startApp();
        // Signs in with the short name "huda", while the stored username is the full address.
        signIn("huda", "parent123");
        // Clearing the in-memory session means the second start must rebuild students itself. It
        // must route to MainActivity with the first student, id 12, current.
        AppConfig.students = null;
        AppConfig.currentStudent = null;
        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        assertEquals(2, AppConfig.students.size());
        assertEquals(Integer.valueOf(12), AppConfig.currentStudent.getId());
        assertEquals("huda@fairytales.edu", AppConfig.preferences.getString("username", ""));
        // Only the username is kept, never the password.
        assertFalse(AppConfig.preferences.contains("password"));
    }

    @Test
    public void studentSignsInAsTheOnlyStudent() {
        signedIn("sara@fairytales.edu", "sara123");
        assertEquals(1, AppConfig.students.size());
        assertEquals(Integer.valueOf(21), AppConfig.currentStudent.getId());
    }

    @Test
    public void wrongPasswordShowsServerTextAndOpensNothing() {
        startApp();
        RegisterActivity register = fill("sara", "nope");
        // The progress dialog closing marks the reply's arrival. The server's own text is toasted,
        // and nothing is started or made current.
        waitUntil(() -> !register.progressDialog.isShowing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(AppConfig.currentStudent);
        server.stop(); // no reply at all: the app's own error text
        register.findViewById(R.id.btnSignIn).performClick();
        waitUntil(() -> !register.progressDialog.isShowing());
        assertEquals(register.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldSendsNothing() {
        startApp();
        RegisterActivity register = fill("sara", "");
        // An empty password sends no request, so the progress dialog never shows.
        assertFalse(register.progressDialog.isShowing());
        assertEquals(register.getString(R.string.enter_username_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensEachArea() {
        signedIn("sara@fairytales.edu", "sara123");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.btnProfile, R.id.btnBusTracker, R.id.btnMedicalCare, R.id.btnFoodMenu, R.id.btnLiveClasses};
        Class<?>[] screens = {UserProfileActivity.class, BusTrackerActivity.class, MedicalCareActivity.class,
                FoodMenuActivity.class, LiveClassesActivity.class};
        // entries and screens are parallel arrays. getNextStartedActivity consumes each intent, so
        // every check sees the intent from its own click.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Builds a fresh RegisterActivity, fills both fields and clicks sign in. The reply arrives
     * asynchronously, so callers wait on progressDialog.
     */
    private static RegisterActivity fill(String username, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.etUsername)).setText(username);
        ((EditText) register.findViewById(R.id.etPassword)).setText(password);
        register.findViewById(R.id.btnSignIn).performClick();
        return register;
    }
}
