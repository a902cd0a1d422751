/*
 * Generated ButterKnife binding that fills the fragment's loading and content FrameLayouts from
 * container_loading and container, and clears both on unbind.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.education.fairytales.R;

public class MedicalCareMedicationDetailsFragment_ViewBinding implements Unbinder {

    private MedicalCareMedicationDetailsFragment target;

    public MedicalCareMedicationDetailsFragment_ViewBinding(MedicalCareMedicationDetailsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has another type, naming the
        // field.
        target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MedicalCareMedicationDetailsFragment target = this.target;
        // A second unbind throws, because the target is dropped after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingFrameLayout = null;
        target.frameLayout = null;
    }
}
