/*
 * Switches all three password fields together: checked shows the text as a visible password,
 * unchecked hides it. Both states keep TYPE_CLASS_TEXT.
 */
package app.bridarix.com.e4e;

import android.text.InputType;
import android.widget.CompoundButton;

class PasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserProfileActivity activity;

    PasswordCheckedListener(UserProfileActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        int type = InputType.TYPE_CLASS_TEXT | (checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
        activity.currentPasswordEdit.setInputType(type);
        activity.newPasswordEdit.setInputType(type);
        activity.confirmPasswordEdit.setInputType(type);
    }
}
