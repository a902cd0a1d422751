/*
 * Checks the app's start-up and its server address against the test server set up by AppTestBase.
 * With no saved session, starting must fetch a bearer token, record OAUTHStartDate and open
 * RegisterActivity. A saved student must open MainActivity and be loaded back into AppConfig. A
 * refused token must stop at the error toast, and AppConfig.setBaseUrl must move both the endpoint
 * strings and the Retrofit service.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.services.BusTrackerService;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.bridarix.education.fairytales.R;

/** The start, and the server the app talks to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void withoutSessionStartOpensSignInWithFreshToken() {
        assertEquals(RegisterActivity.class.getName(), startApp().getComponent().getClassName());
        assertTrue(AppConfig.accessToken.startsWith("bearer "));
        // OAUTHStartDate is compared with System.currentTimeMillis, so it holds milliseconds; the
        // one-minute margin only requires that this start wrote it.
        long started = ViewUtils.getPreferences(RuntimeEnvironment.getApplication()).getLong("OAUTHStartDate", 0);
        assertTrue(System.currentTimeMillis() - started < 60000);
    }

    @Test
    public void savedStudentStartOpensHome() {
        signedIn("sara@fairytales.edu", "sara123");
        // Only the in-memory student is cleared, so the name check below passes only if the start
        // reads the student back from what signing in saved.
        AppConfig.currentStudent = null;
        assertEquals(MainActivity.class.getName(), startApp().getComponent().getClassName());
        assertEquals("Sara Nasser", AppConfig.currentStudent.getName());
    }

    @Test
    public void refusedTokenShowsErrorAndGoesNoFurther() {
        // Changing the password stored under the server's "school" entry makes the splash screen's
        // token request be refused.
        server.users.getAsJsonObject("school").addProperty("password", "changed");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The toast follows the network answer, so the test waits for it instead of reading it at
        // once.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void setBaseUrlMovesIonAndRetrofitRequests() {
        AppConfig.setBaseUrl("http://127.0.0.1:9");
        assertEquals("http://127.0.0.1:9/oauth/token", AppConfig.oauthTokenUrl);
        assertEquals("http://127.0.0.1:9/authentication/foodMenu.ent", AppConfig.authFoodMenuUrl);
        assertEquals("http://127.0.0.1:9", BusTrackerService.BASE_URL.toString());
        // Call.request() builds the HTTP request without sending it, so nothing is contacted and
        // only the URL resolved against the new base is checked.
        assertTrue(App.getService().getStudentBusInformation("1", "21", "t").request().url().toString()
                .startsWith("http://127.0.0.1:9/authentication/"));
    }
}
