/*
 * Runs the work platform tab: it sizes the title bar, routes taps on a fixed set of tiles to web
 * pages, activities, dialogs or presenter calls, and reacts to messages the presenter posts.
 * initData creates a handler that holds the fragment weakly, and preparePresenter binds it to the
 * presenter. User-info and replace-card messages then reach handleMessage, which can open the
 * first replace-card step or a recovery dialog whose buttons are separate listener classes. The
 * nested FeaturesAdapter renders byte-coded feature tiles, updates them with DiffUtil and sends
 * their taps to FeatureClickListener, which mirrors the tile routing here.
 */
package com.jalrarel.ytsk.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jalrarel.ytsk.R;
import com.solronix.open.sales.base.AbsBaseFragment;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;
import com.solronix.open.sales.utils.DensityUtil;
import com.solronix.open.sales.view.AdditionalMaterialsActivity;
import com.solronix.open.sales.view.CommonWebActivity;
import com.solronix.open.sales.view.DeviceManagerActivity;
import com.solronix.open.sales.view.FlowRechargeActivity;
import com.solronix.open.sales.view.ReplaceCardStepOneActivity;
import com.solronix.open.sales.view.ShareActivity;
import com.solronix.open.sales.view.SignUpUploadDataActivity;
import com.solronix.open.sales.view.TransferUserStepOnePswActivity;
import com.solronix.open.sales.widget.CustomCenterDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Typed on HomeContract.Presenter, so mPresenter supplies the user lookup, merchant checks and
 * replace-card calls used below.
 */
public class HomeTabWorkPlatformFragment extends AbsBaseFragment<HomeContract.Presenter> {

    @BindView(R.id.frameLayout_common_title_container)
    public FrameLayout mFrameLayoutTitleContainer;
    @BindView(R.id.textView_common_title_center)
    public TextView mTextViewTitleCenter;
    /**
     * Holds the ButterKnife binding made in bindViews; onDestroyView unbinds it, after which the
     * bound view fields must not be used.
     */
    public Unbinder       mUnBinder;
    public FeaturesAdapter mAdapter;

    /**
     * The most recent replace-card recovery dialog; each showRecoverReplaceCardDialog call
     * replaces it, onDestroyView dismisses it, and the cancel listener dismisses it through this
     * field.
     */
    public Dialog mReplaceCardDialog;

    /**
     * Created in initData and handed to the presenter in preparePresenter; it has to exist before
     * that bind.
     */
    public SafeLifeCycleHandler mHandler;

    @Override
    public int initContentResId() {
        return R.layout.fragment_work_platform;
    }

    @Override
    public void bindViews(View view) {
        mUnBinder = ButterKnife.bind(this, view);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mHandler = new HomeTabWorkPlatformFragment.SafeLifeCycleHandler(this);
    }

