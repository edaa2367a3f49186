package com.solronix.open.sales.adapter;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronix.open.sales.R;
import com.solronix.open.sales.contract.DeviceManagerContract;
import com.solronix.open.sales.entity.view.DeviceItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the card readers: name, address and state. A tap connects the reader, or disconnects the connected one.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    public final DeviceManagerContract.View mView;
    public final LayoutInflater mInflater;
    public List<DeviceItemEntity> mDevices = new ArrayList<>();

    public DeviceAdapter(DeviceManagerContract.View view, LayoutInflater inflater) {
        this.mView = view;
        this.mInflater = inflater;
    }

    public void setData(List<DeviceItemEntity> devices) {
        mDevices = devices == null ? new ArrayList<DeviceItemEntity>() : new ArrayList<>(devices);
        notifyDataSetChanged();
    }

    public void clear() {
        mDevices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(mInflater.inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        DeviceItemEntity item = mDevices.get(position);
        holder.mTextViewName.setText(item.getDevice().getName());
        holder.mTextViewAddress.setText(item.getDevice().getAddress());
        holder.mTextViewState.setText(item.isConnected() ? R.string.device_connected : R.string.device_not_connected);
        holder.mTextViewState.setTextColor(ContextCompat.getColor(mInflater.getContext(),
                item.isConnected() ? R.color.green : R.color.textDark));
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView mTextViewName;
        public final TextView mTextViewAddress;
        public final TextView mTextViewState;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            mTextViewName = itemView.findViewById(R.id.textView_item_device_name);
            mTextViewAddress = itemView.findViewById(R.id.textView_item_device_address);
            mTextViewState = itemView.findViewById(R.id.textView_item_device_state);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            DeviceItemEntity item = mDevices.get(position);
            if (item.isConnected()) {
                mView.disconnect();
            } else {
                mView.connect(item.getDevice());
            }
        }
    }
}
