/*
 * Butter Knife binding: the constructor finds container_loading and container in the source view
 * and assigns them to the fragment's fields, failing if either is missing or of another type.
 * unbind nulls those fields and forgets the fragment, so a second unbind throws.
 */
package app.bridarix.com.e4e.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarix.education.fairytales.R;

/** Binds the history list's loading overlay and content container. */
public class MedicalCareMoreFragment_ViewBinding implements Unbinder {

    private MedicalCareMoreFragment target;

    public MedicalCareMoreFragment_ViewBinding(MedicalCareMoreFragment target, View source) {
        this.target = target;

        target.loadingFrameLayout = Utils.findRequiredViewAsType(source, R.id.container_loading, "field 'loadingFrameLayout'", FrameLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MedicalCareMoreFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingFrameLayout = null;
        target.frameLayout = null;
    }
}
