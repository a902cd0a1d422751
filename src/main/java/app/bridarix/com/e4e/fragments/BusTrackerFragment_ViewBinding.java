/*
 * Connects BusTrackerFragment to its layout. The constructor looks up each of the fragment's eight
 * bound views by id and stores it in the matching field, and unbind clears those fields again.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.education.fairytales.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class BusTrackerFragment_ViewBinding implements Unbinder {
  private BusTrackerFragment target;

  /**
   * findRequiredViewAsType throws if the view is missing or has another type. The quoted text
   * names the field in that error.
   */
  public BusTrackerFragment_ViewBinding(BusTrackerFragment target, View source) {
    this.target = target;

    target.btn_show_bus =
        Utils.findRequiredViewAsType(source, R.id.btn_show_bus, "field 'btn_show_bus'",
            FloatingActionButton.class);
    target.btn_show_home =
        Utils.findRequiredViewAsType(source, R.id.btn_show_home, "field 'btn_show_home'",
            FloatingActionButton.class);
    target.mainLayout =
        Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'",
            FrameLayout.class);
    target.loadingLayout =
        Utils.findRequiredViewAsType(source, R.id.loadingLayout,
            "field 'loadingLayout'", FrameLayout.class);
    target.otherLayout =
        Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'",
            ConstraintLayout.class);
    target.otherTextView =
        Utils.findRequiredViewAsType(source, R.id.otherTextView, "field 'otherTextView'",
            TextView.class);
    target.otherImageView =
        Utils.findRequiredViewAsType(source, R.id.otherImageView, "field 'otherImageView'",
            ImageView.class);
    target.parentView =
        Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'",
            FrameLayout.class);
  }

  @Override
  public void unbind() {
    BusTrackerFragment target = this.target;
    // Unbinding may happen once; a second call throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared first so that the binding no longer holds the fragment, and
    // then each view field is released.
    this.target = null;

    target.btn_show_bus = null;
    target.btn_show_home = null;
    target.mainLayout = null;
    target.loadingLayout = null;
    target.otherLayout = null;
    target.otherTextView = null;
    target.otherImageView = null;
    target.parentView = null;
  }
}
