/*
 * Drives the app from its first screen against a local SchoolServer under Robolectric. Each screen
 * is built from the Intent the previous screen started, pumped for three seconds so replies can
 * arrive, and then its visible texts are printed. Calls to next and show must alternate, because
 * next takes the next started Intent from AppTestBase and so only works after a screen has started
 * one. collect walks the view tree depth first. The server is stopped in finally, whichever step
 * throws.
 */
package app.bridarix.com.e4e;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bridarix.com.e4e.session.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/**
 * The README's start: the stand-in server, the app pointed at it, SplashActivity launched as the
 * launcher does, and each screen it reaches printed with its texts. With -Dusername and -Dpassword
 * it signs in on RegisterActivity and, from the home screen, opens each area (-Darea=N opens only
 * the N-th, counting from 1).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.start();
        // Set before SplashActivity is built, so requests sent from the first screen's onCreate
        // already go to this server.
        AppConfig.setBaseUrl(server.url());
        try {
            Activity screen = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            // Splash starts its successor itself; next builds whichever screen that was.
            screen = show(next());
            String username = System.getProperty("username");
            // With no username, or when splash led somewhere other than sign in, the run ends
            // after two screens.
            if (username == null || !(screen instanceof RegisterActivity)) {
                return;
            }
            ((TextView) screen.findViewById(com.bridarix.education.fairytales.R.id.etUsername)).setText(username);
            ((TextView) screen.findViewById(com.bridarix.education.fairytales.R.id.etPassword)).setText(System.getProperty("password", ""));
            screen.findViewById(com.bridarix.education.fairytales.R.id.btnSignIn).performClick();
            // Sign in leads through two started screens: the first is printed and passed over, and
            // the second is used as the home screen.
            show(next());
            Activity home = show(next());
            // The areas are taken as all children of the profile button's parent, in layout order,
            // so every sibling counts as an entry.
            ViewGroup entries = (ViewGroup) home.findViewById(com.bridarix.education.fairytales.R.id.btnProfile).getParent();
            String area = System.getProperty("area");
            for (int i = 0; i < entries.getChildCount(); i++) {
                // The area is counted from 1: -Darea=2 matches only i == 1, the second child. A
                // value that is not a number throws NumberFormatException on the first pass.
                if (area == null || Integer.parseInt(area) == i + 1) {
                    entries.getChildAt(i).performClick();
                    show(next());
                }
            }
        } finally {
            server.stop();
        }
    }

    private static Activity next() {
        // Hands the started Intent to the built activity, so its extras reach getIntent(). A class
        // name that cannot be loaded surfaces as IllegalStateException.
        Intent intent = AppTestBase.nextStarted();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Prints the screen's name and the texts it shows once its replies have come in. */
    private static Activity show(Activity screen) {
        // Always waits the full 3000 ms rather than until idle. Every 20 ms it lets Ion deliver
        // and runs the main looper's queued work, so callbacks that fill the screen have run
        // before its texts are read.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            AppTestBase.wakeIon();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            android.os.SystemClock.sleep(20);
        }
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so its children are not read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so the printed line holds only words that are shown.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
