/*
 * Looks up the three title-bar views once in the constructor and exposes setters that each return
 * this, so a screen can chain its title setup in one expression. The activity's content view must
 * already contain these ids when the object is built; otherwise the fields are null and the first
 * setter throws. The overloads that take a resource id resolve it through the activity and
 * delegate to the String versions.
 */
package com.solronix.open.sales.utils;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.solronix.open.sales.R;

/**
 * Drives the common title bar: left button, centre title, right button. The first argument of each setter is the
 * view's visibility.
 */
public class TitleUtil {

    private final Activity activity;
    private final TextView left;
    private final TextView center;
    private final TextView right;

    public TitleUtil(Activity activity) {
        this.activity = activity;
        left = activity.findViewById(R.id.textView_common_title_left);
        center = activity.findViewById(R.id.textView_common_title_center);
        right = activity.findViewById(R.id.textView_common_title_right);
    }

    /**
     * @param iconRes -1 for no icon
     */
    public TitleUtil setLeftButton(int visibility, int textRes, int iconRes, View.OnClickListener listener) {
        left.setVisibility(visibility);
        left.setText(textRes);
        // An iconRes of -1 becomes 0, which clears the left drawable, so a previously set icon is
        // removed as well.
        left.setCompoundDrawablesWithIntrinsicBounds(iconRes == -1 ? 0 : iconRes, 0, 0, 0);
        left.setOnClickListener(listener);
        return this;
    }

    public TitleUtil setTitle(int visibility, String text) {
        center.setVisibility(visibility);
        center.setText(text);
        return this;
    }

    public TitleUtil setTitle(int visibility, int textRes) {
        return setTitle(visibility, activity.getString(textRes));
    }

    public TitleUtil setRightButton(int visibility, String text, int iconRes, View.OnClickListener listener) {
        right.setVisibility(visibility);
        right.setText(text);
        // Same -1 to 0 mapping as the left button: no icon, and any earlier icon is cleared.
        right.setCompoundDrawablesWithIntrinsicBounds(iconRes == -1 ? 0 : iconRes, 0, 0, 0);
        right.setOnClickListener(listener);
        return this;
    }

    public TitleUtil setRightButton(int visibility, int textRes, View.OnClickListener listener) {
        // Passes -1 so this overload always leaves the right button without an icon.
        return setRightButton(visibility, activity.getString(textRes), -1, listener);
    }

    public TitleUtil setRightTextColor(int colorRes) {
        // colorRes must be a color resource id; ContextCompat resolves it against the activity's
        // theme, so a raw ARGB value would not work here.
        right.setTextColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public TitleUtil setRightButtonVisibility(int visibility) {
        right.setVisibility(visibility);
        return this;
    }

    /**
     * Gives callers the right view itself for changes these setters do not cover.
     */
    public TextView getRightButton() {
        return right;
    }
}
