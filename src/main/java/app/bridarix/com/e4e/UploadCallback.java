/*
 * Finishes a profile photo upload for UserProfileActivity: the progress dialog closes whatever the
 * outcome, then a reply carrying JSON leads to reading its "url", storing it with
 * updateProfileImage and reloading the picture.
 */
package app.bridarix.com.e4e;

import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import logging.core.ErrorLogger;

class UploadCallback implements FutureCallback<Response<JsonObject>> {
    final UserProfileActivity activity;

    UploadCallback(UserProfileActivity act) {
        this.activity = act;
    }

    @Override
    public void onCompleted(Exception e, Response<JsonObject> result) {
        activity.progressDialog.dismiss();
        // A missing reply or an empty body counts as failure; the cause is logged before the error
        // message.
        if (result == null || result.getResult() == null) {
            ErrorLogger.logError(e != null ? e : result.getException());
            MessageUtils.showMessage(activity.getString(R.string.error), activity);
            return;
        }
        activity.updateProfileImage(result.getResult().get("url").getAsString());
        activity.loadProfileImage();
        MessageUtils.showMessage(activity.getString(R.string.profile_photo_ok), activity);
    }
}
