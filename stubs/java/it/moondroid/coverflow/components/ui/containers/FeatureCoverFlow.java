/* Stand-in for the cover-flow widget (not served): a plain horizontal adapter view. */
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class FeatureCoverFlow extends Gallery {
    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
