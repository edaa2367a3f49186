package com.solronix.open.sales.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronix.open.sales.R;
import com.solronix.open.sales.widget.CustomCenterDialog;

/**
 * Builds the app's dialogs. Layouts given by the caller show the message in {@code textView_dialog_message} and
 * hand {@code button_dialog_right} to the listener; a {@code button_dialog_left} closes the dialog.
 */
public class DialogUtil {

    /**
     * A two-button prompt; a null left text hides the left button.
     */
    public static Dialog createDialog(Activity activity, String message, int iconRes, String leftText, String rightText,
                                      int leftColor, int rightColor, View.OnClickListener leftListener,
                                      View.OnClickListener rightListener, boolean cancelable) {
        Dialog dialog = new CustomCenterDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_prompt, null);
        dialog.setContentView(view);
        ((ImageView) view.findViewById(R.id.imageView_dialog_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.textView_dialog_message)).setText(message);
        TextView left = view.findViewById(R.id.button_dialog_left);
        TextView right = view.findViewById(R.id.button_dialog_right);
        left.setVisibility(leftText == null ? View.GONE : View.VISIBLE);
        left.setText(leftText);
        left.setTextColor(ContextCompat.getColor(activity, leftColor));
        left.setOnClickListener(leftListener);
        right.setText(rightText);
        right.setTextColor(ContextCompat.getColor(activity, rightColor));
        right.setOnClickListener(rightListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    public static Dialog createPromptDialog(Activity activity, String message, int iconRes, String leftText, String rightText,
                                            int leftColor, int rightColor, View.OnClickListener leftListener,
                                            View.OnClickListener rightListener, boolean cancelable) {
        return createDialog(activity, message, iconRes, leftText, rightText, leftColor, rightColor, leftListener,
                rightListener, cancelable);
    }

    /**
     * A dialog of the given layout; a null message keeps the layout's own text.
     */
    public static Dialog createDialog(Activity activity, int layoutRes, String message, View.OnClickListener listener) {
        final Dialog dialog = new CustomCenterDialog(activity);
        View view = activity.getLayoutInflater().inflate(layoutRes, null);
        dialog.setContentView(view);
        TextView messageView = view.findViewById(R.id.textView_dialog_message);
        if (message != null && messageView != null) {
            messageView.setText(message);
        }
        view.findViewById(R.id.button_dialog_right).setOnClickListener(listener);
        View left = view.findViewById(R.id.button_dialog_left);
        if (left != null) {
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        return dialog;
    }

    public static Dialog createTipDialog(Activity activity, int layoutRes, String message, View.OnClickListener listener) {
        return createDialog(activity, layoutRes, message, listener);
    }
}
