/*
 * Exercises MedicalCareActivity's medications, incidents and checkups: history lists, detail
 * modes, delete and edit. Before each test the student signs in and opens medications once the
 * button is enabled. Helpers read a list by laying out its RecyclerView, tap rows by title, and
 * navigate with back() and up(). Each of these idles the main looper a second so screen changes
 * and server replies settle. onServer asks the API directly, so a delete or edit is checked on the
 * server and not only on screen.
 */
package app.bridarix.com.e4e;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.medicalCare.MedicalRecordObject;
import app.bridarix.com.e4e.models.medicalCare.Medication;
import app.bridarix.com.e4e.session.AppConfig;

import com.bridarix.education.fairytales.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Medical histories, medication details, delete and edit. */
@RunWith(RobolectricTestRunner.class)
public class MedicalCareTest extends AppTestBase {
    MedicalCareActivity activity;

    @Before
    public void openMedications() {
        signedIn("sara@fairytales.edu", "sara123");
        activity = Robolectric.buildActivity(MedicalCareActivity.class).setup().get();
        // btnMedications is enabled only once loading finishes, so the click waits for it.
        waitUntil(() -> activity.findViewById(R.id.btnMedications).isEnabled());
        activity.findViewById(R.id.btnMedications).performClick();
    }

    static void idle() {
        // Runs every main-looper task due within one second of looper time, delayed posts
        // included.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    String shows(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A list laid out, and the first lines of its rows. */
    RecyclerView list(int id, List<String> titles) {
        idle();
        RecyclerView list = activity.findViewById(id);
        // Forces a layout with fixed bounds so rows exist as children before reading. Rows beyond
        // 3000 pixels are not read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return list;
    }

    List<String> titles(int id) {
        List<String> titles = new ArrayList<>();
        list(id, titles);
        return titles;
    }

    void tap(int id, String title) {
        List<String> titles = new ArrayList<>();
        // A title not shown gives index -1, getChildAt(-1) returns null, and the click then throws
        // instead of tapping another row.
        list(id, titles).getChildAt(titles.indexOf(title)).performClick();
        idle();
    }

    void back() {
        activity.onBackPressed();
        idle();
    }

    /** The toolbar's up arrow. */
    void up() {
        // Sends the home item, which is what the toolbar's up arrow dispatches.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
    }

    Menu menu() {
        idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    AlertDialog deleteDialog() {
        // Runs the delete item's handler, which shows a dialog. getLatestDialog returns that
        // dialog.
        menu().performIdentifierAction(R.id.action_delete, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A record's first medication as the server now holds it, or null. */
    static Medication onServer(int id) throws Exception {
        // Fetches synchronously with execute() for id 21, the id the student account gets on
        // sign-in. Only type 1 records are checked, matched on the id of their first medication.
        for (MedicalRecordObject record : App.getApi().getMedicalRecords(21, AppConfig.accessToken).execute().body()) {
            if (record.getType() == 1 && record.getMedicalRecord().getPrescription().getMedications().get(0).getId() == id) {
                return record.getMedicalRecord().getPrescription().getMedications().get(0);
            }
        }
        return null;
    }

    @Test
    public void historiesListRecordsAndOpenTheirDetails() {
        // Rows appear in the server's seeded order, with each record's date in text2.
        assertEquals(List.of("Flu", "Allergy", "Cough", "Ear pain"), titles(R.id.history_list));
        assertEquals("Medications", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("02-03-2026", ((TextView) list(R.id.history_list, new ArrayList<>()).findViewById(android.R.id.text2)).getText());
        tap(R.id.history_list, "Allergy");
        assertEquals("Cetirizine", shows(R.id.title));
        // Back from a record's detail returns to the medications list with all four records.
        back();
        assertEquals(4, titles(R.id.history_list).size());
        back();
        activity.findViewById(R.id.btnIncidents).performClick();
        assertEquals(List.of("Fell in the playground"), titles(R.id.history_list));
        back();
        activity.findViewById(R.id.btnCheckups).performClick();
        assertEquals(List.of("Annual checkup"), titles(R.id.history_list));
    }

    @Test
    public void detailsShowListSingleAndEmptyModes() {
        tap(R.id.history_list, "Flu");
        // A record with two medications opens a medication list rather than a single detail.
        assertEquals(List.of("Paracetamol", "Ibuprofen"), titles(R.id.medication_list));
        tap(R.id.medication_list, "Paracetamol");
        // The detail joins the dosage number and unit, and shows "Continuous" when there is no end
        // date.
        assertEquals("1 tablets", shows(R.id.details_dosage));
        assertEquals("Sun, Tue", shows(R.id.week_days));
        assertEquals("08:00", shows(R.id.times));
        assertEquals("Continuous", shows(R.id.end_date));
        assertEquals("After meals", shows(R.id.details_instructions));
        up();
        assertEquals(List.of("Paracetamol", "Ibuprofen"), titles(R.id.medication_list));
        // Two more ups leave the medication list and the history, reaching the category buttons.
        up();
        up();
        activity.findViewById(R.id.btnIncidents).performClick();
        tap(R.id.history_list, "Fell in the playground");
        // A record with no medication shows the empty state.
        assertEquals("Nothing here", shows(R.id.textView));
        back();
        back();
        activity.findViewById(R.id.btnCheckups).performClick();
        tap(R.id.history_list, "Annual checkup");
        // A single medication opens straight into its detail, and missing instructions read "No
        // instructions".
        assertEquals("Paracetamol", shows(R.id.title));
        assertEquals("No instructions", shows(R.id.details_instructions));
    }

    @Test
    public void startedMedicationCannotBeDeletedButFutureOneIsGoneFromServer() throws Exception {
        // Cough's medication has already started, so delete only explains why it can't. Confirming
        // just dismisses the dialog.
        tap(R.id.history_list, "Cough");
        AlertDialog dialog = deleteDialog();
        assertEquals(activity.getString(R.string.error_cant_delete_medication),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        back();
        tap(R.id.history_list, "Allergy");
        // Allergy's medication hasn't started, so confirming deletes it. Medication 13 disappears
        // from the server while 14 stays.
        deleteDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the delete the activity returns to the history list, which is awaited before
        // reading it.
        waitUntil(() -> activity.findViewById(R.id.history_list) != null);
        assertEquals(List.of("Flu", "Cough", "Ear pain"), titles(R.id.history_list));
        assertEquals(null, onServer(13));
        assertEquals("Ibuprofen", onServer(14).getMedicine().getName());
    }

    @Test
    public void editorSavesMedicationOnServerAndDetailsShowIt() throws Exception {
        tap(R.id.history_list, "Allergy");
        menu().performIdentifierAction(R.id.action_edit, 0);
        Intent edit = nextStarted();
        Parcel parcel = Parcel.obtain(); // the editor gets copies, as when Android starts it
        edit.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The editor is built from the round-tripped intent, so it works on copies and the details
        // shown in the activity change only through the returned result.
        MedicationEditActivity editor = Robolectric.buildActivity(MedicationEditActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ((EditText) editor.findViewById(R.id.dosage_number)).setText("");
        // An empty dosage is refused with a toast, and the server still holds Cetirizine.
        editor.findViewById(R.id.save).performClick();
        assertEquals("Enter the dosage", ShadowToast.getTextOfLatestToast());
        assertEquals("Cetirizine", onServer(13).getMedicine().getName());
        ((Spinner) editor.findViewById(R.id.medicine)).setSelection(1);
        ((EditText) editor.findViewById(R.id.dosage_number)).setText("2");
        ((ListView) editor.findViewById(R.id.instructions)).performItemClick(null, 1, 1);
        // Ibuprofen (spinner index 1), dosage 2 and instruction item 1 are saved. The editor
        // finishes with RESULT_OK once the server accepts.
        editor.findViewById(R.id.save).performClick();
        waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Hands the editor's result back as onActivityResult would. The detail then shows the
        // returned medication, with its instructions on separate lines.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("Ibuprofen", shows(R.id.title));
        assertEquals("2 tablets", shows(R.id.details_dosage));
        assertEquals("With water\nBefore sleep", shows(R.id.details_instructions));
        Medication saved = onServer(13);
        assertEquals("Ibuprofen", saved.getMedicine().getName());
        assertEquals(2, saved.getDosageNumber());
        up();
        tap(R.id.history_list, "Allergy");
        // Reopening the record reads the saved dosage, not the old one.
        assertEquals("2 tablets", shows(R.id.details_dosage));
    }

    @Test
    public void editIsHiddenOnceTheEndDateHasPassed() {
        tap(R.id.history_list, "Ear pain");
        // Edit is hidden for a record whose end date has passed and shown for one still running.
        assertFalse(menu().findItem(R.id.action_edit).isVisible());
        back();
        tap(R.id.history_list, "Cough");
        assertTrue(menu().findItem(R.id.action_edit).isVisible());
    }
}
