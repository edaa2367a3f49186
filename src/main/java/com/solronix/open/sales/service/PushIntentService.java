package com.solronix.open.sales.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Pulls new messages for the logged-in user from the back end into the local store.
 */
public class PushIntentService extends IntentService {

    public PushIntentService() {
        super("PushIntentService");
    }

    public static void a(Context context, String msgType, String msgId, String tag, boolean notify) {
        start(context, msgType, msgId, tag, notify);
    }

    public static void start(Context context, String msgType, String msgId, String tag, boolean notify) {
        Intent intent = new Intent(context, PushIntentService.class);
        intent.putExtra("msgType", msgType);
        intent.putExtra("msgId", msgId);
        intent.putExtra("tag", tag);
        intent.putExtra("notify", notify);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
