/*
 * Hosts the message sessions page in its container and shares this activity's
 * MessageCenterPresenter with it. The page is looked up by tag before it is created, and the
 * presenter is handed to it both in initCreate and in onStart. Long-pressing a session leads to
 * showMessageSessionActionDialog, which turns the chosen row into an action constant and calls the
 * presenter with that session's id.
 */
package com.solronix.open.sales.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.solronix.open.sales.R;
import com.solronix.open.sales.adapter.MessageSessionsAdapter;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.contract.MessageCenterContract;
import com.solronix.open.sales.entity.http.MessageSessionEntity;
import com.solronix.open.sales.presenter.MessageCenterPresenter;
import com.solronix.open.sales.utils.TitleUtil;
import com.solronix.open.sales.view.fragment.MessageSessionsFragment;

/**
 * The message center: hosts the sessions page and offers a session's actions (mark read, delete).
 */
public class MessageCenterActivity extends AbsBaseActivity<MessageCenterContract.Presenter> implements MessageCenterContract.View {

    private static final String TAG_SESSIONS = "message_sessions";
    /**
     * Indexed by the dialog row, so its order must match the item labels built in
     * showMessageSessionActionDialog: 0 is mark read, 1 is delete.
     */
    private static final int[] SESSION_ACTIONS = {MessageCenterContract.ACTION_MARK_READ, MessageCenterContract.ACTION_DELETE};

    public MessageSessionsFragment mFragment;

    @Override
    public int initContentResId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        mPresenter = new MessageCenterPresenter();
        mPresenter.attachView(this, savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the page itself, and finding it by tag
        // keeps a second copy from being added to the container.
        mFragment = (MessageSessionsFragment) fragmentManager.findFragmentByTag(TAG_SESSIONS);
        if (mFragment == null) {
            mFragment = new MessageSessionsFragment();
            // commit() schedules the add rather than running it at once, so the page has no view
            // yet at this point.
            fragmentManager.beginTransaction().add(R.id.frameLayout_message_center_activity_container, mFragment, TAG_SESSIONS).commit();
        }
        // Runs for both a new and a restored page, so the page always holds the current presenter.
        mFragment.setPresenter(mPresenter);
    }

    /**
     * The page's view exists from here on, so handing the presenter in again binds its handler.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mFragment.setPresenter(mPresenter);
    }

    @Override
    public void initTitle() {
        // The left title button closes the message center.
        new TitleUtil(this).setLeftButton(0, R.string.back, R.drawable.selector_bg_title_left_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(0, R.string.message_center);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void showMessageSessionActionDialog(final MessageSessionEntity session) {
        // The dialog title is the adapter's display name for the session's message type.
        new AlertDialog.Builder(this)
                .setTitle(MessageSessionsAdapter.getTypeName(this, session.getMsgType()))
                .setItems(new CharSequence[]{getString(R.string.mark_read), getString(R.string.delete)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index. For example, tapping the second label
                        // gives 1, SESSION_ACTIONS[1] is ACTION_DELETE, and the presenter deletes
                        // the session.
                        switch (SESSION_ACTIONS[which]) {
                            case MessageCenterContract.ACTION_MARK_READ:
                                // true marks the session read. This dialog offers no way to mark
                                // it unread.
                                mPresenter.setSessionRead(session.getSessionId(), true);
                                break;
                            case MessageCenterContract.ACTION_DELETE:
                                mPresenter.deleteSession(session.getSessionId());
                                break;
                        }
                    }
                })
                .show();
    }
}