    @Override
    public void initViews() {
        mTextViewTitleCenter.setText(R.string.function);
        // Title container height is the status bar height plus the title_height dimension, so the
        // title sits below the status bar; for example 63 px plus 144 px gives 207 px, at full
        // width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getStatusBarHeight(mFrameLayoutTitleContainer.getContext()) +
                mFrameLayoutTitleContainer.getResources().getDimensionPixelOffset(R.dimen.title_height));
        mFrameLayoutTitleContainer.setLayoutParams(params);
        // Asks the presenter for fresh user data; the merchant-activate and share tiles read the
        // user later through getUser.
        mPresenter.refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so a recovery dialog does not outlive the view it was shown over; the
        // field is null if no dialog was ever shown.
        if (mReplaceCardDialog != null) {
            mReplaceCardDialog.dismiss();
        }
        mUnBinder.unbind();
    }

    @OnClick({ R.id.linearLayout_work_platform_share,
            R.id.linearLayout_work_platform_face_to_face_card_making,
            R.id.linearLayout_work_platform_remote_card_making,
            R.id.linearLayout_work_platform_join_the_record,
            R.id.linearLayout_work_platform_my_card,
            R.id.linearLayout_work_platform_recharge,
            R.id.linearLayout_work_platform_merchant_activate,
            R.id.linearLayout_work_platform_device_management,
            R.id.linearLayout_work_platform_business_order,
            R.id.linearLayout_work_platform_my_activation_card,
            R.id.linearLayout_work_platform_real_name_collection,
            R.id.linearLayout_work_platform_transfer,
            R.id.linearLayout_fill_in_the_card })
    public void onViewClicked(View view) {
        // Each case that breaks sets intent, since one startActivity call runs after the switch;
        // cases that handle the tap another way return early instead.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.linearLayout_work_platform_business_order:
                // Web tiles open CommonWebActivity with a title and a page address, passing the
                // presenter's tag and false as the last argument.
                intent = CommonWebActivity.createIntent(
                        getActivity(),
                        mPresenter.getTag(),
                        getString(R.string.sales_records),
                        "https://portal.example:443/kmweb/2019080100/pages/shop/account/orderList.shop.html",
                        false
                );
                break;
            case R.id.linearLayout_work_platform_my_card:
                intent = CommonWebActivity.createIntent(
                        getActivity(),
                        mPresenter.getTag(),
                        getString(R.string.my_card),
                        "https://portal.example:443/kmweb/2019080100/pages/common/mycard/index.shop.html?pageType=4",
                        false
                );
                break;
            case R.id.linearLayout_work_platform_device_management:
                intent = new Intent(getActivity(), DeviceManagerActivity.class);
                break;
            case R.id.linearLayout_work_platform_my_activation_card:

                intent = CommonWebActivity.createIntent(
                        getActivity(),
                        mPresenter.getTag(),
                        getString(R.string.my_activate_card),
                        "https://portal.example:443/kmweb/2019080100/pages/common/mycard/index.shop.html?pageType=6",
                        false
                );
                break;
            case R.id.linearLayout_work_platform_join_the_record:
                intent = CommonWebActivity.createIntent(
                        getActivity(),
                        mPresenter.getTag(),
                        getString(R.string.bought_history),
                        "https://portal.example:443/kmweb/2019080100/pages/shop/order/buyDevice.shop.html",
                        false
                );
                break;
            case R.id.linearLayout_work_platform_real_name_collection:
                intent = new Intent(getActivity(), AdditionalMaterialsActivity.class);
                break;
            case R.id.linearLayout_work_platform_merchant_activate:
                //is need signUp and upload data if need
                UserEntity user = mPresenter.getUser();
                // Activate status "1" and "3" each end with a toast and no navigation. Any other
                // status opens the sign-up upload page. Nothing happens with no user.
                if (user == null) {
                    return;
                }
                if (user.getActivateState().equals("1")) {
                    mPresenter.getView().showToast(R.string.you_has_been_activied);
                    return;
                } else if (user.getActivateState().equals("3")) {
                    mPresenter.getView().showToast(R.string.your_activation_request_is_under_review);
                    return;
                }
                intent = new Intent(getActivity(), SignUpUploadDataActivity.class);
                break;
            case R.id.linearLayout_work_platform_face_to_face_card_making:
                intent = CommonWebActivity.createIntent(
                        getActivity(),
                        mPresenter.getTag(),
                        getString(R.string.face_to_face_card_making),
                        "https://portal.example:443/kmweb/2019080100/pages/common/card/search.shop.html?type=1",
                        false
                );
                break;
            case R.id.linearLayout_work_platform_remote_card_making:
                intent = CommonWebActivity.createIntent(
                        getActivity(),
                        mPresenter.getTag(),
                        getString(R.string.remote_card_making),
                        "https://portal.example:443/kmweb/2019080100/pages/common/make/chengCard.shop.html",
                        false
                );
                break;
            case R.id.linearLayout_work_platform_recharge:
                intent = new Intent(getActivity(), FlowRechargeActivity.class);
                break;
            // Only asks the presenter to query for a pending replace-card order; this method
            // starts no screen for this tile.
            case R.id.linearLayout_fill_in_the_card:
                mPresenter.queryReplaceCardOrder();
                return;
            case R.id.linearLayout_work_platform_transfer:
                intent = new Intent(getActivity(), TransferUserStepOnePswActivity.class);
                break;
            case R.id.linearLayout_work_platform_share:

                // With merchant status "1" the activation dialog shows at once with no server
                // check; otherwise the status is checked asynchronously and the callback chooses.
                // A null user makes the tap do nothing.
                UserEntity userEntity = mPresenter.getUser();
                if (userEntity != null) {
                    if (userEntity.getMerchantStatus().equals("1")) {
                        mPresenter.getView().showActivationDialog(false, false);
                    } else {
                        mPresenter.checkMerchantStatus(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // "1" or "3" shows the need-additional dialog, "4" shows the
                                // activation dialog, and anything else opens sharing.
                                // loadMerchantStatus runs after every branch.
                                if (TextUtils.equals("1", s) ||
                                        TextUtils.equals("3", s)) {
                                    mPresenter.getView().showMerchantNeedAdditionalDialog();
                                } else if (TextUtils.equals("4", s)) {
                                    mPresenter.getView().showActivationDialog(true, true);
                                } else {
                                    // Runs when the callback fires, which can be after
                                    // onViewClicked has returned.
                                    startActivity(new Intent(getActivity(), ShareActivity.class));
                                }
                                mPresenter.loadMerchantStatus();
                            }
                        });
                    }
                }
                // Returns so the shared startActivity below never receives the null intent for
                // this tile.
                return;
            default:
                // Ids outside the bound list do nothing.
                return;
        }
        startActivity(intent);
    }

    @Override
    public void preparePresenter() {
        super.preparePresenter();
        // Connects the handler so presenter messages are delivered to handleMessage; mHandler is
        // still null here if initData has not run yet.
        mPresenter.bindHandler(mHandler);
        updateUserInfo();
    }

    private void updateUserInfo() {

    }

    /**
     * Static, so it keeps no reference to the fragment; it receives the presenter and inflater
     * through its constructor and hands the presenter to each FeatureClickListener.
     */
    static class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder> {

        public LayoutInflater       inflater;
        /**
         * Feature codes in display order; owned by the adapter and replaced only through
         * updateItems.
         */
        public List<Byte>           items = new ArrayList<>();
        public HomeContract.Presenter presenter;

        public FeaturesAdapter(HomeContract.Presenter presenter, LayoutInflater inflater) {
            this.inflater = inflater;
            this.presenter = presenter;
        }

        /**
         * Static accessor that FeatureClickListener uses to reach the presenter of a given
         * adapter.
         */
        public static HomeContract.Presenter getPresenter(FeaturesAdapter adapter) {
            return adapter.presenter;
        }

        @NonNull
        @Override
        public FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View itemView = inflater.inflate(
                    R.layout.layout_item_work_platform_feature,
                    parent, false);
            return new FeatureViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull FeatureViewHolder holder, int position) {
            // The Byte entry is unboxed to byte for bind, so a null entry would throw here.
            holder.bind(items.get(position));
        }

        public void updateItems(List<Byte> bytes) {
            // The diff must be computed before items is cleared: DiffCallBack keeps a reference to
            // this same list, not a copy, so clearing first would compare the new list with
            // itself.
            DiffCallBack callBack = new DiffCallBack(this.items, bytes);
            // Worked example: old [7, 0, 12] and new [7, 12, 13] keep 7 and 12, remove 0 and
            // insert 13 at the end; equal byte values count as the same item, so duplicates are
            // matched by value.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callBack);
            this.items.clear();
            this.items.addAll(bytes);
            // Dispatched after the swap so the notified positions match the contents of items.
            diffResult.dispatchUpdatesTo(this);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * An inner class rather than a static one, so FeaturesAdapter.this reaches the owning
         * adapter when the constructor builds the listener.
         */
        class FeatureViewHolder extends RecyclerView.ViewHolder {

            public TextView titleView;

            public FeatureViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.textView_work_platform_item);

                // One listener per holder for its whole life; because holders are recycled, the
                // listener reads the current feature from the tag set in bind rather than from a
                // fixed value.
                titleView.setOnClickListener(
                        new FeatureClickListener(this, FeaturesAdapter.this));
            }

            // 按功能类型设置图标和文字
            public void bind(byte value) {
                // The tag is set before the switch and is what FeatureClickListener reads on a
                // tap; an unknown code still gets its tag but keeps whatever icon and text the
                // recycled view had.
                titleView.setTag(value);
                switch (value) {
                    case 7:
                        // Only the top compound drawable is set, so each icon is drawn above its
                        // text.
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_share), null, null);
                        titleView.setText(R.string.share);
                        break;
                    case 0:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_chengka), null, null);
                        titleView.setText(R.string.made_public_card);
                        break;
                    case 12:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_goumaijilu), null, null);
                        titleView.setText(R.string.bought_history);
                        break;
                    case 1:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_my), null, null);
                        titleView.setText(R.string.my_card);
                        break;
                    case 8:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_jihuoka), null, null);
                        titleView.setText(R.string.my_activate_card);
                        break;
                    case 9:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_shimingbulu), null, null);
                        titleView.setText(R.string.additional_materials);
                        break;
                    case 2:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_activate), null, null);
                        titleView.setText(R.string.merchant_activation);
                        break;
                    case 11:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_buhuanka), null, null);
                        titleView.setText(R.string.replace_card);
                        break;
                    case 13:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_chongzhi), null, null);
                        titleView.setText(R.string.recharge_telephone_charge);
                        break;
                    case 10:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_guohu), null, null);
                        titleView.setText(R.string.transfer_user);
                        break;
                    case 5:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_transfer), null, null);
                        titleView.setText(R.string.card_transfer);
                        break;
                    case 4:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_auction), null, null);
                        titleView.setText(R.string.card_auction);
                        break;
                    case 6:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_putaway), null, null);
                        titleView.setText(R.string.resource_shelves);
                        break;
                    case 3:
                        titleView.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                ContextCompat.getDrawable(titleView.getContext(), R.drawable.workbench_icon_facility), null, null);
                        titleView.setText(R.string.device_manager);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Items are plain byte codes, so the identity and content checks are the same value
         * comparison; equal codes never report a content change, only moves, inserts and removes.
         */
        private class DiffCallBack extends DiffUtil.Callback {

            public List<Byte> oldList, newList;

            private DiffCallBack(List<Byte> oldList, List<Byte> newList) {
                this.oldList = oldList;
                this.newList = newList;
            }

            @Override
            public int getOldListSize() {
                // A null list counts as empty.
                return (oldList != null) ? oldList.size() : 0;
            }

            @Override
            public int getNewListSize() {
                return (newList != null) ? newList.size() : 0;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Compares with Byte.equals, by value rather than by reference.
                return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
            }
        }
    }

    /**
     * Holds the fragment through a weak reference so queued messages do not keep a destroyed
     * fragment in memory; the no-argument Handler constructor ties it to the Looper of the thread
     * that creates it.
     */
    private static class SafeLifeCycleHandler extends Handler {
        public WeakReference<HomeTabWorkPlatformFragment> fragmentRef;

        public SafeLifeCycleHandler(HomeTabWorkPlatformFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void clear() {
            // After clear, later messages find no host and are ignored.
            fragmentRef.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment may already have been collected; its messages are then dropped.
            HomeTabWorkPlatformFragment host = fragmentRef.get();
            if (host == null) {
                return;
            }
            switch (msg.what) {
                // 更新用户信息
                case HomeContract.ACTION_CODE_USER_INFO_UPDATED:
                    host.updateUserInfo();
                    break;
                // 恢复补换卡订单
                case HomeContract.ACTION_CODE_REPLACE_CARD_ORDER:
                    // msg.obj must be a ReplaceCardOrderRecoverRespEntity or null, and null is
                    // treated as no order to recover.
                    host.showRecoverReplaceCardDialog((ReplaceCardOrderRecoverRespEntity) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void showRecoverReplaceCardDialog(final ReplaceCardOrderRecoverRespEntity entity) {
        // No order to recover, so the first replace-card step opens directly instead of the
        // dialog.
        if (entity == null) {
            startActivity(new Intent(getActivity(), ReplaceCardStepOneActivity.class));
            return;
        }
        mReplaceCardDialog = new CustomCenterDialog(getActivity());
        // Inflated with no parent, so layout params on the root of layout_dialog_replace_card are
        // not applied; the dialog receives the view through setContentView.
        View v = LayoutInflater.from(getActivity())
                               .inflate(R.layout.layout_dialog_replace_card, null);
        // The left button goes to the cancel listener and the right button to
        // ReplaceCardOrderResumeClickListener; each holds this fragment and the same entity.
        Button leftBtn = v.findViewById(R.id.button_dialog_common_left_button);
        Button rightBtn = v.findViewById(R.id.button_dialog_common_right_button);
        leftBtn.setOnClickListener(new ReplaceCardOrderCancelClickListener(this, entity));
        rightBtn.setOnClickListener(new ReplaceCardOrderResumeClickListener(this, entity));
        mReplaceCardDialog.setContentView(v);
        // Neither the back key nor a touch outside closes it, so the user must choose one of the
        // two buttons.
        mReplaceCardDialog.setCancelable(false);
        mReplaceCardDialog.setCanceledOnTouchOutside(false);
        mReplaceCardDialog.show();
    }
}
