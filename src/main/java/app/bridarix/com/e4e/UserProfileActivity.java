/*
 * Shows and edits the profile of AppConfig.currentStudent: loadUserData fills the text views and
 * caches each value, and the photo comes from a local PNG named after the student id, falling back
 * to the remote image URL. A photo change runs through several steps: storage permission, then
 * camera permission, then capture, then a UCrop crop into that same local file. The result is
 * re-encoded as PNG and uploaded, and UploadCallback handles the reply. Field edits go through
 * showEditDialog. updateProfileImage and updateUserInfo copy changes into both currentStudent and
 * its matching entry in AppConfig.students, then persist both. onStart sends the user back to
 * SplashActivity once the stored session start is six days old.
 */
package app.bridarix.com.e4e;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.bridarix.com.e4e.dialog.EditProfileDialog;
import app.bridarix.com.e4e.manager.SessionManager;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.CameraUtils;
import app.bridarix.com.e4e.utils.LocaleUtils;
import app.bridarix.com.e4e.utils.StringUtils;
import app.bridarix.com.e4e.utils.ToolbarUtils;
import app.bridarix.com.e4e.utils.ViewUtils;
import app.bridarix.com.e4e.view.SquareImageView;

import butterknife.ButterKnife;

import com.bridarix.education.fairytales.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.yalantis.ucrop.UCrop;

