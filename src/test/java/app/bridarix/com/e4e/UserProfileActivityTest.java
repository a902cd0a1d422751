/*
 * Drives UserProfileActivity against the test server from AppTestBase, acting through its edit
 * dialogs, menu and activity results as a user would. Each test first calls open, which signs in
 * and sets the profile field that the helpers edit, passwords and grant then act on. Checks read
 * three places: the server's live users JSON through sara, the preferences, and AppConfig after
 * ViewUtils.restoreSession reloads the session. Waiting for a toast marks the point where a
 * request has come back.
 */
package app.bridarix.com.e4e;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.bridarix.education.fairytales.R;
import com.yalantis.ucrop.UCropActivity;

import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest extends AppTestBase {
    /**
     * sara() reads the server's first student, which the tests treat as this account; the
     * students.get(0) name check in editsReachServerAndSession relies on the same order.
     */
    static final String SARA = "sara@fairytales.edu";
    UserProfileActivity profile;

    /**
     * Reads the server's users JSON as it is now, so it shows what the app sent rather than the
     * seed.
     */
    String sara(String field) {
        return server.users.getAsJsonArray("students").get(0).getAsJsonObject().get(field).getAsString();
    }

    void open(String username, String password) {
        signedIn(username, password);
        profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
    }

    /**
     * Prefixing "" turns the CharSequence into a String, so the result can be joined and compared
     * with assertEquals.
     */
    String text(int id) {
        return "" + ((TextView) profile.findViewById(id)).getText();
    }

    /**
     * Only a toast with exactly this text ends the wait; an earlier toast with other text does not
     * count.
     */
    static void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void showsTheCurrentStudent() {
        open("huda@fairytales.edu", "parent123");
        assertEquals("lina No data 0507654321 No data", text(R.id.usernameContent) + " " + text(R.id.addressContent)
                + " " + text(R.id.mobileContent) + " " + text(R.id.emailContent));
        assertEquals("Lina Salem", profile.collapsingToolbar.getTitle());
    }

    @Test
    @Config(instrumentedPackages = "app.bridarix.com.e4e") // app's System.currentTimeMillis follows Robolectric's clock
    public void expiredSessionFetchesNewToken() {
        signedIn(SARA, "sara123");
        // A week after signing in, the session counts as expired, so opening the profile sends the
        // app to SplashActivity for a new token instead of showing the profile.
        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        Robolectric.buildActivity(UserProfileActivity.class).setup();
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void editsReachServerAndSession() {
        open(SARA, "sara123");
        edit(R.id.editUsername, "sara$1");
        edit(R.id.editAddress, "9 Elm St");
        edit(R.id.editMobile, "0559998888");
        // Each edit shows on screen at once, before anything is uploaded.
        assertEquals("sara$1 9 Elm St", text(R.id.usernameContent) + " " + text(R.id.addressContent));
        // Uploading asks for confirmation; only the positive button sends the edits.
        profile.findViewById(R.id.uploadInfo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast("Profile updated");
        assertEquals("sara$1@fairytales.edu 9 Elm St 0559998888", sara("username") + " " + sara("address") + " " + sara("telephone"));
        // Reloading the session from storage proves the edits were saved, not just kept in memory.
        ViewUtils.restoreSession(profile);
        assertEquals("sara$1@fairytales.edu 9 Elm St 0559998888", AppConfig.currentStudent.getUsername() + " " + AppConfig.currentStudent.getAddress() + " " + AppConfig.currentStudent.getTelephone());
        // The matching entry in the students list is updated too, and its name is left as it was.
        assertEquals("Sara Nasser sara$1@fairytales.edu", AppConfig.students.get(0).getName() + " " + AppConfig.students.get(0).getUsername());
    }

    /**
     * Each edit button opens a dialog with one text field; btnChange applies the value typed into
     * it.
     */
    void edit(int button, String value) {
        profile.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edittext)).setText(value);
        dialog.findViewById(R.id.btnChange).performClick();
    }

    @Test
    public void passwordIsCheckedSentAndKept() {
        open(SARA, "sara123");
        // Set before the change so the last assertion can show that the password change keeps the
        // selected class.
        AppConfig.selectedClassId = "1";
        // An empty new password and a mismatched pair are both stopped in the dialog with a hint.
        assertEquals("Enter a new password", passwords("", ""));
        assertEquals("Passwords do not match", passwords("xyz1", "xyz2"));
        // A three-letter password is accepted; its hint is not checked, only the toast that
        // follows.
        passwords("abc", "abc");
        toast("Password changed");
        ViewUtils.restoreSession(profile);
        // The password reaches the server, the session student and the students list, yet the
        // "password" preference stays null.
        assertEquals("abc null abc abc 1", sara("password") + " " + ViewUtils.getPreferences(profile).getString("password", null)
                + " " + AppConfig.currentStudent.getPassword() + " " + AppConfig.students.get(0).getPassword() + " " + AppConfig.selectedClassId);
    }

    /** Sends the menu's password dialog; its hint. */
    String passwords(String password, String confirm) {
        // The current password is always sara123, so this helper works only for the SARA account.
        shadowOf(profile).clickMenuItem(R.id.action_change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.etCurrentPass)).setText("sara123");
        ((TextView) dialog.findViewById(R.id.etPasswordNew)).setText(password);
        ((TextView) dialog.findViewById(R.id.etPasswordConfirm)).setText(confirm);
        dialog.findViewById(R.id.btnChange).performClick();
        return "" + ((TextView) dialog.findViewById(R.id.hinttv)).getText();
    }

    @Test
    public void photoFromCameraThroughCropToServer() throws Exception {
        open(SARA, "sara123");
        // Uploading a photo asks for storage, then the camera, and grant() checks that order.
        profile.findViewById(R.id.uploadPhoto).performClick();
        grant(WRITE_EXTERNAL_STORAGE);
        grant(CAMERA);
        // The camera request carries an EXTRA_OUTPUT uri; the test writes a 2048 by 1536 PNG there
        // as a camera would.
        var camera = shadowOf(profile).getNextStartedActivityForResult();
        // as the camera app, whose result has no data uri
        Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                profile.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // An empty result intent means the app must take the photo from the EXTRA_OUTPUT uri.
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        var crop = shadowOf(profile).getNextStartedActivityForResult();
        // UCropActivity finishes in onCreate, so creating it is enough to obtain its result code
        // and intent to pass back.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        toast("Photo updated");
        // A width of 1024 means the 2048 by 1536 photo was halved to fit; the copy the server
        // keeps is then 768 high.
        assertEquals(1024, ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.ivUserProfile)).getDrawable()).getBitmap().getWidth());
        ViewUtils.restoreSession(profile);
        assertEquals(sara("profileImg"), AppConfig.currentStudent.getProfileImg());
        // Downloads the photo from the URL the server recorded, proving the upload body was stored
        // intact.
        assertEquals(768, BitmapFactory.decodeStream(new URL(sara("profileImg")).openStream()).getHeight());
    }

    void grant(String permission) {
        // Checks that this permission is the one just requested before answering for it.
        assertEquals(permission, shadowOf(profile).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(profile.getApplication()).grantPermissions(permission);
        // Answers the permission request activity with the platform's result extras; 0 is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0}));
    }
}
