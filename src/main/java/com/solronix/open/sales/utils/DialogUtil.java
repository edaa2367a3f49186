/*
 * Builds the app's dialogs on CustomCenterDialog by inflating a layout and wiring the caller's
 * listeners to fixed view ids. The prompt builder serves the connect and disconnect dialogs, and
 * the layout builder serves caller layouts. The message long-press dialog is built once and can be
 * pointed at another message with updateMessageLongClickDialog. Most builders leave closing to the
 * listeners they are given; only the layout builder's left button and both disconnect buttons
 * dismiss on their own.
 */
package com.solronix.open.sales.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronix.open.sales.R;
import com.solronix.open.sales.entity.http.MessageEntity;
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
        // The view is inflated without a parent and then set as content, so the ids below are
        // looked up on it.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_prompt, null);
        dialog.setContentView(view);
        ((ImageView) view.findViewById(R.id.imageView_dialog_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.textView_dialog_message)).setText(message);
        TextView left = view.findViewById(R.id.button_dialog_left);
        TextView right = view.findViewById(R.id.button_dialog_right);
        // A null leftText hides the button; setText(null) then just leaves it empty.
        left.setVisibility(leftText == null ? View.GONE : View.VISIBLE);
        left.setText(leftText);
        // leftColor and rightColor are color resource ids, resolved through ContextCompat.
        left.setTextColor(ContextCompat.getColor(activity, leftColor));
        left.setOnClickListener(leftListener);
        right.setText(rightText);
        right.setTextColor(ContextCompat.getColor(activity, rightColor));
        right.setOnClickListener(rightListener);
        // cancelable governs both the back key and a touch outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * A dialog of the given layout; a null message keeps the layout's own text.
     */
    public static Dialog createDialog(Activity activity, int layoutRes, String message, View.OnClickListener listener) {
        final Dialog dialog = new CustomCenterDialog(activity);
        View view = activity.getLayoutInflater().inflate(layoutRes, null);
        dialog.setContentView(view);
        // The message view is optional here, but the layout must have button_dialog_right, or
        // setting its listener throws.
        TextView messageView = view.findViewById(R.id.textView_dialog_message);
        if (message != null && messageView != null) {
            messageView.setText(message);
        }
        view.findViewById(R.id.button_dialog_right).setOnClickListener(listener);
        View left = view.findViewById(R.id.button_dialog_left);
        // A left button, if the layout has one, only dismisses the dialog.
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

    /**
     * A signature pad ({@code signatureView_dialog_signature}) with clear, cancel and confirm buttons; only the
     * buttons close it.
     */
    public static Dialog createSignatureDialog(Activity activity, View.OnClickListener clearListener,
                                               View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        Dialog dialog = new CustomCenterDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_signature, null);
        dialog.setContentView(view);
        view.findViewById(R.id.button_dialog_signature_clear).setOnClickListener(clearListener);
        view.findViewById(R.id.button_dialog_signature_cancel).setOnClickListener(cancelListener);
        view.findViewById(R.id.button_dialog_signature_confirm).setOnClickListener(confirmListener);
        // Back presses and outside touches are ignored, so closing is left to the listeners given.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Order matters: the id at index i gets listener i in createMessageLongClickDialog, so read,
     * delete, copy, share and cancel must stay aligned with that array.
     */
    private static final int[] MESSAGE_LONG_CLICK_OPTIONS = {R.id.textView_dialog_message_read, R.id.textView_dialog_message_delete,
            R.id.textView_dialog_message_copy, R.id.textView_dialog_message_share, R.id.textView_dialog_message_cancel};

    /**
     * The actions of a long-pressed message: mark read/unread, delete, copy, share by SMS, cancel. Every option
     * carries the message as its tag.
     */
    public static Dialog createMessageLongClickDialog(Activity activity, MessageEntity entity, View.OnClickListener readListener,
                                                     View.OnClickListener deleteListener, View.OnClickListener copyListener,
                                                     View.OnClickListener shareListener, View.OnClickListener cancelListener) {
        Dialog dialog = new CustomCenterDialog(activity);
        dialog.setContentView(R.layout.layout_dialog_message_long_click);
        // Same order as MESSAGE_LONG_CLICK_OPTIONS; a null listener leaves that option without
        // one.
        View.OnClickListener[] listeners = {readListener, deleteListener, copyListener, shareListener, cancelListener};
        for (int i = 0; i < MESSAGE_LONG_CLICK_OPTIONS.length; i++) {
            dialog.findViewById(MESSAGE_LONG_CLICK_OPTIONS[i]).setOnClickListener(listeners[i]);
        }
        // Tags and the read label are set through the same method used later to reuse the dialog.
        updateMessageLongClickDialog(dialog, entity);
        return dialog;
    }

    /**
     * Points the dialog's options at another message.
     */
    public static void updateMessageLongClickDialog(Dialog dialog, MessageEntity entity) {
        // Listeners can get the message back from the clicked view's tag, so one dialog can serve
        // any message.
        for (int id : MESSAGE_LONG_CLICK_OPTIONS) {
            dialog.findViewById(id).setTag(entity);
        }
        ((TextView) dialog.findViewById(R.id.textView_dialog_message_read)).setText(entity.isRead() ? R.string.mark_unread : R.string.mark_read);
    }

    /**
     * Offers to connect a card reader: the right button connects, the left one cancels.
     */
    public static Dialog createConnectDeviceDialog(Activity activity, View.OnClickListener connectListener,
                                                  View.OnClickListener cancelListener) {
        // createDialog takes the left listener first, so cancelListener goes before
        // connectListener: the left button cancels and the right one connects.
        return createDialog(activity, activity.getString(R.string.connect_device_prompt), R.drawable.icon_xh_equipment_01,
                activity.getString(R.string.cancel), activity.getString(R.string.connect_device), R.color.textDark,
                R.color.blue, cancelListener, connectListener, true);
    }

    /**
     * Gives a connect dialog new listeners.
     */
    public static void resetConnectDeviceDialog(Dialog dialog, View.OnClickListener connectListener,
                                                View.OnClickListener cancelListener) {
        // Expects a dialog from createConnectDeviceDialog, whose layout has both button ids.
        dialog.findViewById(R.id.button_dialog_right).setOnClickListener(connectListener);
        dialog.findViewById(R.id.button_dialog_left).setOnClickListener(cancelListener);
    }

    /**
     * Asks before disconnecting the card reader; either button closes the dialog.
     */
    public static Dialog createDisconnectDeviceDialog(Activity activity, final View.OnClickListener confirmListener) {
        // The listeners need the dialog before createDialog has returned it. A final one-element
        // array lets them read it once it is assigned.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = createDialog(activity, activity.getString(R.string.disconnect_device_prompt), R.drawable.icon_xh_equipment_02,
                activity.getString(R.string.cancel), activity.getString(R.string.disconnect_device), R.color.textDark,
                R.color.red, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the caller's listener runs, and that
                        // listener receives the clicked view.
                        dialog[0].dismiss();
                        confirmListener.onClick(v);
                    }
                }, true);
        return dialog[0];
    }
}
