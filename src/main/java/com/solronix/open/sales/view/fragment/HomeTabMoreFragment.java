/*
 * Shows the signed-in user's profile, account labels and merchant status on a settings tab, and
 * routes each tap to another screen or to a presenter call. The presenter holds the user.
 * SafeLifeCycleHandler is created in initData and bound to the presenter, and it turns incoming
 * action codes into calls to updateUserInfo, updateUnread or showMerchantAdditionalStatus.
 * onResume and onHiddenChanged ask the presenter for refreshes, and the views change only when
 * those handler messages arrive. Logout goes through a lazily built dialog whose two button
 * listeners reach back into mDialogLogout and mPresenter, and onDestroyView drops the presenter
 * and handler state and unbinds the views.
 */
package com.solronix.open.sales.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.leaf.library.StatusBarUtil;
import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseFragment;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.service.PushIntentService;
import com.solronix.open.sales.utils.DialogUtil;
import com.solronix.open.sales.view.AboutActivity;
import com.solronix.open.sales.view.ChangeStoreAddressActivity;
import com.solronix.open.sales.view.CommonWebActivity;
import com.solronix.open.sales.view.MerchantAdditionalMaterialsActivity;
import com.solronix.open.sales.view.MessageCenterActivity;
import com.solronix.open.sales.view.PaymentManagementActivity;
import com.solronix.open.sales.view.PermitManagementActivity;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class HomeTabMoreFragment extends AbsBaseFragment<HomeContract.Presenter> {
    @BindView(R.id.frameLayout_common_title_container)
    public FrameLayout mFrameLayoutTitleContainer;
    @BindView(R.id.textView_common_title_center)
    public TextView mTextViewTitleCenter;
    @BindView(R.id.textView_common_title_left)
    public TextView mTextViewTitleLeft;
    @BindView(R.id.imageView_common_title_right)
    public ImageView mImageViewTitleRight;
    @BindView(R.id.frameLayout_home_tab_more_fragment_permit_management_container)
    public RelativeLayout mFrameLayoutPermitManagement;
    /**
     * Account-type label: hidden for user type "1", and given a text and shown for types "2" to
     * "5".
     */
    @BindView(R.id.textView_home_tab_more_fragment_status)
    public TextView mTextViewStatus;
    @BindView(R.id.textView_home_tab_more_fragment_name)
    public TextView mTextViewName;
    @BindView(R.id.textView_home_tab_more_fragment_phone)
    public TextView mTextViewPhone;
    /**
     * Visible only while the user's activate state is "1".
     */
    @BindView(R.id.textView_home_tab_more_fragment_state)
    public TextView mTextViewState;
    /**
     * Shown only for merchant status "1", "3" or "4", as set by showMerchantAdditionalStatus.
     */
    @BindView(R.id.textView_home_tab_more_fragment_merchant_state)
    public TextView mTextViewMerchantState;
    @BindView(R.id.textView_home_tab_more_fragment_my_invite_code)
    public TextView mTextViewInviteCode;
    /**
     * Written only for users whose type is not "1" and who have a permit in state "2" or "3".
     */
    @BindView(R.id.textView_home_tab_more_fragment_permit_expire_date)
    public TextView mTextViewPermitExpireDate;
    /**
     * Null until the first logout tap, then kept and reused; both logout listeners dismiss it
     * through their fragment field.
     */
    public Dialog mDialogLogout;
    /**
     * Created in initData, bound to the presenter again in preparePresenter, and emptied in
     * onDestroyView.
     */
    public SafeLifeCycleHandler mHandler;

    /**
     * Set by bindViews and released in onDestroyView.
     */
    public Unbinder mUnBinder;

    @Override
    public int initContentResId() {
        return R.layout.fragment_more;
    }

    @Override
    public void bindViews(View rootView) {
        // Every @BindView field stays null until this call fills it, so it must come before
        // initData touches the views.
        mUnBinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTextViewTitleCenter.setText(R.string.setting);
        mTextViewTitleLeft.setVisibility(View.GONE);
        // Starts with the no-unread icon; updateUnread swaps it once the presenter's unread flag
        // is read.
        mImageViewTitleRight.setImageResource(R.drawable.more_icon_message_f);
        mImageViewTitleRight.setVisibility(View.VISIBLE);
        // Adjusts the title container's height and padding for the status bar.
        StatusBarUtil.setHeightAndPadding(getActivity(), mFrameLayoutTitleContainer);
        // The handler must exist and be bound before any presenter result can reach this
        // fragment's views.
        mHandler = new SafeLifeCycleHandler(this);
        mPresenter.bindHandler(mHandler);
        // With no user loaded yet, the profile views stay empty until a USER_INFO_UPDATED message
        // arrives.
        if (mPresenter.getUser() != null) {
            updateUserInfo();
        }
    }

    /**
     * Every id in this list has a matching case below, so a click on any of them is handled.
     */
    @OnClick({R.id.textView_home_tab_more_fragment_policies,
            R.id.textView_home_tab_more_fragment_set_password,
            R.id.frameLayout_home_tab_more_fragment_permit_management_container,
            R.id.textView_home_tab_more_fragment_change_address,
            R.id.textView_home_tab_more_fragment_change_phone,
            R.id.textView_home_tab_more_fragment_help,
            R.id.textView_home_tab_more_fragment_about,
            R.id.textView_home_tab_more_fragment_receivables_management,
            R.id.textView_more_logout,
            R.id.textView_home_tab_more_fragment_company_profile,
            R.id.linearLayout_home_tab_more_fragment_my_invite_code_container,
            R.id.textView_home_tab_more_fragment_join_contract,
            R.id.textView_home_tab_more_fragment_merchant_state,
            R.id.imageView_common_title_right
    })
    public void onClick(View view) {
        // Read once per click. The cases that need the user do nothing when it is null.
        final UserEntity user = mPresenter.getUser();
        Intent intent;
        switch (view.getId()) {
            case R.id.textView_home_tab_more_fragment_set_password:
                // Set-password and change-phone both go through checkPasswordSet; only the flag
                // differs, false here and true for change-phone.
                mPresenter.checkPasswordSet(false);
                break;
            case R.id.frameLayout_home_tab_more_fragment_permit_management_container:
                // Permit management opens only for activate state "1". Any other state just shows
                // a toast; with no user yet nothing happens.
                if (user == null) {
                    break;
                }
                if (user.getActivateState().equals("1")) {
                    UserEntity userEntity = mPresenter.getUser();
                    if (userEntity != null) {
                        intent = PermitManagementActivity.createIntent(view.getContext(), userEntity.getPermit());
                        startActivity(intent);
                    }
                } else {
                    showToast(R.string.have_not_activited);
                }
                break;
            case R.id.textView_home_tab_more_fragment_change_address:
                if (user != null) {
                    // User type "1" never reaches the merchant-status check and gets the
                    // activation dialog with (false, false) instead.
                    if (user.getUserType().equals("1")) {
                        mPresenter.getView().showActivationDialog(false, false);
                    } else {
                        // The state arrives through a callback. "1" or "3" asks for additional
                        // materials, "4" shows the activation dialog with (true, true), and any
                        // other value, including null, opens the address screen. loadMerchantStatus runs
                        // after every branch.
                        mPresenter.checkMerchantStatus(new Action1<String>() {
                            @Override
                            public void call(String state) {
                                if (TextUtils.equals("1", state) || TextUtils.equals("3", state)) {
                                    mPresenter.getView().showMerchantNeedAdditionalDialog();
                                } else if (TextUtils.equals("4", state)) {
                                    mPresenter.getView().showActivationDialog(true, true);
                                } else {
                                    startActivity(new Intent(getContext(), ChangeStoreAddressActivity.class));
                                }

                                mPresenter.loadMerchantStatus();
                            }
                        });
                    }
                }
                break;
            case R.id.textView_home_tab_more_fragment_change_phone:
                mPresenter.checkPasswordSet(true);
                break;
            case R.id.textView_home_tab_more_fragment_help:
                // Records event code C006 through the presenter before the help page opens.
                mPresenter.logEvent("C006");
                // The help, policies and company-profile pages all pass true as the last argument;
                // only the join-contract page passes false.
                intent = CommonWebActivity.createIntent(getActivity(), mPresenter.getTag(), getString(R
                        .string.help_center), "https://app.example:443/app/help.html", true);
                startActivity(intent);
                break;
            case R.id.textView_home_tab_more_fragment_about:
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.textView_home_tab_more_fragment_receivables_management:
                intent = new Intent(getActivity(), PaymentManagementActivity.class);
                startActivity(intent);
                break;
            case R.id.textView_home_tab_more_fragment_policies:
                intent = CommonWebActivity.createIntent(getActivity(), mPresenter.getTag(), getString(R
                        .string.policies), "https://app.example:443/app/zhuanqiangonglue.html", true);
                startActivity(intent);
                break;
            case R.id.textView_more_logout:
                showLogoutDialog();
                break;
            case R.id.textView_home_tab_more_fragment_company_profile:
                intent = CommonWebActivity.createIntent(getActivity(), mPresenter.getTag(), getString(R
                        .string.company_profile), "https://app.example:443/app/companyHistory.html", true);
                startActivity(intent);
                break;
            case R.id.textView_home_tab_more_fragment_join_contract:
                // The contract page's query string carries the user's createdTime, so with no user
                // loaded the tap does nothing.
                UserEntity contractUser = mPresenter.getUser();
                if (contractUser == null) {
                    break;
                }
                intent = CommonWebActivity.createIntent(getActivity(), mPresenter.getTag(), getString(R
                        .string.join_contract), "https://app.example:443/kmweb/2020010900/pages/common" +
                        "/ext/agreementEntry.app.html?createdTime=" + contractUser.getCreatedTime(), false);
                startActivity(intent);
                break;
            case R.id.linearLayout_home_tab_more_fragment_my_invite_code_container:
                if (user != null) {
                    // Type "1" users are stopped here in the same way as for change-address.
                    if (user.getUserType().equals("1")) {
                        mPresenter.getView().showActivationDialog(false, false);
                    } else {
                        // Same state gating as change-address, but when the state passes it calls
                        // checkShareControl(5) instead of opening a screen.
                        mPresenter.checkMerchantStatus(new Action1<String>() {
                            @Override
                            public void call(String state) {
                                if (TextUtils.equals("1", state) || TextUtils.equals("3", state)) {
                                    mPresenter.getView().showMerchantNeedAdditionalDialog();
                                } else if (TextUtils.equals("4", state)) {
                                    mPresenter.getView().showActivationDialog(true, true);
                                } else {
                                    mPresenter.checkShareControl(5);
                                }
                                mPresenter.loadMerchantStatus();
                            }
                        });
                    }
                }
                break;
            case R.id.textView_home_tab_more_fragment_merchant_state:
                // Opens no matter what the status is; the label itself is visible only for states
                // "1", "3" and "4".
                startActivity(new Intent(view.getContext(), MerchantAdditionalMaterialsActivity.class));
                break;
            case R.id.imageView_common_title_right:
                intent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Refreshes only when the tab becomes visible again; unlike onResume, it does not call
     * preparePresenter.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mPresenter.refreshUserInfo();
            mPresenter.loadMerchantStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Neither call's return value is used here; new data shows up only through the handler
        // cases.
        mPresenter.refreshUserInfo();
        mPresenter.loadMerchantStatus();
        // The merchant status and user info refresh on every resume. Rebinding the handler and starting
        // the push service only happen while this tab is visible.
        if (!isHidden()) {
            preparePresenter();
        }
    }

    /**
     * Binds mHandler to the presenter again, starts the push service, then syncs the message icon.
     */
    @Override
    public void preparePresenter() {
        super.preparePresenter();
        mPresenter.bindHandler(mHandler);
        PushIntentService.start(getActivity(), "0", "0", mPresenter.getTag(), true);
        // Reads the presenter's unread flag directly, so the icon is correct without waiting for
        // an UNREAD_UPDATED message.
        updateUnread();
    }


    /**
     * Built once and reused on later clicks.
     */
    private void showLogoutDialog() {
        if (mDialogLogout == null) {
            // Cancel and done buttons are colored blue and red, and each one gets a listener that
            // keeps this fragment to reach the dialog and presenter.
            mDialogLogout = DialogUtil.createDialog(getActivity(), getString(R.string.sure_to_logout), R.drawable.icon_prompt, getString(R.string.cancel), getString(R.string.done), R.color.blue, R.color.red, new LogoutCancelClickListener(this), new LogoutConfirmClickListener(this), false);
        }
        // Called on every tap, whether the dialog was just built or is being reused.
        mDialogLogout.show();
    }

    /**
     * Rebuilds the profile views from the presenter's current user; with no user it changes
     * nothing.
     */
    private void updateUserInfo() {
        UserEntity userEntity = mPresenter.getUser();
        if (userEntity != null) {
            if (userEntity.getUserType().equals("1")) {
                mTextViewName.setText(userEntity.getName());
            } else {
                mTextViewName.setText(userEntity.getName());
                // With no permit the expiry text is left as it was, and type "1" users never touch
                // it.
                if (userEntity.getPermit() != null) {
                    if (TextUtils.equals("2", userEntity.getPermit().getState()) || TextUtils.equals("3", userEntity.getPermit().getState())) {
                        // Example: with end date E, state "2" gives E followed by the expired
                        // string, state "3" gives E followed by the has-been-expired string, and
                        // both are shown in red.
                        String endDate = (TextUtils.equals("2", userEntity.getPermit().getState()) ? userEntity.getPermit().getEndDate() + getString(R.string.expired) : userEntity.getPermit().getEndDate() + getString(R.string.has_been_expired));
                        mTextViewPermitExpireDate.setText(endDate);
                        mTextViewPermitExpireDate.setTextColor(ContextCompat.getColor(mTextViewName.getContext(), R.color.red));
                    } else {
                        // For any other permit state the text is cleared, but the color set above
                        // is not reset.
                        mTextViewPermitExpireDate.setText("");
                    }
                }
            }
            if (userEntity.getActivateState().equals("1")) {
                mTextViewState.setVisibility(View.VISIBLE);
            } else {
                mTextViewState.setVisibility(View.GONE);
            }
            mTextViewPhone.setText(userEntity.getPhone());
            // A user type outside "1" to "5" matches no case and leaves the label's text and
            // visibility as they were.
            switch (userEntity.getUserType()) {
                case "1":
                    mTextViewStatus.setVisibility(View.GONE);
                    break;
                case "2":
                    mTextViewStatus.setText(R.string.business_account);
                    mTextViewStatus.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    mTextViewStatus.setText(R.string.popularize);
                    mTextViewStatus.setVisibility(View.VISIBLE);

                    break;
                case "4":
                    mTextViewStatus.setText(R.string.cooperation);
                    mTextViewStatus.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    mTextViewStatus.setText(R.string.strategic_cooperation);
                    mTextViewStatus.setVisibility(View.VISIBLE);
                    break;
            }
            // Type "1" users get a blank invite code; for all others it is copied from the user.
            if (userEntity.getUserType().equals("1")) {
                mTextViewInviteCode.setText("");
            } else {
                mTextViewInviteCode.setText(userEntity.getInviteCode());
            }
        }
    }


    /**
     * Switches between the unread (_s) and no-unread (_f) icons on the presenter's current flag.
     */
    private void updateUnread() {
        if (mPresenter.hasUnreadMessage()) {
            mImageViewTitleRight.setImageResource(R.drawable.more_icon_message_s);
        } else {
            mImageViewTitleRight.setImageResource(R.drawable.more_icon_message_f);
        }
    }


    /**
     * Uses the same status values as the click gating: "1" or "3" ask for materials, "4" is under
     * review, and anything else, including null, hides the label.
     */
    private void showMerchantAdditionalStatus(String status) {
        if (TextUtils.equals("1", status) || TextUtils.equals("3", status)) {
            mTextViewMerchantState.setText(R.string.need_additional);
            mTextViewMerchantState.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("4", status)) {
            mTextViewMerchantState.setText(R.string.additional_under_review);
            mTextViewMerchantState.setVisibility(View.VISIBLE);
        } else {
            mTextViewMerchantState.setText(null);
            mTextViewMerchantState.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter = null;
        // A null token removes every pending callback and message queued on this handler.
        mHandler.removeCallbacksAndMessages(null);
        // After this, any message still dispatched finds no fragment and returns at once.
        mHandler.clearFragmentRef();
        mUnBinder.unbind();
    }

    /**
     * As a static nested class it holds the fragment only through a weak reference, so queued
     * messages do not keep a destroyed fragment reachable.
     */
    public static class SafeLifeCycleHandler extends Handler {
        public WeakReference<HomeTabMoreFragment> fragmentRef;

        public SafeLifeCycleHandler(HomeTabMoreFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void clearFragmentRef() {
            fragmentRef.clear();
        }

        @Override
        public void handleMessage(Message msg) {
            HomeTabMoreFragment fragment = fragmentRef.get();
            // Messages that arrive after the fragment is cleared or collected are dropped.
            if (fragment == null) return;

            // Codes other than the three below are ignored.
            switch (msg.what) {
                // user info changed
                case HomeContract.ACTION_CODE_USER_INFO_UPDATED:
                    fragment.updateUserInfo();
                    break;
                // unread message state changed
                case HomeContract.ACTION_CODE_UNREAD_UPDATED:
                    fragment.updateUnread();
                    break;
                // merchant additional material status received
                case HomeContract.ACTION_CODE_MERCHANT_STATUS:
                    // The message object is expected to be the status string; null hides the
                    // label.
                    fragment.showMerchantAdditionalStatus((String) msg.obj);
                    break;
            }
        }
    }
}
