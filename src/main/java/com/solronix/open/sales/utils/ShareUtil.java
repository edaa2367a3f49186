package com.solronix.open.sales.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solronix.open.sales.IView;

/**
 * Hands a text to another app (WeChat, WeChat Moments, SMS) or to the clipboard.
 */
public class ShareUtil {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_FRIENDS = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static Intent createWeChatIntent(String text, boolean moments) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, moments ? WECHAT_MOMENTS : WECHAT_FRIENDS));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static Intent createSmsIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        return intent;
    }

    /**
     * Starts the intent's app through the view; false when no app takes it (also for a named screen that is not
     * installed).
     */
    public static boolean start(IView view, Intent intent) {
        if (intent.resolveActivityInfo(view.getActivity().getPackageManager(), 0) == null) {
            return false;
        }
        view.startView(intent);
        return true;
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
    }
}
