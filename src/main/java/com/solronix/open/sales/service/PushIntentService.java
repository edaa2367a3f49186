/*
 * Fetches new messages from the back end into the local store, then tells an open page to reload.
 * pull is the reusable part: presenters can chain it, and onHandleIntent runs it blockingly on the
 * service's worker thread. The intent's notify extra decides whether the reminder is refreshed
 * when something new arrived. Its tag names the presenter to update, which is looked up from App
 * on the main thread.
 */
package com.solronix.open.sales.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solronix.open.sales.IPresenter;
import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.app.App;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.contract.MessageCenterContract;
import com.solronix.open.sales.contract.MessageContract;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.http.MessageEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.model.HttpRepository;
import com.solronix.open.sales.utils.ReminderHelper;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Pulls new messages for the logged-in user from the back end into the local store, then tells the
 * page that asked (by its presenter's tag).
 */
public class PushIntentService extends IntentService {

    /**
     * A TypeToken subclass keeps the generic type that erasure would drop, so Gson builds
     * MessageEntity items instead of plain maps.
     */
    private static final Type PULL_REPLY = new TypeToken<HttpRespEntity<List<MessageEntity>>>() {
    }.getType();

    public PushIntentService() {
        super("PushIntentService");
    }

    public static void start(Context context, String msgType, String msgId, String tag, boolean notify) {
        // Only tag and notify go into the intent.
        context.startService(createIntent(context, tag, notify));
    }

    public static Intent createIntent(Context context, String tag, boolean notify) {
        Intent intent = new Intent(context, PushIntentService.class);
        // A null tag means no page is told after the pull; AlarmPullUtils starts the service that
        // way.
        intent.putExtra("tag", tag);
        intent.putExtra("notify", notify);
        return intent;
    }

    /**
     * Asks the back end for the messages after the last one stored and stores them.
     *
     * @return emits the number of new messages (0 without a logged-in user or on a refused request)
     */
    public static Observable<Integer> pull(final Context context) {
        // defer reads the user and the last stored id when the observable is subscribed, not when
        // pull is called. subscribeOn(io) keeps the database and network work off the caller's
        // thread.
        return Observable.defer(new Func0<Observable<Integer>>() {
            @Override
            public Observable<Integer> call() {
                final CommDbSource db = CommDbSource.getInstance(context);
                if (db.getUser() == null) {
                    return Observable.just(0);
                }
                return HttpRepository.getInstance().create(XUMSService.class)
                        .pullMessages(HttpRepository.body("lastId", db.getLastMsgId()))
                        .map(new Func1<String, Integer>() {
                            @Override
                            public Integer call(String s) {
                                HttpRespEntity<List<MessageEntity>> resp = new Gson().fromJson(s, PULL_REPLY);
                                // A refused code or missing data yields 0; a network error or an
                                // unparsable reply reaches onError instead.
                                if (resp == null || !"200".equals(resp.getCode()) || resp.getData() == null) {
                                    return 0;
                                }
                                return db.saveMessages(resp.getData());
                            }
                        });
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final int count;
        try {
            // IntentService runs this on a worker thread, so blocking is allowed. Errors from the
            // chain come out of first() as a RuntimeException and end the job after logging.
            count = pull(this).toBlocking().first();
        } catch (RuntimeException e) {
            Log.w("PushIntentService", "pull failed", e);
            return;
        }
        // The reminder is refreshed only when something new was stored and the intent asked for
        // it.
        if (count > 0 && intent.getBooleanExtra("notify", false)) {
            ReminderHelper.refreshReminder(this);
        }
        final String tag = intent.getStringExtra("tag");
        if (tag == null) {
            return;
        }
        // Presenters are called on the main thread. The home page rechecks unread state after
        // every pull, the other two only when count > 0, and a missing or other presenter is
        // skipped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                IPresenter presenter = App.instance.getPresenter(tag);
                if (presenter instanceof HomeContract.Presenter) {
                    ((HomeContract.Presenter) presenter).checkUnread();
                } else if (count > 0 && presenter instanceof MessageCenterContract.Presenter) {
                    ((MessageCenterContract.Presenter) presenter).loadSessions();
                } else if (count > 0 && presenter instanceof MessageContract.Presenter) {
                    ((MessageContract.Presenter) presenter).loadFirstPage();
                }
            }
        });
    }
}
