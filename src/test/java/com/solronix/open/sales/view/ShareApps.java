package com.solronix.open.sales.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.solronix.open.sales.utils.ShareUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other apps a share hands off to (WeChat's two share screens and an SMS app), as installed on the device.
 */
class ShareApps {

    static final ComponentName SMS = new ComponentName("com.example.sms", "com.example.sms.Compose");

    static void install() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(new ComponentName(ShareUtil.WECHAT_PACKAGE, ShareUtil.WECHAT_FRIENDS));
        pm.addActivityIfNotPresent(new ComponentName(ShareUtil.WECHAT_PACKAGE, ShareUtil.WECHAT_MOMENTS));
        pm.addActivityIfNotPresent(SMS);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        pm.addIntentFilterForActivity(SMS, filter);
    }

    /**
     * Checks that the intent hands the text containing the invite code to WeChat's given screen.
     */
    static void assertWeChat(Intent intent, String screen, String inviteCode) {
        assertEquals(new ComponentName(ShareUtil.WECHAT_PACKAGE, screen), intent.getComponent());
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).contains(inviteCode));
    }

    static void assertSms(Intent intent, String inviteCode) {
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto", intent.getData().getScheme());
        assertTrue(intent.getStringExtra("sms_body").contains(inviteCode));
    }
}
