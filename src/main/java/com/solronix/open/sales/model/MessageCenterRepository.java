/*
 * Manages the message sessions held in the local store. Writes and deletes run through
 * MessagesRepository.local, which does the store work on the io scheduler and answers on the main
 * thread. querySessionsAsync pulls new messages through PushIntentService.pull and reports whether
 * any arrived. querySessions reads the store on the calling thread. init must run before any of
 * these, because each one asks for the store through the saved context.
 */
package com.solronix.open.sales.model;

import android.content.Context;

import com.solronix.open.sales.contract.MessageCenterContract;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.http.MessageSessionEntity;
import com.solronix.open.sales.service.PushIntentService;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * The message sessions of the logged-in user: one per message type, from the local store.
 */
public class MessageCenterRepository implements MessageCenterContract.Model {

    private Context context;

    @Override
    public void init(Context context) {
        // Stores the context as given, not the application context.
        this.context = context;
    }

    @Override
    public void destroy() {
    }

    private CommDbSource db() {
        // Asks for the store on each use rather than keeping it.
        return CommDbSource.getInstance(context);
    }

    @Override
    public Observable<Boolean> deleteSession(final String sessionId) {
        return MessagesRepository.local(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Emits the store's boolean result on the main thread.
                return db().deleteSession(sessionId);
            }
        });
    }

    @Override
    public Observable<Boolean> clearSessions() {
        // Completes without emitting, so no session is cleared here.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> setSessionRead(final String sessionId, final boolean read) {
        return MessagesRepository.local(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db().setSessionRead(sessionId, read);
            }
        });
    }

    @Override
    public Observable<String> queryTitle() {
        return Observable.empty();
    }

    /**
     * Pulls the new messages from the back end; emits whether there were any.
     */
    @Override
    public Observable<Boolean> querySessionsAsync() {
        return PushIntentService.pull(context).map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer count) {
                // A pull of, for example, 3 messages gives true, and 0 gives false.
                return count > 0;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public List<MessageSessionEntity> querySessions() {
        // Runs on the calling thread, unlike the other store calls here.
        return db().querySessions();
    }
}
