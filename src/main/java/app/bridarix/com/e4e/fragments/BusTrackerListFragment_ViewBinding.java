/*
 * Connects BusTrackerListFragment to its layout. The constructor finds the list, the empty-state
 * layout and the loading overlay by id and assigns them to the fragment's fields, and unbind
 * clears them.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.education.fairytales.R;

public class BusTrackerListFragment_ViewBinding implements Unbinder {
  private BusTrackerListFragment target;

  public BusTrackerListFragment_ViewBinding(BusTrackerListFragment target,
                                            View source) {
    this.target = target;

    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
            RecyclerView.class);
    target.otherLayout =
        Utils.findRequiredViewAsType(source, R.id.otherLayout, "field 'otherLayout'",
            LinearLayout.class);
    target.loadingLayout =
        Utils.findRequiredViewAsType(source, R.id.loadingLayout,
            "field 'loadingLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BusTrackerListFragment target = this.target;
    // Unbinding may happen once; a repeated call throws because target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
    target.otherLayout = null;
    target.loadingLayout = null;
  }
}
