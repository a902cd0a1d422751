/*
 * Handles the reply to the registration request sent from RegisterActivity. A reply with a JSON
 * body counts as success: the username is saved, and the body is read either as a parent holding
 * several students or as a single student. AppConfig.students and AppConfig.currentStudent are
 * updated and persisted, then the app restarts at SplashActivity with the registration screens
 * closed. Otherwise an error message is shown, taken from the "err" response header if one is
 * present.
 */
package app.bridarix.com.e4e;

import android.content.Intent;

import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.models.user.UserParent;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.bridarix.education.fairytales.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

class RegisterCallback implements FutureCallback<Response<JsonObject>> {
    /**
     * Kept so the callback can reach the activity's progress dialog, username and context when the
     * request finishes.
     */
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity act) {
        this.activity = act;
    }

    @Override
    public void onCompleted(Exception e, Response<JsonObject> result) {
        // Dismissed first so the dialog closes on both the success and the failure path.
        activity.progressDialog.dismiss();
        // Success depends only on a parsed body being present; the exception argument is not
        // checked.
        if (result != null && result.getResult() != null) {
            AppConfig.preferences.edit().putString("username", activity.username).apply();

            Gson gson = new GsonBuilder().create();
            // The presence of a "studentsList" key selects the parent format; any other body is
            // parsed as one student.
            if (result.getResult().get("studentsList") != null) {
                UserParent userParent = gson.fromJson(result.getResult(), UserParent.class);
                AppConfig.preferences.edit().putInt("parentId", userParent.getId()).apply();

                if (userParent != null && userParent.getStudentsList() != null && userParent.getStudentsList().size() != 0) {
                    AppConfig.students = userParent.getStudentsList();
                    // The last student in the list becomes current; with three students, index 2
                    // is chosen.
                    AppConfig.currentStudent = userParent.getStudentsList().get(userParent.getStudentsList().size() - 1);

                }
            } else {
                StudentsList studentsList = gson.fromJson(result.getResult(), StudentsList.class);

                if (studentsList != null) {
                    // A single-student account gets a one-element list, so students and
                    // currentStudent refer to the same object.
                    AppConfig.students = new ArrayList<>();
                    AppConfig.students.add(studentsList);
                    AppConfig.currentStudent = studentsList;
                }
            }
            ViewUtils.getPreferences(activity.context).edit().putString("username", activity.username).apply();
            // If neither branch assigned them, whatever AppConfig already held is saved.
            ViewUtils.saveStudents(AppConfig.students);
            ViewUtils.saveCurrentStudent(AppConfig.currentStudent);

            Intent intent = new Intent(activity, SplashActivity.class);
            // CLEAR_TOP together with finishAffinity removes the registration screens, so Back
            // cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finishAffinity();

        } else {
            // With no response there are no headers to read, so the generic error string is used.
            String errorMessage = result == null ? null : result.getHeaders().getHeaders().getMultiMap().getString("err");
            if (errorMessage != null) {
                MessageUtils.showMessage(errorMessage, activity.context);
            } else {
                MessageUtils.showMessage(activity.getString(R.string.error), activity.context);
            }


        }
    }


}
