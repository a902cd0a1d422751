/*
 * Turns on adjustViewBounds, so for a given width the view's height follows the drawable's aspect
 * ratio.
 */
package app.bridarix.com.e4e.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Keeps its image's aspect ratio at full width. */
public class AspectRatioImageView extends AppCompatImageView {
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }
}
