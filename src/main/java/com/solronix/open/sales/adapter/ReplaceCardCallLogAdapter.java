package com.solronix.open.sales.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solronix.open.sales.R;
import com.solronix.open.sales.entity.http.CallLogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The call-log input rows (maxCallLog of them): one called number each. After a check, the numbers the back end
 * did not find are shown in red, the found ones in green, until edited.
 */
public class ReplaceCardCallLogAdapter extends RecyclerView.Adapter<ReplaceCardCallLogAdapter.CallLogViewHolder> {

    public final Context mContext;
    public final String[] mPhones;
    public final String[] mStates;

    public ReplaceCardCallLogAdapter(Context context, String maxCallLog) {
        this.mContext = context;
        int rows = TextUtils.isEmpty(maxCallLog) ? 0 : Integer.parseInt(maxCallLog);
        mPhones = new String[rows];
        mStates = new String[rows];
    }

    /**
     * @return the filled rows, in order
     */
    public List<CallLogEntity> getCallLogs() {
        List<CallLogEntity> logs = new ArrayList<>();
        for (String phone : mPhones) {
            if (!TextUtils.isEmpty(phone)) {
                logs.add(new CallLogEntity(phone));
            }
        }
        return logs;
    }

    /**
     * Marks each row by the status the back end gave its number.
     */
    public void setMailList(List<CallLogEntity> mailList) {
        if (mailList == null) {
            return;
        }
        for (int i = 0; i < mPhones.length; i++) {
            for (CallLogEntity log : mailList) {
                if (!TextUtils.isEmpty(mPhones[i]) && mPhones[i].equals(log.getPhone())) {
                    mStates[i] = log.getStatus();
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mPhones.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public CallLogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CallLogViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_replace_card_call_log, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CallLogViewHolder holder, int position) {
        holder.mBinding = true;
        holder.mEditTextPhone.setText(mPhones[position]);
        holder.mBinding = false;
        holder.showState(mStates[position]);
    }

    public class CallLogViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

        public final EditText mEditTextPhone;
        public boolean mBinding;

        public CallLogViewHolder(View itemView) {
            super(itemView);
            mEditTextPhone = itemView.findViewById(R.id.editText_item_call_log_phone);
            mEditTextPhone.addTextChangedListener(this);
        }

        public void showState(String state) {
            int color = "0".equals(state) ? R.color.red : "1".equals(state) ? R.color.green : R.color.textDark;
            mEditTextPhone.setTextColor(ContextCompat.getColor(mContext, color));
        }

        @Override
        public void afterTextChanged(Editable s) {
            int position = getAdapterPosition();
            if (mBinding || position == RecyclerView.NO_POSITION) {
                return;
            }
            mPhones[position] = s.toString().trim();
            mStates[position] = null;
            showState(null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