import logging.core.ErrorLogger;
import permission.request.core.PermissionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Cancelled in onDestroy if a request is still held.
     */
    Future<JsonObject> pendingProfileRequest;
    Future<Response<JsonObject>> pendingUploadRequest;

    SquareImageView profileImageView;
    Dialog changePasswordDialog;
    Dialog editInfoDialog;
    CheckBox showPasswordCheckBox;
    EditText currentPasswordEdit, newPasswordEdit, confirmPasswordEdit;

    /**
     * Filled by loadCurrentPassword each time the change-password dialog opens.
     */
    String currentPassword;
    SessionManager appSession;
    Context context;
    Activity activity;

    /**
     * Request code for the camera capture, matched in onActivityResult.
     */
    private static final int CAPTURE_IMAGE = 1;

    CollapsingToolbarLayout collapsingToolbar;
    TextView usernameTextView;
    TextView addressTextView;
    TextView mobileTextView;
    TextView emailTextView;


    TextView hintTextView;
    /**
     * Values prefilled into the edit dialogs; username holds only the part before the first '@'.
     */
    String username, address, telephone, email;
    ProgressDialog progressDialog;

    EditProfileDialog editProfileDialog;
    /**
     * Copies taken in loadUserData; each is set to an empty string when the student's field is
     * empty.
     */
    String fullUsername;
    String savedAddress;
    String savedTelephone;
    String savedEmail;
    String stashedHint;
    String stashedLabel;
    String stashedValue;
    String stashedTitle;
    String resetMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // Must run before loadUserData, which writes to the four text views bound through
        // UserProfileActivity_ViewBinding; without it they are null.
        ButterKnife.bind(this);

        LocaleUtils.applyLocale(this);
        ToolbarUtils.setupToolbar(this, "Profile", true);
        // activity and context both refer to this instance; permission checks and the upload use
        // them, and onDestroy clears them.
        activity = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        this.context = this;
        loadUserData();

    }

    /**
     * Storage permission is checked first and camera permission second. Below API level 23 no
     * runtime permissions exist, so it goes straight to the camera step.
     */
    public void uploadPhoto(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            } else {
                // The result comes back through onRequestPermissionsResult, which forwards it to
                // PermissionHandler and so to this callback.
                PermissionHandler.request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new StoragePermissionCallback(this));
            }
        } else {
            requestCameraPermission();
        }
    }

    final void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                launchCameraIntent();
            } else {
                PermissionHandler.request(activity, Manifest.permission.CAMERA, new CameraPermissionCallback(this));
            }
        } else {
            launchCameraIntent();
        }
    }

    /**
     * Builds <external storage>/<app_name>/<student id>.png; for id 42 the file is 42.png. Any
     * existing file at that path is deleted, so the caller always writes a fresh file. The
     * directory is created if missing, and currentStudent must be non-null.
     */
    private File getProfileImageFile() {
        String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);

        File directory = new File(directoryPath);

        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, Integer.toString(AppConfig.currentStudent.getId()) + ".png");
        if (file.exists()) {
            file.delete();
        }
        return new File(directory, Integer.toString(AppConfig.currentStudent.getId()) + ".png");
    }

    /**
     * If CameraUtils throws IOException, the stack trace is printed and no camera is launched.
     */
    final void launchCameraIntent() {
        Intent cameraIntent = null;
        try {
            cameraIntent = CameraUtils.createCaptureIntent(this);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        startActivityForResult(cameraIntent, CAPTURE_IMAGE);
    }

    /**
     * Each edit handler passes the cached value, the label from resources and the text view to
     * update.
     */
    public void usernameEdit(View view) {
        showEditDialog(username, getResources().getString(R.string.user_name), usernameTextView);
    }

    public void addresstEdit(View view) {
        showEditDialog(address, getResources().getString(R.string.address), addressTextView);
    }

    public void mobileEdit(View view) {
        showEditDialog(telephone, getResources().getString(R.string.mobile), mobileTextView);
    }

    public void emailEdit(View view) {
        showEditDialog(email, getResources().getString(R.string.E_mail), emailTextView);
    }

    /**
     * The session is restored first so that currentStudent reflects the stored data before any
     * field is read.
     */
    void loadUserData() {
        ViewUtils.restoreSession(this);

        if (StringUtils.isEmpty(AppConfig.currentStudent.getUsername())) {
            usernameTextView.setText(getResources().getString(R.string.no_data));
            username = "";
            fullUsername = "";
        } else {
            // For "name@x", the text view and username get "name" and fullUsername keeps the whole
            // string. A username made only of '@' characters splits into an empty array, and then
            // none of the three is set here.
            String[] separator = AppConfig.currentStudent.getUsername().split("@");
            if (separator.length >= 1) {
                usernameTextView.setText(separator[0]);
                username = separator[0];
                fullUsername = AppConfig.currentStudent.getUsername();
            }
        }
        // The address, telephone and email blocks follow one rule: an empty value shows no_data
        // and caches "", otherwise the value is shown and cached twice.
        if (StringUtils.isEmpty(AppConfig.currentStudent.getAddress())) {
            addressTextView.setText(getResources().getString(R.string.no_data));
            address = "";
            savedAddress = "";
        } else {
            addressTextView.setText(AppConfig.currentStudent.getAddress());
            address = AppConfig.currentStudent.getAddress();
            savedAddress = AppConfig.currentStudent.getAddress();
        }

        if (StringUtils.isEmpty(AppConfig.currentStudent.getTelephone())) {
            mobileTextView.setText(getResources().getString(R.string.no_data));
            telephone = "";
            savedTelephone = "";
        } else {
            mobileTextView.setText(AppConfig.currentStudent.getTelephone());
            telephone = AppConfig.currentStudent.getTelephone();
            savedTelephone = AppConfig.currentStudent.getTelephone();
        }

        if (StringUtils.isEmpty(AppConfig.currentStudent.getEmail())) {
            emailTextView.setText(getResources().getString(R.string.no_data));
            email = "";
            savedEmail = "";
        } else {
            emailTextView.setText(AppConfig.currentStudent.getEmail());
            email = AppConfig.currentStudent.getEmail();
            savedEmail = AppConfig.currentStudent.getEmail();
        }

        profileImageView = findViewById(R.id.ivUserProfile);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        StudentsList currentStudent = AppConfig.currentStudent;
        if (currentStudent != null) {
            collapsingToolbar.setTitle(currentStudent.getName());
        } else {
            // When currentStudent is null, the session is restored once more before giving up on
            // the title.
            ViewUtils.restoreSession(this);
            StudentsList updatedStudent = AppConfig.currentStudent;
            if (updatedStudent != null) {
                collapsingToolbar.setTitle(updatedStudent.getName());
            }
        }


        // Runs last because it draws into profileImageView, which is looked up just above.
        loadProfileImage();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the profile request is cancelled; every later step just drops a reference.
        if (pendingProfileRequest != null) {
            pendingProfileRequest.cancel(true);
            pendingProfileRequest = null;
        }

        if (profileImageView != null)
            profileImageView = null;
        if (changePasswordDialog != null)
            changePasswordDialog = null;
        if (editInfoDialog != null)
            editInfoDialog = null;
        if (showPasswordCheckBox != null)
            showPasswordCheckBox = null;
        if (currentPasswordEdit != null)
            currentPasswordEdit = null;
        if (newPasswordEdit != null)
            newPasswordEdit = null;
        if (confirmPasswordEdit != null)
            confirmPasswordEdit = null;
        if (hintTextView != null)
            hintTextView = null;
        if (stashedHint != null)
            stashedHint = null;
        if (stashedLabel != null)
            stashedLabel = null;
        if (stashedValue != null)
            stashedValue = null;
        if (stashedTitle != null)
            stashedTitle = null;
        if (resetMode != null)
            resetMode = null;
        if (currentPassword != null)
            currentPassword = null;
        if (appSession != null)
            appSession = null;
        if (context != null)
            context = null;
        if (activity != null)
            activity = null;
        if (collapsingToolbar != null)
            collapsingToolbar = null;
        if (usernameTextView != null)
            usernameTextView = null;
        if (addressTextView != null)
            addressTextView = null;
        if (mobileTextView != null)
            mobileTextView = null;
        if (emailTextView != null)
            emailTextView = null;
        if (username != null)
            username = null;
        if (address != null)
            address = null;
        if (telephone != null)
            telephone = null;
        if (email != null)
            email = null;
        if (progressDialog != null)
            progressDialog = null;
        if (fullUsername != null)
            fullUsername = null;
        if (savedAddress != null)
            savedAddress = null;
        if (savedTelephone != null)
            savedTelephone = null;
        if (savedEmail != null)
            savedEmail = null;
    }

    /**
     * A local <id>.png takes precedence, so a newly cropped photo appears without a network fetch.
     * Otherwise Picasso loads profileImg and shows the default picture while loading and on error.
     * Creating the directory is a side effect of this check.
     */
    public void loadProfileImage() {
        String directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name);

        File directory = new File(directoryPath);

        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, Integer.toString(AppConfig.currentStudent.getId()) + ".png");
        if (file.exists()) {

            Bitmap bitMap = BitmapFactory.decodeFile(file.getAbsolutePath());

            profileImageView.setImageBitmap(bitMap);
        } else {


            RequestCreator requestCreator = Picasso.get().load(AppConfig.currentStudent.getProfileImg());
            requestCreator.placeholder(R.drawable.default_profile_picture);
            requestCreator.error(R.drawable.default_profile_picture);
            requestCreator.into(profileImageView);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        long appStartDate = ViewUtils.getPreferences(this).getLong("OAUTHStartDate", 0);
        // 518400000 ms is 6 × 24 × 3600 × 1000, that is six days.
        long appExpireDate = 518400000;

        long currentDate = System.currentTimeMillis();
        // If "OAUTHStartDate" was never stored, the default 0 makes diff the full current time, so
        // the redirect always happens. A start seven days ago gives diff 604800000, which also
        // redirects.
        long diff = currentDate - appStartDate;

        if (diff >= appExpireDate) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding lets PermissionHandler route results to the storage and camera permission
        // callbacks.
        PermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_change_password) {

            // A new dialog is built on every selection; the three fields mask input as passwords.
            changePasswordDialog = new Dialog(this);
            changePasswordDialog.setContentView(R.layout.dialog_change_password);
            changePasswordDialog.setTitle(activity.getResources().getString(R.string.changePassword));
            changePasswordDialog.setCancelable(true);
            hintTextView = changePasswordDialog.findViewById(R.id.hinttv);
            currentPasswordEdit = changePasswordDialog.findViewById(R.id.etCurrentPass);
            currentPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordEdit = changePasswordDialog.findViewById(R.id.etPasswordNew);
            newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            confirmPasswordEdit = changePasswordDialog.findViewById(R.id.etPasswordConfirm);
            confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            showPasswordCheckBox = changePasswordDialog.findViewById(R.id.cb_password);
            // Reads the stored password so the dialog listeners have it before the user types.
            loadCurrentPassword();

            currentPasswordEdit.setEnabled(true);
            newPasswordEdit.setEnabled(true);
            confirmPasswordEdit.setEnabled(true);
            resetMode = "resetorturnoffpass";

            showPasswordCheckBox.setOnCheckedChangeListener(new PasswordCheckedListener(this));
            changePasswordDialog.findViewById(R.id.btnChange).setOnClickListener(new ChangePasswordListener(this));
            changePasswordDialog.findViewById(R.id.btnCancel).setOnClickListener(new CancelPasswordListener(this));

            changePasswordDialog.show();
        }

        int id = item.getItemId();

        if (id == android.R.id.home) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Closes this task's activities before starting MainActivity; Up and Back take the
            // same path.
            finishAffinity();
            startActivity(intent);

            return false;
        }
        // Both the password item and every other item return false.
        return false;
    }


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finishAffinity();
        startActivity(intent);
    }


    /**
     * Builds a new dialog on each call. EditInfoListener receives the target text view, the input
     * field and the label, so one dialog layout serves all four fields.
     */
    public void showEditDialog(String value, String label, TextView textView) {

        editInfoDialog = new Dialog(this);
        editInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editInfoDialog.setContentView(R.layout.dialog_edit_user_info);
        editInfoDialog.setCancelable(true);
        EditText edittext = editInfoDialog.findViewById(R.id.edittext);
        TextInputLayout textLayout = editInfoDialog.findViewById(R.id.input_layout_edittext);
        Button btnChange = editInfoDialog.findViewById(R.id.btnChange);
        Button btnCancel = editInfoDialog.findViewById(R.id.btnCancel);

        btnChange.setOnClickListener(new EditInfoListener(this, textView, edittext, label));
        btnCancel.setOnClickListener(new CancelEditListener(this));

        String hint = ViewUtils.getHint(label);
        // The label is the resource string, so numeric input applies only when that text equals
        // "Mobile" exactly.
        if (label.equals("Mobile")) {
            edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        textLayout.setHint(hint);
        edittext.setText(value);
        // Puts the cursor after the prefilled text.
        edittext.setSelection(edittext.getText().length());

        editInfoDialog.show();
    }

    public void putPreference(String key, String value) {
        SharedPreferences.Editor editor = AppConfig.preferences.edit();
        editor.putString(key, value);
        // apply writes asynchronously, with no result to check.
        editor.apply();
    }

    public void loadCurrentPassword() {
        ViewUtils.restoreSession(this);
        // The password is read after a fresh restoreSession, so it reflects the persisted student.
        currentPassword = AppConfig.currentStudent.getPassword();
    }

    public void uploadUserInfo(View view) {
        // EditProfileCallback receives the outcome of the confirmation dialog.
        EditProfileCallback profileCallback = new EditProfileCallback(this);
        editProfileDialog = new EditProfileDialog(
                this,
                getResources().getString(R.string.edit_profile),
                getResources().getString(R.string.edit_profile_message),
                profileCallback
        );
        editProfileDialog.show();
    }

    private void startCrop(Uri source, Uri destination) {
        // The cropped image is at most 1024×1024; UCrop returns it to onActivityResult with
        // UCrop.REQUEST_CROP.
        UCrop.of(source, destination)
                .withMaxResultSize(1024, 1024)
                .start(this);
    }

    static final int STORAGE_REQUEST_CODE = 55;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The three checks below are independent ifs, so each result is tested against all of
        // them.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            Uri selectedImage;
            // The camera result supplies the image either as intent data or, failing that, as the
            // path stored under "lastcuptureImage". With neither, nothing happens.
            if (data != null && data.getData() != null) {
                selectedImage = data.getData();
                // Source and destination differ, but the destination is the same <id>.png that
                // loadProfileImage and the save methods use.
                Uri desCropImage = Uri.fromFile(getProfileImageFile());
                startCrop(selectedImage, desCropImage);

            } else {
                String lastcuptureImage = ViewUtils.getPreferences(this).getString("lastcuptureImage", "");
                if (lastcuptureImage.isEmpty()) {
                } else {
                    selectedImage = Uri.parse("file://" + lastcuptureImage);

                    Uri desCropImage = Uri.fromFile(getProfileImageFile());
                    startCrop(selectedImage, desCropImage);

                }

            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            saveSelectedImage(UCrop.getOutput(data));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Crop errors are only logged; the user sees no message.
            ErrorLogger.logError(UCrop.getError(data));
        }

        if (requestCode == STORAGE_REQUEST_CODE) {
            // Runs for any result code, including cancel; saveImageFromIntent does nothing when
            // the intent has no "uri" extra.
            saveImageFromIntent(data);
        }
    }


    /**
     * Decodes the cropped image at full size (inSampleSize 1), writes it as PNG to the profile
     * file, shows the progress dialog and starts the upload. Any IOException prints a stack trace
     * and skips the upload.
     */
    private void saveSelectedImage(Uri data) {
        Bitmap originalBitmap;
        if (data != null) {
            FileOutputStream fos;
            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(data, "r");
                final Bitmap photo = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                descriptor.close();
                // Decoding and closing the descriptor must come first, because the crop output is
                // this same file and getProfileImageFile deletes it.
                File photoFile = getProfileImageFile();
                fos = new FileOutputStream(photoFile);
                // PNG is lossless, so the quality argument of 100 has no effect.
                photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // Shown just before the upload begins, so it only appears once the file has been
                // written.
                progressDialog.show();

                uploadProfileImage(photoFile);

                int size = ViewUtils.getBitmapSize(photo);
                if (size < 1048576) {
                    originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data);
                }

            }

            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same decode, write and upload steps as saveSelectedImage, but takes its Uri from
     * the intent's "uri" extra; without that extra it does nothing.
     */
    private void saveImageFromIntent(Intent data) {
        Uri result = null;
        if (data != null && data.getExtras() != null) {
            result = (Uri) data.getExtras().get("uri");
        }

        Bitmap photo, originalBitmap;
        if (result != null) {
            FileOutputStream fos;
            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(result, "r");
                photo = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor(), null, options);
                descriptor.close();
                File photoFile = getProfileImageFile();
                fos = new FileOutputStream(photoFile);
                photo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                progressDialog.show();
                uploadProfileImage(photoFile);

                int size = ViewUtils.getBitmapSize(photo);
                if (size < 1048576) {
                    originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result);
                }
            }

            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadProfileImage(File photoFile) {
        // The student id goes in the query string, so id 42 gives
        // "<authMobileAppUploadUrl>?studentId=42". The access token is sent as-is in the
        // Authorization header, and the PNG as the multipart part "file".
        Ion.with(context)
                .load(AppConfig.authMobileAppUploadUrl + "?studentId=" + Integer.toString(AppConfig.currentStudent.getId()))
                .setHeader("Authorization", AppConfig.accessToken)
                .setMultipartFile("file", "image/*", photoFile)
                .asJsonObject().withResponse()
                .setCallback(new UploadCallback(this));
    }

    /**
     * Sets the new image value on currentStudent and on the list entry with the same id, in case
     * the two are separate objects. getId().equals compares the Integer values, not the
     * references.
     */
    public void updateProfileImage(String jsonMessage) {
        ViewUtils.getPreferences(this);
        AppConfig.currentStudent.setProfileImg(jsonMessage);
        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.students.get(i).getId().equals(AppConfig.currentStudent.getId())) {
                AppConfig.students.get(i).setProfileImg(jsonMessage);
                break;
            }
        }
        ViewUtils.saveStudents(AppConfig.students);
        ViewUtils.saveCurrentStudent(AppConfig.currentStudent);
    }

    public void updateUserInfo(String username, String address, String telephone, String email) {
        ViewUtils.getPreferences(context);
        // Reloads the stored session first, so the four new values are applied to the persisted
        // student.
        ViewUtils.restoreSession(context);
        AppConfig.currentStudent.setUsername(username);
        AppConfig.currentStudent.setAddress(address);
        AppConfig.currentStudent.setTelephone(telephone);
        AppConfig.currentStudent.setEmail(email);
        // Only the first entry with a matching id is updated; if none matches, only currentStudent
        // changes before both are saved.
        for (int i = 0; i < AppConfig.students.size(); i++) {
            if (AppConfig.students.get(i).getId().equals(AppConfig.currentStudent.getId())) {
                AppConfig.students.get(i).setUsername(username);
                AppConfig.students.get(i).setAddress(address);
                AppConfig.students.get(i).setTelephone(telephone);
                AppConfig.students.get(i).setEmail(email);
                break;
            }
        }
        ViewUtils.saveStudents(AppConfig.students);
        ViewUtils.saveCurrentStudent(AppConfig.currentStudent);
    }
}
