/*
 * Chains permissions for UserProfileActivity: once storage access is granted it asks for the
 * camera, and a refusal stops there with the profile_denied message.
 */
package app.bridarix.com.e4e;

import app.bridarix.com.e4e.utils.MessageUtils;

import com.bridarix.education.fairytales.R;

import permission.request.core.PermissionHandler;

class StoragePermissionCallback implements PermissionHandler.Callback {
    final UserProfileActivity activity;

    StoragePermissionCallback(UserProfileActivity act) {
        this.activity = act;
    }

    @Override
    public void onGranted() {
        activity.requestCameraPermission();
    }

    @Override
    public void onDenied() {
        MessageUtils.showMessage(activity.getString(R.string.profile_denied), activity);
    }
}
