/*
 * Copies the trimmed dialog text into the shown TextView and into one of the activity's four
 * fields, chosen by comparing label with the localized label strings. Nothing is sent until
 * EditProfileCallback runs.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarix.education.fairytales.R;

class EditInfoListener implements View.OnClickListener {
    final UserProfileActivity activity;
    final TextView textView;
    final EditText edittext;
    final String label;

    EditInfoListener(UserProfileActivity act, TextView textView, EditText edittext, String label) {
        this.activity = act;
        this.textView = textView;
        this.edittext = edittext;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        String value = edittext.getText().toString().trim();
        textView.setText(value);
        // Any label other than user name, address or mobile falls through to email.
        if (label.equals(activity.getString(R.string.user_name))) {
            activity.username = value;
        } else if (label.equals(activity.getString(R.string.address))) {
            activity.address = value;
        } else if (label.equals(activity.getString(R.string.mobile))) {
            activity.telephone = value;
        } else {
            activity.email = value;
        }
        activity.editInfoDialog.dismiss();
    }
}
