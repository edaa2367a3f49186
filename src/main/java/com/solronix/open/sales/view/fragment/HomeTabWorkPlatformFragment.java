/*
 * Drives the work-platform tab, where each tapped tile starts a screen, opens a web page through
 * CommonWebActivity, or hands the work to the presenter. SafeLifeCycleHandler is created in
 * initData and given to the presenter in preparePresenter, so mHandler must already be set when
 * preparePresenter runs. When the handler receives a replace-card order message, it shows a dialog
 * that cannot be cancelled, and that dialog's two buttons hold this fragment and the order.
 * onDestroyView dismisses the dialog, cuts the handler's link to the fragment so late messages are
 * ignored, and unbinds the views.
 */
package com.solronix.open.sales.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseFragment;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;
import com.solronix.open.sales.utils.DensityUtil;
import com.solronix.open.sales.view.AdditionalMaterialsActivity;
import com.solronix.open.sales.view.CardQueryActivity;
import com.solronix.open.sales.view.CommonWebActivity;
import com.solronix.open.sales.view.DeviceManagerActivity;
import com.solronix.open.sales.view.FlowRechargeActivity;
import com.solronix.open.sales.view.MakeCardRecordVerifyActivity;
import com.solronix.open.sales.view.ReplaceCardStepOneActivity;
import com.solronix.open.sales.view.ShareNumberLibActivity;
import com.solronix.open.sales.view.SignUpUploadDataActivity;
import com.solronix.open.sales.view.TransferUserStepOnePswActivity;
import com.solronix.open.sales.widget.CustomCenterDialog;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class HomeTabWorkPlatformFragment extends AbsBaseFragment<HomeContract.Presenter> {

    @BindView(R.id.frameLayout_common_title_container)
    public FrameLayout mFrameLayoutTitleContainer;
    @BindView(R.id.textView_common_title_center)
    public TextView mTextViewTitleCenter;
    /**
     * Set in bindViews and released at the end of onDestroyView; the bound fields must not be
     * touched after that.
     */
    public Unbinder mUnBinder;
    public SafeLifeCycleHandler mHandler;
    /**
     * Stays null until the first recover dialog is built; the button listeners reach into this
     * field directly to dismiss it.
     */
    public Dialog mReplaceCardDialog;

    @Override
    public void bindViews(View view) {
        mUnBinder = ButterKnife.bind(this, view);
    }

    @Override
    public int initContentResId() {
        return R.layout.fragment_work_platform;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mHandler = new SafeLifeCycleHandler(this);
    }

    @Override
    public void initViews() {
        mTextViewTitleCenter.setText(R.string.function);
        // The title container is made tall enough to sit under the status bar, for example a 72 px
        // status bar plus a 144 px title_height gives a 216 px container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.getStatusBarHeight(mFrameLayoutTitleContainer.getContext())+
                        mFrameLayoutTitleContainer.getResources().getDimensionPixelOffset(R.dimen.title_height));
        mFrameLayoutTitleContainer.setLayoutParams(layoutParams);
        mPresenter.refreshUserInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing when the view is destroyed would outlive the view it was opened
        // from, so it is dismissed here.
        if (mReplaceCardDialog != null) {
            mReplaceCardDialog.dismiss();
        }
        // After this, handleMessage gets null from the weak reference and drops any message still
        // queued.
        mHandler.clearReference();
        mUnBinder.unbind();
    }

    @OnClick({R.id.linearLayout_fill_in_the_card,R.id.linearLayout_work_platform_merchant_activate, R.id.linearLayout_work_platform_recharge, R.id.linearLayout_work_platform_transfer, R.id.linearLayout_work_platform_card_query,
            R.id.linearLayout_work_platform_device_management, R.id.linearLayout_work_platform_phone_query, R.id.linearLayout_work_platform_business_order
            ,R.id.linearLayout_work_platform_share, R.id.linearLayout_work_platform_record, R.id.linearLayout_work_platform_join_the_record,
            R.id.linearLayout_work_platform_face_to_face_card_making, R.id.linearLayout_work_platform_real_name_collection, R.id.linearLayout_work_platform_remote_card_making, R.id.linearLayout_work_platform_share_card
                , R.id.linearLayout_work_platform_my_sell_card, R.id.linearLayout_work_platform_my_card, R.id.linearLayout_work_platform_my_activation_card})
    public void onViewClicked(View view) {
        // Each case either sets intent and breaks to the single startActivity at the end, or
        // returns because it showed a toast or dialog or handed the work to the presenter. Every
        // id in the annotation has its own case, so default only guards against other views.
        Intent intent;
        switch (view.getId()) {
            case R.id.linearLayout_work_platform_merchant_activate:
                UserEntity user = mPresenter.getUser();
                // Activation state "1" shows the already-activated toast and "3" the under-review
                // toast; any other state opens the upload screen. Nothing happens with no user.
                if (user == null) {
                    return;
                }
                if (user.getActivateState().equals("1")){
                    mPresenter.getView().showToast(R.string.you_has_been_activied);
                    return;
                }else if (user.getActivateState().equals("3")){
                    mPresenter.getView().showToast(R.string.your_activation_request_is_under_review);
                    return;
                }
                intent = new Intent(getActivity(), SignUpUploadDataActivity.class);
                break;
            case R.id.linearLayout_work_platform_recharge:
                intent = new Intent(getActivity(), FlowRechargeActivity.class);
                break;
            case R.id.linearLayout_work_platform_transfer:
                intent = new Intent(getActivity(), TransferUserStepOnePswActivity.class);
                break;
            case R.id.linearLayout_fill_in_the_card:
                // The replace-card flow goes on in showRecoverReplaceCardDialog once the handler
                // receives ACTION_CODE_REPLACE_CARD_ORDER.
                mPresenter.queryReplaceCardOrder();
                return;
            case R.id.linearLayout_work_platform_card_query:
                intent = new Intent(getActivity(), CardQueryActivity.class);
                break;
            case R.id.linearLayout_work_platform_device_management:
                intent = new Intent(getActivity(), DeviceManagerActivity.class);
                break;
            case R.id.linearLayout_work_platform_phone_query:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.phone_num_inquiry),"https://portal.example:443/kmweb/2020010900/pages/common/ext/phoneLifeCircleSearch.sales.html", false);
                break;
            case R.id.linearLayout_work_platform_business_order:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.sales_records),"https://portal.example:443/kmweb/2020010900/pages/sales/account/orderList.sales.html", false);
                break;
            case R.id.linearLayout_work_platform_join_the_record:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.join_the_record),"https://portal.example:443/kmweb/2020010900/pages/sales/order/buyDevice.sales.html", false);
                break;
            case R.id.linearLayout_work_platform_face_to_face_card_making:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.face_to_face_card_making),"https://portal.example:443/kmweb/2020010900/pages/common/card/search.sales.html?type=1", false);
                break;
            case R.id.linearLayout_work_platform_remote_card_making:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.remote_card_making),"https://portal.example:443/kmweb/2020010900/pages/common/make/chengCard.sales.html", false);
                break;
            case R.id.linearLayout_work_platform_my_sell_card:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.my_sell_card),"https://portal.example:443/kmweb/2020010900/pages/sales/discover/mySalePhone.sales.html", false);
                break;
            case R.id.linearLayout_work_platform_my_card:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.my_card),"https://portal.example:443/kmweb/2020010900/pages/common/mycard/index.sales.html?pageType=4", false);
                break;
            case R.id.linearLayout_work_platform_my_activation_card:
                intent = CommonWebActivity.createIntent(getActivity(),mPresenter.getTag(),getString(R.string.my_activate_card),"https://portal.example:443/kmweb/2020010900/pages/common/mycard/index.sales.html?pageType=6", false);
                break;
            case R.id.linearLayout_work_platform_real_name_collection:
                intent = new Intent(getActivity(), AdditionalMaterialsActivity.class);
                break;
            case R.id.linearLayout_work_platform_share:
                // With no user, the share tile does nothing at all.
                UserEntity entity = mPresenter.getUser();
                if (entity != null) {
                    // An activation-required value of "1" shows the plain activation dialog and
                    // skips the merchant status check entirely.
                    if (entity.getActivationRequired().equals("1")) {
                        mPresenter.getView().showActivationDialog(false,false);
                        return;
                    }
                    // Status "1" or "3" shows the additional-materials dialog, "4" shows the
                    // activation dialog, anything else checks share 7. loadMerchantStatus runs after every
                    // branch.
                    mPresenter.checkMerchantStatus(new Action1<String>() {
                        @Override
                        public void call(String documentStatus) {
                            if (TextUtils.equals("1",documentStatus)||TextUtils.equals("3",documentStatus)){
                                mPresenter.getView().showMerchantNeedAdditionalDialog();
                            }else if (TextUtils.equals("4",documentStatus)){
                                mPresenter.getView().showActivationDialog(true,true);
                            }else {
                                mPresenter.checkShareControl(7);
                            }
                            mPresenter.loadMerchantStatus();
                        }
                    });
                }
                // The share case never starts an activity itself; any follow-up comes from the
                // view methods or presenter calls in the callback.
                return;
            case R.id.linearLayout_work_platform_record:
                intent = new Intent(getActivity(), MakeCardRecordVerifyActivity.class);
                break;
            case R.id.linearLayout_work_platform_share_card:
                intent = new Intent(getActivity(), ShareNumberLibActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * 恢复换卡dialog
     *
     * @param entity 恢复对象
     */
    private void showRecoverReplaceCardDialog(ReplaceCardOrderRecoverRespEntity entity) {
        // A null order means there is nothing to recover, so the user goes straight to the first
        // replace-card step instead of seeing the dialog.
        if (entity == null) {
            startActivity(new Intent(getActivity(), ReplaceCardStepOneActivity.class));
            return;
        }
        // The dialog is kept in the field so that the cancel listener, onDestroyView and later
        // calls can reach it.
        mReplaceCardDialog = new CustomCenterDialog(getActivity());
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_replace_card, null);
        Button btnLeft = dialogView.findViewById(R.id.button_dialog_common_left_button);
        Button btnRight = dialogView.findViewById(R.id.button_dialog_common_right_button);
        // The left button cancels the order and the right button resumes it; both listeners get
        // this fragment and the same order entity.
        btnLeft.setOnClickListener(new ReplaceCardOrderCancelClickListener(this, entity));
        btnRight.setOnClickListener(new ReplaceCardOrderResumeClickListener(this, entity));
        mReplaceCardDialog.setContentView(dialogView);
        // With back and outside touches both disabled, the dialog closes only through one of its
        // two buttons.
        mReplaceCardDialog.setCancelable(false);
        mReplaceCardDialog.setCanceledOnTouchOutside(false);
        mReplaceCardDialog.show();
    }

    private void updateUserInfo() {

    }

    @Override
    public void preparePresenter() {
        super.preparePresenter();
        // mHandler must be non-null here, so initData has to have run first; the presenter then
        // sends its results to this handler.
        mPresenter.bindHandler(mHandler);
        updateUserInfo();
    }


    /**
     * Being static, the handler holds no hidden reference to the fragment, and the weak reference
     * lets the fragment be collected while messages are still pending.
     */
    public static class SafeLifeCycleHandler extends Handler {
        public WeakReference<HomeTabWorkPlatformFragment> fragmentRef;

        public SafeLifeCycleHandler(HomeTabWorkPlatformFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void clearReference() {
            fragmentRef.clear();
        }


        @Override
        public void handleMessage(Message msg) {
            // The fragment is read once into a local, so it cannot disappear partway through
            // handling a message.
            final HomeTabWorkPlatformFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                case HomeContract.ACTION_CODE_USER_INFO_UPDATED: {
                    fragment.updateUserInfo();
                }
                break;
                case HomeContract.ACTION_CODE_REPLACE_CARD_ORDER: {
                    // msg.obj is cast directly, so this message must carry a
                    // ReplaceCardOrderRecoverRespEntity or null, and null leads to the first-step
                    // screen.
                    fragment.showRecoverReplaceCardDialog((ReplaceCardOrderRecoverRespEntity) msg.obj);
                }
                break;
                default:
                    break;
            }
        }
    }
}
