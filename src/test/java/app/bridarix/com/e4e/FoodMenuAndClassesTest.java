/*
 * Opens the food menu and live classes screens the way a user does. open() signs in, clicks a home
 * button and builds the activity that click started. The menu test reads meal titles through
 * titles() and counts image fetches on FoodEndpoints.imageRequests. The classes test checks the
 * play buttons and the view intent that a playable class starts.
 */
package app.bridarix.com.e4e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.session.AppConfig;

import com.bridarix.education.fairytales.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import school.server.FoodEndpoints;

/** The food menu and the live classes, opened from home as sara. */
@RunWith(RobolectricTestRunner.class)
public class FoodMenuAndClassesTest extends AppTestBase {

    static Activity open(int button, Class<? extends Activity> screen) {
        signedIn("sara@fairytales.edu", "sara123");
        // Home is only used for its click. Its started intent is passed on, so the screen receives
        // whatever extras home sends.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(button).performClick();
        return Robolectric.buildActivity(screen, nextStarted()).setup().get();
    }

    static String titles(RecyclerView meals) {
        // Each shown row's titleTV text is joined with a trailing comma, for example
        // "Breakfast,Lunch,Dinner,". An empty list gives "", and only rows laid out as children
        // count.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < meals.getChildCount(); i++) {
            titles.append(((TextView) meals.getChildAt(i).findViewById(R.id.titleTV)).getText()).append(',');
        }
        return titles.toString();
    }

    /**
     * Runs with the ar qualifier. Breakfast, lunch and snack names are read from resources, while
     * day names and Dinner are compared as fixed English text.
     */
    @Test
    @Config(qualifiers = "ar")
    public void menuShowsTodayThenTheChosenDaysMeals() {
        Activity activity = open(R.id.btnFoodMenu, FoodMenuActivity.class);
        Spinner days = activity.findViewById(R.id.spDays);
        RecyclerView meals = activity.findViewById(R.id.rvMeals);
        waitUntil(() -> meals.getAdapter() != null);
        ArrayAdapter<String> names = (ArrayAdapter<String>) days.getAdapter();
        // Today first; on the weekend (no menu) Sunday.
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        // A day missing from the spinner has no menu, so Sunday is expected selected instead.
        assertEquals(names.getPosition(today) < 0 ? "Sunday" : today, days.getSelectedItem());
        days.setSelection(names.getPosition("Monday"));
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso delivers after a delay
            // Breakfast's and Lunch's images only: Dinner has none.
            return titles(meals).equals(activity.getString(R.string.breakfast) + "," + activity.getString(R.string.lunch) + ",Dinner,")
                    && FoodEndpoints.imageRequests.get() == 2;
        });
        // Breakfast's card with its image, bound again to Dinner, shows no image
        RecyclerView.ViewHolder card = meals.getChildViewHolder(meals.getChildAt(0));
        meals.getAdapter().onBindViewHolder(card, 2);
        assertNull(((ImageView) card.itemView.findViewById(R.id.ivMeal)).getDrawable());
        days.setSelection(names.getPosition("Tuesday"));
        waitUntil(() -> titles(meals).equals(activity.getString(R.string.snack) + ","));
        // Tuesday lists only a snack and fetches no image, so the counter stays at the 2 reached
        // on Monday.
        assertEquals(2, FoodEndpoints.imageRequests.get());
    }

    @Test
    public void enabledClassPlaysItsStreamAndDisabledHidesPlay() {
        Activity activity = open(R.id.btnLiveClasses, LiveClassesActivity.class);
        ListView classes = activity.findViewById(R.id.lvClasses);
        // Exactly two classes are seeded. The first row's play button must be visible and the
        // second's invisible, not gone.
        waitUntil(() -> classes.getChildCount() == 2);
        View live = classes.getChildAt(0);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ibPlay).getVisibility());
        assertEquals(View.INVISIBLE, classes.getChildAt(1).findViewById(R.id.ibPlay).getVisibility());
        live.findViewById(R.id.ibPlay).performClick();
        assertEquals("1", AppConfig.selectedClassId);
        assertEquals("KG1", AppConfig.selectedClassName);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(server.url() + "/live/1.m3u8", play.getDataString());
        assertEquals("video/*", play.getType());
    }
}
