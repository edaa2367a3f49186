package com.solronix.open.sales.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronix.open.sales.R;
import com.solronix.open.sales.contract.MessageCenterContract;
import com.solronix.open.sales.entity.http.MessageSessionEntity;
import com.solronix.open.sales.view.MessagesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message center, one per message type: the type, its latest message and the unread
 * count. A tap opens the messages of the type; a long press offers the session actions.
 */
public class MessageSessionsAdapter extends RecyclerView.Adapter<MessageSessionsAdapter.SessionViewHolder> {

    public final LayoutInflater mInflater;
    public final MessageCenterContract.View mView;
    public List<MessageSessionEntity> mSessions = new ArrayList<>();

    public MessageSessionsAdapter(LayoutInflater inflater, MessageCenterContract.View view) {
        this.mInflater = inflater;
        this.mView = view;
    }

    public void setSessions(List<MessageSessionEntity> sessions) {
        mSessions = sessions == null ? new ArrayList<MessageSessionEntity>() : new ArrayList<>(sessions);
        notifyDataSetChanged();
    }

    /**
     * @return the name of the message type, or the type itself when it is not known
     */
    public static String getTypeName(Context context, String msgType) {
        if ("200".equals(msgType)) {
            return context.getString(R.string.business_message);
        } else if ("300".equals(msgType)) {
            return context.getString(R.string.account_message);
        } else if ("400".equals(msgType)) {
            return context.getString(R.string.recharge_message);
        } else if ("500".equals(msgType)) {
            return context.getString(R.string.activity_message);
        } else if ("600".equals(msgType)) {
            return context.getString(R.string.system_message);
        } else if ("700".equals(msgType)) {
            return context.getString(R.string.popularize_message);
        }
        return msgType;
    }

    @Override
    public int getItemCount() {
        return mSessions.size();
    }

    @NonNull
    @Override
    public SessionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SessionViewHolder(mInflater.inflate(R.layout.item_message_session, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SessionViewHolder holder, int position) {
        MessageSessionEntity session = mSessions.get(position);
        holder.mTextViewType.setText(getTypeName(mInflater.getContext(), session.getMsgType()));
        holder.mTextViewTitle.setText(session.getTitle());
        holder.mTextViewTime.setText(session.getTime());
        holder.mTextViewUnread.setText(String.valueOf(session.getUnreadCount()));
        holder.mTextViewUnread.setVisibility(session.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public class SessionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final TextView mTextViewType;
        public final TextView mTextViewTitle;
        public final TextView mTextViewTime;
        public final TextView mTextViewUnread;

        public SessionViewHolder(View itemView) {
            super(itemView);
            mTextViewType = itemView.findViewById(R.id.textView_item_session_type);
            mTextViewTitle = itemView.findViewById(R.id.textView_item_session_title);
            mTextViewTime = itemView.findViewById(R.id.textView_item_session_time);
            mTextViewUnread = itemView.findViewById(R.id.textView_item_session_unread);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MessageSessionEntity session = mSessions.get(position);
            mView.startView(MessagesActivity.createIntent(mView.getActivity(), session.getMsgType(), session.getMsgId()));
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            mView.showMessageSessionActionDialog(mSessions.get(position));
            return true;
        }
    }
}
