/*
 * A base class for Robolectric tests that drive the app against a local SchoolServer. Before each
 * test it starts a server, points AppConfig at it and clears the signed-in state, and after each
 * test it stops the server. The static helpers poll while pumping the main looper, so callbacks
 * that Retrofit posts there, and Ion's replies, get to run. startApp, signIn and signedIn chain
 * these helpers to reach a signed-in app, and startApp must run before signIn.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.bridarix.com.e4e.session.AppConfig;

import com.koushikdutta.ion.Ion;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import school.server.SchoolServer;

/** Each test gets a fresh stand-in server that AppConfig.setBaseUrl points the app at. */
public abstract class AppTestBase {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start();
        AppConfig.setBaseUrl(server.url());
        // Cleared so state from an earlier test cannot leak through AppConfig's static fields.
        AppConfig.currentStudent = null;
        AppConfig.students = null;
        AppConfig.accessToken = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Polls every 10 ms for up to 15 s, and fails the test on timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            wakeIon();
            // idleFor advances the paused main looper so posted callbacks run, and the sleep gives
            // network threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Ion's network thread can miss the wakeup of a request posted while it goes idle, and then sleeps
     * with the request queued until something else wakes it; on a device other traffic does.
     */
    public static void wakeIon() {
        Ion.getDefault(RuntimeEnvironment.getApplication()).getServer().post(() -> { });
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The lambda keeps the intent it polled, because getNextStartedActivity removes it from
        // the queue.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the app as its launcher does; SplashActivity fetches the token and opens the next screen. */
    public static Intent startApp() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return nextStarted();
    }

    /** The user signs in on RegisterActivity (after startApp); the app goes on to SplashActivity. */
    public static void signIn(String username, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(com.bridarix.education.fairytales.R.id.etUsername)).setText(username);
        ((EditText) register.findViewById(com.bridarix.education.fairytales.R.id.etPassword)).setText(password);
        register.findViewById(com.bridarix.education.fairytales.R.id.btnSignIn).performClick();
        // Signing in must start SplashActivity next; any other activity fails the test here.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A token through SplashActivity and a signed-in student: where every area's test begins. */
    public static void signedIn(String username, String password) {
        // signIn needs the token that the SplashActivity started by startApp fetches, so the order
        // here is fixed.
        startApp();
        signIn(username, password);
    }
}
