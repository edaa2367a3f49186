/*
 * Pages through the stored messages of one type using a cursor, oldestVid. saveIntent must run
 * first, because it sets the type that every query uses. queryFirstPage resets the cursor from the
 * newest page, and each queryMessages call then fetches the page before the cursor and moves the
 * cursor back. The static local helper, which MessageCenterRepository also uses, runs store work
 * on the io scheduler and answers on the main thread.
 */
package com.solronix.open.sales.model;

import android.content.Context;
import android.content.Intent;

import com.solronix.open.sales.contract.MessageContract;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.http.MessageEntity;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The stored messages of one type, a page at a time: the newest page first, then older pages.
 */
public class MessagesRepository implements MessageContract.Model {

    /**
     * Number of rows asked for per page.
     */
    public static final int PAGE_SIZE = 10;

    private Context context;
    /**
     * Set by saveIntent; null if the intent lacks the extra.
     */
    private String msgType;
    /**
     * Row of the oldest message handed out; older pages start before it.
     */
    private volatile long oldestVid = Long.MAX_VALUE;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void destroy() {
    }

    private CommDbSource db() {
        return CommDbSource.getInstance(context);
    }

    /**
     * Runs a query of the local store off the main thread; the answer comes on the main thread.
     */
    public static <T> Observable<T> local(Callable<T> query) {
        // fromCallable runs the query only when subscribed. Any exception thrown by the query
        // reaches the subscriber's onError.
        return Observable.fromCallable(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void saveIntent(Intent intent) {
        msgType = intent.getStringExtra(MessageContract.KEY_MSG_TYPE);
    }

    @Override
    public String getMsgType() {
        return msgType;
    }

    @Override
    public Observable<List<MessageEntity>> queryFirstPage() {
        return local(new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() {
                // Long.MAX_VALUE as the bound puts no limit on the row, so this returns the newest
                // page.
                List<MessageEntity> page = db().queryMessages(msgType, Long.MAX_VALUE, PAGE_SIZE);
                // The cursor is taken from element 0, the row the field calls the oldest. An empty
                // page resets it to Long.MAX_VALUE, so a later queryMessages starts from the
                // newest rows again.
                oldestVid = page.isEmpty() ? Long.MAX_VALUE : page.get(0).getVid();
                return page;
            }
        });
    }

    @Override
    public Observable<List<MessageEntity>> queryMessages() {
        return local(new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() {
                // For example, if the last page began at vid 41, this asks for up to 10 rows
                // before 41.
                List<MessageEntity> page = db().queryMessages(msgType, oldestVid, PAGE_SIZE);
                // An empty page leaves the cursor unchanged, so calls past the end keep returning
                // empty pages.
                if (!page.isEmpty()) {
                    oldestVid = page.get(0).getVid();
                }
                return page;
            }
        });
    }

    @Override
    public Observable<Boolean> markRead(final String msgId, final long vid) {
        return local(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row id is passed along with the message id.
                return db().markRead(msgId, vid);
            }
        });
    }

    @Override
    public Observable<Boolean> setMessageRead(final String msgId, final boolean read) {
        return local(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().setMessageRead(msgId, read);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteMessage(final String msgId) {
        return local(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().deleteMessage(msgId);
            }
        });
    }

    @Override
    public Observable<String> queryTitle() {
        return Observable.empty();
    }

    @Override
    public int queryCount() {
        // Always reports zero.
        return 0;
    }

    @Override
    public Observable<String[]> queryUnreadIds() {
        return Observable.empty();
    }
}
