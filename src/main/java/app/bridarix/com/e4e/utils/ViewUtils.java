/*
 * Collects helpers shared by screens: the app's preference file, saving the student list and
 * current student as Gson JSON and restoring both into AppConfig, enabling or disabling whole view
 * trees, and joining medication texts. The save methods go through App.getInstance(), so they need
 * the Application to exist first, while restoreSession accepts any context. The "students" and
 * "currentStudent" keys must match between save and restore.
 */
package app.bridarix.com.e4e.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.Instruction;
import app.bridarix.com.e4e.models.medicalCare.MedicationSchedule;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.session.AppConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ViewUtils {
    private static final Gson gson = new Gson();

    /** The app's own preference file (AppConfig.preferenceFileName). */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppConfig.preferenceFileName, Context.MODE_PRIVATE);
    }

    public static void saveStudents(List<StudentsList> students) {
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // a restore right afterwards still sees the new value.
        getPreferences(App.getInstance()).edit().putString("students", gson.toJson(students)).apply();
    }

    public static void saveCurrentStudent(StudentsList student) {
        getPreferences(App.getInstance()).edit().putString("currentStudent", gson.toJson(student)).apply();
    }

    /** Reads the saved students and the current one back into AppConfig. */
    public static void restoreSession(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String students = preferences.getString("students", null);
        String currentStudent = preferences.getString("currentStudent", null);
        // A missing key leaves AppConfig's current value in place rather than clearing it.
        if (students != null) {
            // The anonymous TypeToken keeps List<StudentsList> at runtime; a plain List type would
            // make Gson produce maps instead of students.
            AppConfig.students = gson.fromJson(students, new TypeToken<List<StudentsList>>() {
            }.getType());
        }
        if (currentStudent != null) {
            AppConfig.currentStudent = gson.fromJson(currentStudent, StudentsList.class);
        }
    }

    /** The hint of an edit field, from its row's label: "Enter your mobile" for "Mobile". */
    public static String getHint(String label) {
        // toLowerCase() uses the default locale.
        return "Enter your " + label.toLowerCase();
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /** Enables a view and everything in it. */
    public static void enable(View view) {
        setEnabled(view, true);
    }

    /** Disables a view and everything in it. */
    public static void disable(View view) {
        setEnabled(view, false);
    }

    public static void enableView(View view) {
        enable(view);
    }

    public static void disableView(View view) {
        disable(view);
    }

    /**
     * Recurses depth-first through every descendant, so a child that was enabled or disabled on
     * its own is overridden too.
     */
    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /** Joins the distinct texts of a list: kind 1 a schedule's week days, 2 its times, 3 instructions. */
    public static String formatList(List<?> list, String separator, int kind) {
        // A LinkedHashSet drops repeats while keeping first-seen order, so week days Mon, Tue, Mon
        // joined with ", " give "Mon, Tue".
        Set<String> texts = new LinkedHashSet<>();
        for (Object item : list) {
            // Items must match the kind, or the cast throws ClassCastException. An empty list
            // yields an empty string.
            texts.add(kind == 3 ? ((Instruction) item).getText()
                    : kind == 1 ? ((MedicationSchedule) item).getWeekDay() : ((MedicationSchedule) item).getTime());
        }
        return String.join(separator, texts);
    }
}
