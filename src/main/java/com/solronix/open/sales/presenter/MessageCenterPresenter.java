/*
 * Runs the message center over a local session store and a back-end pull. It reports to one bound
 * handler with empty messages rather than through the view. loadSessions reads the stored sessions
 * through a Callable wrapped by MessagesRepository.local, swaps in the new list and posts
 * ACTION_CODE_SESSIONS_UPDATED. refreshSessions pulls from the back end and then either reloads or
 * posts ACTION_CODE_PULL_COMPLETE, so a pull that brings messages ends with the sessions code
 * instead. Deleting a session or changing its read flag reloads the list through ReloadSubscriber.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.MessageCenterContract;
import com.solronix.open.sales.entity.http.MessageSessionEntity;
import com.solronix.open.sales.model.MessageCenterRepository;
import com.solronix.open.sales.model.MessagesRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Subscriber;

/**
 * The message center: loads the sessions, pulls new messages, deletes a session or marks it read.
 * The sessions page hears of it through its handler: 257 sessions (re)loaded, 258 pull finished.
 */
public class MessageCenterPresenter extends AbsPresenter<MessageCenterContract.View, MessageCenterContract.Model>
        implements MessageCenterContract.Presenter {

    public static final int ACTION_CODE_SESSIONS_UPDATED = 257;
    public static final int ACTION_CODE_PULL_COMPLETE = 258;

    /**
     * Only one handler is kept; binding again replaces it, and with none bound post drops the
     * code.
     */
    public Handler handler;
    /**
     * Starts empty, so getSessions has a list before the first load; each load replaces it whole
     * with the store's list.
     */
    public List<MessageSessionEntity> sessions = new ArrayList<>();

    @Override
    public void attachView(MessageCenterContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new MessageCenterRepository();
        model.init(view.getAppContext());
    }

    @Override
    public void bindHandler(Handler handler) {
        this.handler = handler;
    }

    private void post(int code) {
        if (handler != null) {
            handler.sendEmptyMessage(code);
        }
    }

    @Override
    public void loadSessions() {
        subscriptions.add(MessagesRepository.local(new Callable<List<MessageSessionEntity>>() {
            @Override
            public List<MessageSessionEntity> call() {
                return model.querySessions();
            }
        }).subscribe(new Subscriber<List<MessageSessionEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed load still posts the pull-complete code, so a pull that led to this
                // reload still ends.
                post(ACTION_CODE_PULL_COMPLETE);
            }

            @Override
            public void onNext(List<MessageSessionEntity> list) {
                sessions = list;
                post(ACTION_CODE_SESSIONS_UPDATED);
            }
        }));
    }

    @Override
    public List<MessageSessionEntity> getSessions() {
        return sessions;
    }

    /**
     * Pulls new messages from the back end; the sessions are reloaded when some came.
     */
    @Override
    public void refreshSessions() {
        subscriptions.add(model.querySessionsAsync().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors that handleError does not take get the generic pull-failure toast; the
                // pull-complete code follows either way.
                if (!handleError(e)) {
                    view.showToast(R.string.pull_message_fail);
                }
                post(ACTION_CODE_PULL_COMPLETE);
            }

            @Override
            public void onNext(Boolean hasNew) {
                if (hasNew) {
                    loadSessions();
                } else {
                    post(ACTION_CODE_PULL_COMPLETE);
                }
            }
        }));
    }

    /**
     * The sessions are reloaded from the store.
     */
    @Override
    public void setEditMode(boolean editMode) {
        loadSessions();
    }

    @Override
    public void deleteSession(String sessionId) {
        // The model makes the store change; ReloadSubscriber reloads the list once the model
        // reports back.
        subscriptions.add(model.deleteSession(sessionId).subscribe(new ReloadSubscriber()));
    }

    @Override
    public void setSessionRead(String sessionId, boolean read) {
        subscriptions.add(model.setSessionRead(sessionId, read).subscribe(new ReloadSubscriber()));
    }

    /**
     * Reloads on every reply, whatever the Boolean says; a failure is only printed, and the list
     * stays as it was.
     */
    private class ReloadSubscriber extends Subscriber<Boolean> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Boolean changed) {
            loadSessions();
        }
    }
}
