/*
 * Sends the profile values held in UserProfileActivity's fields as operation "1". It also supplies
 * the shared request builder and error message that ChangePasswordListener uses. The progress
 * dialog is shown before the request and dismissed first in onCompleted, whatever the outcome.
 */
package app.bridarix.com.e4e;

import android.content.DialogInterface;

import app.bridarix.com.e4e.session.AppConfig;
import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.util.regex.Matcher;

class EditProfileCallback implements DialogInterface.OnClickListener, FutureCallback<Response<JsonObject>> {
    final UserProfileActivity activity;
    String username;

    EditProfileCallback(UserProfileActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Replaces everything before the first "@" (the whole string if there is none) with the
        // edited name, keeping the rest: "abc@d" with username "xy" gives "xy@d". quoteReplacement
        // keeps a "$" or "\" in the name literal.
        username = activity.fullUsername.replaceFirst("^[^@]*", Matcher.quoteReplacement(activity.username));
        activity.progressDialog.show();
        request(activity, "1")
                .setBodyParameter("username", username)
                .setBodyParameter("address", activity.address)
                .setBodyParameter("telephone", activity.telephone)
                .setBodyParameter("email", activity.email)
                .asJsonObject().withResponse().setCallback(this);
    }

    @Override
    public void onCompleted(Exception e, Response<JsonObject> result) {
        activity.progressDialog.dismiss();
        if (result == null || result.getResult() == null) {
            showError(activity, result);
            return;
        }
        // The activity is updated only after the server accepts, and with the combined username
        // rather than the bare edited name.
        activity.updateUserInfo(username, activity.address, activity.telephone, activity.email);
        MessageUtils.showMessage(activity.getString(R.string.profile_updated), activity);
    }

    /**
     * Every profile request posts to the operation's URL with the access token header and the
     * current student's id; callers add their own fields.
     */
    static Builders.Any.U request(UserProfileActivity activity, String operationId) {
        return Ion.with(activity.context).load(AppConfig.authStudentMobileAppUrl + operationId)
                .setHeader("Authorization", AppConfig.accessToken)
                .setBodyParameter("studentId", "" + AppConfig.currentStudent.getId());
    }

    static void showError(UserProfileActivity activity, Response<JsonObject> result) {
        // The server's message comes from the "err" response header. With no response, or no such
        // header, the general error string is shown.
        String error = result == null ? null : result.getHeaders().getHeaders().get("err");
        MessageUtils.showMessage(error != null ? error : activity.getString(R.string.error), activity);
    }
}
