/*
 * Connects four profile text views of UserProfileActivity to the views with matching ids inside
 * the given root view, and unbind clears them again.
 */
package app.bridarix.com.e4e;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.education.fairytales.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, naming the field
    // in the message.
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.usernameContent, "field 'usernameTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressContent, "field 'addressTextView'", TextView.class);
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.mobileContent, "field 'mobileTextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.emailContent, "field 'emailTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTextView = null;
    target.addressTextView = null;
    target.mobileTextView = null;
    target.emailTextView = null;
  }
}
