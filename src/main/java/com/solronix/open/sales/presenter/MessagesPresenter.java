/*
 * Holds one page's message list in memory and keeps it in step with the model's store. Each store
 * query goes through the model built in attachView. PageSubscriber replaces the list with a copy
 * of a page, and loadMore puts an older page in front. ChangeSubscriber subclasses patch or trim
 * the list after the store reports a change. refreshMessages first runs PushIntentService.pull and
 * then reloads the first page. Every subscription is added to subscriptions, and each list change
 * ends with updateData so the view sees the current list.
 */
package com.solronix.open.sales.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.MessageContract;
import com.solronix.open.sales.entity.http.MessageEntity;
import com.solronix.open.sales.model.MessagesRepository;
import com.solronix.open.sales.service.PushIntentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * The messages of one type, oldest at the top: the newest page first, older pages on demand; a
 * refresh pulls new messages from the back end. Reading and deleting change the local store.
 */
public class MessagesPresenter extends AbsPresenter<MessageContract.View, MessageContract.Model> implements MessageContract.Presenter {

    /**
     * The messages the list shows, in its order.
     */
    public List<MessageEntity> messages = new ArrayList<>();

    @Override
    public void attachView(MessageContract.View view, @Nullable Bundle savedInstanceState) {
        // The model is created only after the superclass has attached the view, so every method
        // below that uses model depends on attachView having run first.
        super.attachView(view, savedInstanceState);
        model = new MessagesRepository();
        model.init(view.getAppContext());
    }

    @Override
    public void handleIntent(Intent intent) {
        // The model keeps the intent; getMsgType below asks the model, not the intent.
        model.saveIntent(intent);
    }

    @Override
    public String getMsgType() {
        return model.getMsgType();
    }

    /**
     * Position of the newest message in the list.
     */
    @Override
    public int getMsgCount() {
        // On an empty list this gives -1; with three messages it gives 2.
        return messages.size() - 1;
    }

    @Override
    public void loadFirstPage() {
        subscriptions.add(model.queryFirstPage().subscribe(new PageSubscriber()));
    }

    @Override
    public void refreshMessages() {
        // The pulled count is ignored, so the first page is reloaded whatever pull emits and the
        // list picks up anything stored by this or an earlier pull.
        subscriptions.add(PushIntentService.pull(view.getAppContext()).flatMap(new Func1<Integer, Observable<List<MessageEntity>>>() {
            @Override
            public Observable<List<MessageEntity>> call(Integer count) {
                return model.queryFirstPage();
            }
        }).subscribe(new PageSubscriber() {
            @Override
            public void onError(Throwable e) {
                // A toast appears only when handleError leaves the error unhandled; the refresh
                // indicator stops either way.
                if (!handleError(e)) {
                    view.showToast(R.string.pull_message_fail);
                }
                view.refreshComplete();
            }
        }));
    }

    @Override
    public void loadMore() {
        subscriptions.add(model.queryMessages().subscribe(new PageSubscriber() {
            @Override
            public void onNext(List<MessageEntity> older) {
                // Older messages go in front because the list runs oldest first: a page of 20
                // lands at positions 0 to 19 and shifts the rest down. Errors fall through to
                // PageSubscriber.onError.
                messages.addAll(0, older);
                view.appendData(older);
            }
        }));
    }

    /**
     * Stores the read state of a tapped message; the list has shown it already.
     */
    @Override
    public void markRead(String msgId, long vid) {
        subscriptions.add(model.markRead(msgId, vid).subscribe(new ChangeSubscriber() {
            @Override
            public void onNext(Boolean changed) {
            }
        }));
    }

    @Override
    public void setMessageRead(final String msgId, final boolean read) {
        subscriptions.add(model.setMessageRead(msgId, read).subscribe(new ChangeSubscriber() {
            @Override
            public void onNext(Boolean changed) {
                // The emitted flag is not checked. Every entry with this id, duplicates included,
                // takes the new state, and the view gets the same list object.
                for (MessageEntity message : messages) {
                    if (message.getMsgId().equals(msgId)) {
                        message.setRead(read);
                    }
                }
                view.updateData(messages);
            }
        }));
    }

    @Override
    public void deleteMessage(final String msgId) {
        subscriptions.add(model.deleteMessage(msgId).subscribe(new ChangeSubscriber() {
            @Override
            public void onNext(Boolean changed) {
                // Removing through the iterator is what allows deletion while walking the list;
                // calling messages.remove inside a for-each loop would throw
                // ConcurrentModificationException. Every entry with the id is removed.
                for (Iterator<MessageEntity> it = messages.iterator(); it.hasNext(); ) {
                    if (it.next().getMsgId().equals(msgId)) {
                        it.remove();
                    }
                }
                view.updateData(messages);
            }
        }));
    }

    /**
     * Default subscriber for page loads: each page replaces the list, and an error only ends the
     * view's refresh indicator.
     */
    private class PageSubscriber extends Subscriber<List<MessageEntity>> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            view.refreshComplete();
        }

        @Override
        public void onNext(List<MessageEntity> page) {
            // The page is copied, so later addAll and remove calls change only this list and never
            // the one the model emitted.
            messages = new ArrayList<>(page);
            view.updateData(messages);
        }
    }

    /**
     * Base for store changes: subclasses supply onNext, and an error is only printed, leaving the
     * list as it was.
     */
    private abstract class ChangeSubscriber extends Subscriber<Boolean> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }
    }
}
