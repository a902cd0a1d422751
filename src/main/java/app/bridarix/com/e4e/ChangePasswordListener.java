/*
 * Checks the password form, posts operation "2" through EditProfileCallback.request, and on a
 * reply with a body stores the new password in the current student and in each matching saved
 * student. newPassword is kept as a field between onClick and onCompleted, because the callback
 * must store the value that was actually sent.
 */
package app.bridarix.com.e4e;

import android.view.View;

import app.bridarix.com.e4e.models.user.StudentsList;
import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;
import app.bridarix.com.e4e.utils.ViewUtils;

import com.bridarix.education.fairytales.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

class ChangePasswordListener implements View.OnClickListener, FutureCallback<Response<JsonObject>> {
    final UserProfileActivity activity;
    String newPassword;

    ChangePasswordListener(UserProfileActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        String current = activity.currentPasswordEdit.getText().toString();
        newPassword = activity.newPasswordEdit.getText().toString();
        // Only the first failing check is shown, in this order: wrong current password, empty new
        // password, then a confirmation that differs. 0 means every check passed.
        int hint = !current.equals(activity.currentPassword) ? R.string.profile_wrong
                : newPassword.isEmpty() ? R.string.profile_empty
                : !newPassword.equals(activity.confirmPasswordEdit.getText().toString()) ? R.string.profile_mismatch : 0;
        if (hint != 0) {
            activity.hintTextView.setText(hint);
            return;
        }
        EditProfileCallback.request(activity, "2")
                .setBodyParameter("currentPassword", current)
                .setBodyParameter("newPassword", newPassword)
                .asJsonObject().withResponse().setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, Response<JsonObject> result) {
        // A missing reply or body shows the server's "err" header, or the general error, and
        // leaves the dialog open.
        if (result == null || result.getResult() == null) {
            EditProfileCallback.showError(activity, result);
            return;
        }
        AppConfig.currentStudent.setPassword(newPassword);
        // Every saved student with the current id gets the new password, so the list and the
        // current student agree when both are saved below.
        for (StudentsList student : AppConfig.students) {
            if (student.getId().equals(AppConfig.currentStudent.getId())) {
                student.setPassword(newPassword);
            }
        }
        ViewUtils.saveStudents(AppConfig.students);
        ViewUtils.saveCurrentStudent(AppConfig.currentStudent);
        activity.changePasswordDialog.dismiss();
        MessageUtils.showMessage(activity.getString(R.string.profile_changed), activity);
    }
}
