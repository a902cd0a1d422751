/*
 * Holds the app's process-wide state as public static fields: the user's role and status flags,
 * the selected branch, class, student, report and teacher, tokens, cached lists and the server
 * endpoint URLs. Many fields are filled from App.getInstance() resources when the class is first
 * used, so that instance must exist before any AppConfig field is read. Endpoint URLs are built by
 * appending fixed paths to baseUrl at class load, and setBaseUrl rebuilds them for another server.
 * Other classes read and assign these fields directly.
 */
package app.bridarix.com.e4e.session;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Environment;

import app.bridarix.com.e4e.NewAboutUs.AboutUs;
import app.bridarix.com.e4e.NewAboutUs.Branch;
import app.bridarix.com.e4e.helper.App;
import app.bridarix.com.e4e.models.customReport.CustomReport;
import app.bridarix.com.e4e.models.notification.Tag;
import app.bridarix.com.e4e.models.user.StudentsList;

import com.bridarix.education.fairytales.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppConfig {
    /**
     * Stays null until other code assigns it, as do currentStudent, currentSchool and preferences.
     */
    public static List<StudentsList> students;
    public static StudentsList currentStudent;
    /**
     * Every boolean flag below starts false, the Java default for an unassigned boolean field.
     */
    public static boolean hasChildren;
    public static boolean hasNotifications;
    public static boolean isDebug;
    public static boolean isFirstRun;
    public static boolean isOnline;
    public static boolean isParent;
    public static boolean isSyncing;
    public static boolean isTeacher;
    public static boolean isLoggedIn;
    public static boolean isLoading;
    public static String currentSchool;
    public static SharedPreferences preferences;
    /**
     * Plain mutable lists that start empty, so callers can add to them in place.
     */
    public static List<AboutUs> aboutUsList = new ArrayList();
    public static List<Branch> branches = new ArrayList();
    /**
     * Paging starts on page 1 with a limit of 1.
     */
    public static int currentPage = 1;
    public static int pageLimit = 1;
    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";
    public static String sessionToken = "";
    /**
     * Static initializers run top to bottom, so this must stay above every field that reads
     * resources; moving a dependent field above it would meet a null resources object.
     */
    public static Resources resources = App.getInstance().getResources();
    public static String notificationSoundKey = "notification_sound";
    public static String gcmSenderId = "YOUR_GCM_SENDER_ID";
    public static String schoolUserName = resources.getString(R.string.schoolUserName);
    public static String schoolUserPassword = resources.getString(R.string.schoolUserPassword);
    public static String usernameFormat = resources.getString(R.string.usernameFormatWithOutAt);
    public static String atUsername = ("@" + usernameFormat);
    /**
     * Read as an int resource and boxed into an Integer.
     */
    public static Integer schoolAccountId = resources.getInteger(R.integer.schoolAccountId);
    public static String selectedBranchId = "";
    public static String selectedBranchName = "";
    public static String selectedClassId = "";
    public static String selectedClassName = "";
    public static String selectedNoteId = "";
    public static String selectedReportId = "";
    public static String selectedReportName = "";
    public static String selectedStudentId = "";
    public static String selectedStudentName = "";
    public static String selectedTeacherId = "";
    public static String selectedTeacherName = "";
    /**
     * These three start as immutable empty collections; calling add or put on them throws
     * UnsupportedOperationException, so code must assign a new collection to the field instead of
     * changing the current one.
     */
    public static List<CustomReport> customReports = Collections.emptyList();
    public static Map<Long, Integer> unreadCounts = Collections.emptyMap();
    public static List<Tag> tags = Collections.emptyList();
    /**
     * Spaces are removed and the name is lower-cased with the English locale, so the name does not
     * depend on the device language: an app name of "My App" gives "myapp_preference".
     */
    public static final String preferenceFileName = (resources.getString(R.string.app_name).replace(" ", "").toLowerCase(Locale.ENGLISH) + "_preference");
    public static String baseUrl = "https://education.school-platform.example";
    /**
     * Each URL is joined from baseUrl once, at class load; later assignments to baseUrl do not
     * reach them, only setBaseUrl does.
     */
    public static String authenticatorUrl = (baseUrl + "/authenticator.ent");
    public static String authAuthenticatorUrl = (baseUrl + "/authentication/authenticator.ent");
    public static String homeworkUrl = (baseUrl + "/homework.ent");
    public static String authHomeworkUrl = (baseUrl + "/authentication/homework.ent");
    public static String notificationUrl = (baseUrl + "/notification.ent");
    public static String tagUrl = (baseUrl + "/tag.ent");
    public static String authTagUrl = (baseUrl + "/authentication/tag.ent");
    public static String authNotificationUrl = (baseUrl + "/authentication/notification.ent");
    public static String gcmRegKeyUrl = (baseUrl + "/gcmregkey.ent");
    public static String authGcmRegKeyUrl = (baseUrl + "/authentication/gcmregkey.ent");
    /**
     * Ends in "fileName=", so callers append the file name directly; the mobile app URL below
     * likewise expects an operation id appended after "operationId=".
     */
    public static String uploadDownloadUrl = (baseUrl + "/uploadDownload.ent?operationId=1&fileName=");
    public static String authUploadDownloadUrl = (baseUrl + "/authentication/uploadDownload.ent?operationId=1&fileName=");
    public static String authStudentMobileAppUrl = (baseUrl + "/authentication/student.ent/mobileApp.ent?operationId=");
    public static String mobileAppUploadUrl = (baseUrl + "/uploadDownload.ent/mobileApp.ent");
    public static String authMobileAppUploadUrl = (baseUrl + "/authentication/uploadDownload.ent/mobileApp.ent");
    public static String dailyReportAnswerUrl = (baseUrl + "/authentication/dailyReport.ent/dailyReportQuestionAnswer.ent");
    public static String dailyReportFinalizedUrl = (baseUrl + "/authentication/dailyReport.ent/dailyReportFinalized.ent");
    public static String foodMenuUrl = (baseUrl + "/foodMenu.ent");
    public static String authFoodMenuUrl = (baseUrl + "/authentication/foodMenu.ent");
    public static String permissionNoteUrl = (baseUrl + "/permissionNote.ent");
    public static String authPermissionNoteUrl = (baseUrl + "/authentication/permissionNote.ent");
    public static String permissionNoteReceiverUrl = (baseUrl + "/permissionNote.ent/receiver.ent");
    public static String authPermissionNoteReceiverUrl = (baseUrl + "/authentication/permissionNote.ent/receiver.ent");
    public static String cameraUrl = (baseUrl + "/camera.ent");
    public static String authCameraUrl = (baseUrl + "/authentication/camera.ent");
    public static String chatUrl = (baseUrl + "/chat.ent");
    public static String authChatUrl = (baseUrl + "/authentication/chat.ent");
    public static String notificationReceiverUrl = (baseUrl + "/notification.ent/receiver.ent");
    public static String authNotificationReceiverUrl = (baseUrl + "/authentication/notification.ent/receiver.ent");
    public static String commentsUrl = (baseUrl + "/comments.ent");
    public static String branchGalleryImagesUrl = (baseUrl + "/authentication/account.ent/Branch/GalleryImages.ent");
    public static String branchAboutUrl = (baseUrl + "/authentication/account.ent/Branch/About.ent");
    public static String branchContactUrl = (baseUrl + "/authentication/account.ent/Branch/ContactUs.ent");
    public static String authCommentsUrl = (baseUrl + "/authentication/comments.ent");
    public static String oauthTokenUrl = (baseUrl + "/oauth/token");
    /**
     * Coordinates are parsed from string resources during class initialization; text that is not a
     * number makes parseDouble throw, and the whole class then fails to initialize.
     */
    public static double mapLatitude1 = Double.parseDouble(App.getInstance().getString(R.string.latitude));
    public static double mapLongitude1 = Double.parseDouble(App.getInstance().getString(R.string.longtitude));
    public static double mapLatitude2 = Double.parseDouble(App.getInstance().getString(R.string.latitude2));
    public static double mapLongitude2 = Double.parseDouble(App.getInstance().getString(R.string.longtitude2));
    public static double mapLatitude3 = Double.parseDouble(App.getInstance().getString(R.string.latitude3));
    public static double mapLongitude3 = Double.parseDouble(App.getInstance().getString(R.string.longtitude3));
    public static double mapLatitude4 = Double.parseDouble(App.getInstance().getString(R.string.latitude4));
    public static double mapLongitude4 = Double.parseDouble(App.getInstance().getString(R.string.longtitude4));
    public static double mapLatitude5 = Double.parseDouble(App.getInstance().getString(R.string.latitude5));
    public static double mapLongitude5 = Double.parseDouble(App.getInstance().getString(R.string.longtitude5));
    public static double mapLatitude6 = Double.parseDouble(App.getInstance().getString(R.string.latitude5));
    public static double mapLongitude6 = Double.parseDouble(App.getInstance().getString(R.string.longtitude5));
    /**
     * Points into the public Downloads folder with a subfolder named after the app plus "
     * Downloads/"; the trailing slash lets callers append a file name directly.
     */
    public static String downloadPath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + App.getInstance().getResources().getString(R.string.app_name) + " Downloads/");
    /**
     * Built from the external storage root plus "/Download/", so its text can differ from
     * downloadPath even when both name the same folder.
     */
    public static final String externalDownloadPath = (Environment.getExternalStorageDirectory().toString() + "/Download/" + App.getInstance().getResources().getString(R.string.app_name) + " Downloads/");
    /**
     * Only describes the path; constructing a File does not create the directory on disk.
     */
    public static File downloadDirectory = new File(downloadPath);
    /**
     * Both typed arrays are obtained once at class load and stay referenced by these static
     * fields.
     */
    public static TypedArray galleryImagesArray = resources.obtainTypedArray(R.array.galleryImages);
    public static TypedArray splashImagesArray = resources.obtainTypedArray(R.array.splashImages);
    public static String downloadLabel = resources.getString(R.string.download);
    public static String mimeTypeText = "text/plain";
    public static String mimeTypeImage = "image/*";
    public static String mimeTypeAll = "*/*";
    /**
     * Share text is "Sent by " followed by the app name.
     */
    public static final String shareMessage = ("Sent by " + resources.getString(R.string.app_name));
    public static final String appName = resources.getString(R.string.app_name);
    public static String accessToken = "";
    /**
     * Joined once at class load while accessToken is still empty, so it holds "bearer " until
     * bearerToken itself is assigned; assigning accessToken alone does not change it.
     */
    public static String bearerToken = ("bearer " + accessToken);
    public static String refreshToken = "";
    public static String refreshTokenKey = "RefreshToken";
    public static String pendingToken = "";
    public static String pendingUserId = "";
    public static Boolean isAuthorized;
    // Also sets isAuthorized to false.
    public static Boolean isRegistered = isAuthorized = false;

    // Rebuilds every endpoint URL for the given server; the baseUrl field itself is left unchanged.
    public static void setBaseUrl(String baseUrl) {
        // The parameter shadows the field, so every URL here is built from the argument: an
        // argument "B" yields "B/authenticator.ent", and "B/" yields "B//authenticator.ent".
        authenticatorUrl = baseUrl + "/authenticator.ent";
        authAuthenticatorUrl = baseUrl + "/authentication/authenticator.ent";
        homeworkUrl = baseUrl + "/homework.ent";
        authHomeworkUrl = baseUrl + "/authentication/homework.ent";
        notificationUrl = baseUrl + "/notification.ent";
        tagUrl = baseUrl + "/tag.ent";
        authTagUrl = baseUrl + "/authentication/tag.ent";
        authNotificationUrl = baseUrl + "/authentication/notification.ent";
        gcmRegKeyUrl = baseUrl + "/gcmregkey.ent";
        authGcmRegKeyUrl = baseUrl + "/authentication/gcmregkey.ent";
        uploadDownloadUrl = baseUrl + "/uploadDownload.ent?operationId=1&fileName=";
        authUploadDownloadUrl = baseUrl + "/authentication/uploadDownload.ent?operationId=1&fileName=";
        authStudentMobileAppUrl = baseUrl + "/authentication/student.ent/mobileApp.ent?operationId=";
        mobileAppUploadUrl = baseUrl + "/uploadDownload.ent/mobileApp.ent";
        authMobileAppUploadUrl = baseUrl + "/authentication/uploadDownload.ent/mobileApp.ent";
        dailyReportAnswerUrl = baseUrl + "/authentication/dailyReport.ent/dailyReportQuestionAnswer.ent";
        dailyReportFinalizedUrl = baseUrl + "/authentication/dailyReport.ent/dailyReportFinalized.ent";
        foodMenuUrl = baseUrl + "/foodMenu.ent";
        authFoodMenuUrl = baseUrl + "/authentication/foodMenu.ent";
        permissionNoteUrl = baseUrl + "/permissionNote.ent";
        authPermissionNoteUrl = baseUrl + "/authentication/permissionNote.ent";
        permissionNoteReceiverUrl = baseUrl + "/permissionNote.ent/receiver.ent";
        authPermissionNoteReceiverUrl = baseUrl + "/authentication/permissionNote.ent/receiver.ent";
        cameraUrl = baseUrl + "/camera.ent";
        authCameraUrl = baseUrl + "/authentication/camera.ent";
        chatUrl = baseUrl + "/chat.ent";
        authChatUrl = baseUrl + "/authentication/chat.ent";
        notificationReceiverUrl = baseUrl + "/notification.ent/receiver.ent";
        authNotificationReceiverUrl = baseUrl + "/authentication/notification.ent/receiver.ent";
        commentsUrl = baseUrl + "/comments.ent";
        branchGalleryImagesUrl = baseUrl + "/authentication/account.ent/Branch/GalleryImages.ent";
        branchAboutUrl = baseUrl + "/authentication/account.ent/Branch/About.ent";
        branchContactUrl = baseUrl + "/authentication/account.ent/Branch/ContactUs.ent";
        authCommentsUrl = baseUrl + "/authentication/comments.ent";
        // The paths here repeat the field initializers one for one; a new endpoint must be added
        // in both places, or it keeps pointing at the original server after a switch.
        oauthTokenUrl = baseUrl + "/oauth/token";
    }
}
