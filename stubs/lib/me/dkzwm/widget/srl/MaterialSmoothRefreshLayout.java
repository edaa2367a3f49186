/*
 * Stand-in for the SmoothRefreshLayout library's MaterialSmoothRefreshLayout (me.dkzwm.widget.srl),
 * written from the app's callers.
 */
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;

public class MaterialSmoothRefreshLayout extends SmoothRefreshLayout {

    private boolean mMaterialStyle;

    public MaterialSmoothRefreshLayout(Context context) {
        super(context);
    }

    public MaterialSmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSmoothRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void materialStyle() {
        mMaterialStyle = true;
    }
}
