/*
 * Reuses StoragePermissionCallback, except that a granted permission opens the camera through the
 * activity.
 */
package app.bridarix.com.e4e;

class CameraPermissionCallback extends StoragePermissionCallback {
    CameraPermissionCallback(UserProfileActivity act) {
        super(act);
    }

    @Override
    public void onGranted() {
        activity.launchCameraIntent();
    }
}
