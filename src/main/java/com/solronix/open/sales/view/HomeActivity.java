package com.solronix.open.sales.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseFragment;
import com.solronix.open.sales.base.AbsWebBaseActivity;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.entity.Tab;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.web.HeaderInfo;
import com.solronix.open.sales.presenter.HomePresenter;
import com.solronix.open.sales.utils.DensityUtil;
import com.solronix.open.sales.utils.DialogUtil;
import com.solronix.open.sales.utils.FilterOnClickEvent;
import com.solronix.open.sales.view.fragment.HomeTabAccountFragment;
import com.solronix.open.sales.view.fragment.HomeTabCardPanelFragment;
import com.solronix.open.sales.view.fragment.HomeTabInterpersonalFragment;
import com.solronix.open.sales.view.fragment.HomeTabMoreFragment;
import com.solronix.open.sales.view.fragment.HomeTabWorkPlatformFragment;
import com.solronix.open.sales.widget.CustomCenterDialog;

/**
 * This application of home page view interface control layer (MVP framework).
 */

public class HomeActivity extends AbsWebBaseActivity<HomeContract.Presenter> implements HomeContract.View {
    public static final int TAB_INDEX_CARD_PANEL = 0;
    public static final int TAB_INDEX_WORK_PLATFORM = 1;
    public static final int TAB_INDEX_INTERPERSONAL = 2;
    public static final int TAB_INDEX_ACCOUNT = 3;
    public static final int TAB_INDEX_MORE = 4;
    
    @BindView(R.id.radioGroup_home_activity_bottom_button_container)
    public RadioGroup mRadioGroupButtonContainer;
    @BindView(R.id.fab_home)
    public CardView mFab;
    @BindView(R.id.radioButton_home_activity_card_panel)
    public RadioButton mRadioButtonCardPanel;
    @BindView(R.id.radioButton_home_center)
    public RadioButton mRadioButtonCenter;
    @BindView(R.id.radioButton_home_activity_interpersonal)
    public RadioButton mRadioButtonInter;
    @BindView(R.id.radioButton_home_activity_more)
    public RadioButton mRadioButtonMore;
    @BindView(R.id.frameLayout_home_activity_content_container)
    public FrameLayout mFrameLayoutContentContainer;
    public FragmentManager mFragmentManager;
    /**
     * The current Tab position being displayed.
     */
    public int mTabCheckedIndex = -1;

    /**
     * All the tab contents and information.
     */
    public static final Tab[] TABS = new Tab[5];

    static {
        // Each entry must sit at the index of its TAB_INDEX constant. Its tag is the fragment
        // manager key that selectTab and the lookups below use.
        TABS[TAB_INDEX_CARD_PANEL] = new Tab("tab_card_panel", HomeTabCardPanelFragment.class, R.string.
                card_panel);
        TABS[TAB_INDEX_WORK_PLATFORM] = new Tab("tab_card_work_platform", HomeTabWorkPlatformFragment.class,
                R.string.function);
        TABS[TAB_INDEX_INTERPERSONAL] = new Tab("tab_interpersonal", HomeTabInterpersonalFragment.class,
                R.string
                .interpersonal);
        TABS[TAB_INDEX_ACCOUNT] = new Tab("tab_account", HomeTabAccountFragment.class, R.string
                .account);
        TABS[TAB_INDEX_MORE] = new Tab("tab_more", HomeTabMoreFragment.class, R.string.setting);
    }


    @Override
    public int initContentResId() {
        return R.layout.activity_home;
    }

    @Override
    public boolean enableTitle() {
        return false;
    }

    @Override
    public int initTitleResId() {
        return R.layout.layout_home_title;
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initCreate(Bundle savedInstance) {
        ButterKnife.bind(this);
        FilterOnClickEvent.init();
        mPresenter = new HomePresenter();
        mPresenter.attachView(this, savedInstance);
        mPresenter.checkUnread();

        // Must be set before checkCompoundButton because selectTab uses it. The presenter is
        // attached first for the same reason.
        mFragmentManager = getSupportFragmentManager();
        // Without restored presenter state the card panel opens. Otherwise the saved index is
        // used; a saved -1 selects nothing.
        if (!mPresenter.restoreState(savedInstance)) {
            checkCompoundButton(TAB_INDEX_CARD_PANEL);
        } else {
            checkCompoundButton(savedInstance.getInt("home_state_key_selected_index", TAB_INDEX_CARD_PANEL));
        }
    }

    /**
     * The center button and the interpersonal button mirror each other: checking either one checks
     * the other, and checking any other tab unchecks the center button. Uncheck events are
     * ignored.
     */
    @OnCheckedChanged({R.id.radioButton_home_activity_card_panel, R.id.radioButton_home_activity_work_platform,
            R.id.radioButton_home_activity_interpersonal, R.id.radioButton_home_activity_account, R.id
            .radioButton_home_activity_more, R.id.radioButton_home_center})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // Checking the card panel only falls through to uncheck the center button. The tab
            // itself is switched in onClick.
            case R.id.radioButton_home_activity_card_panel:
                // The card panel tab is selected in onClick.
                if (isChecked) {
                    break;
                }
                return;
            case R.id.radioButton_home_activity_work_platform:
                if (isChecked) {
                    selectTab(TAB_INDEX_WORK_PLATFORM);
                    break;
                }
                return;
            case R.id.radioButton_home_activity_interpersonal:
                if (isChecked) {
                    selectTab(TAB_INDEX_INTERPERSONAL);
                    // Keeps the center button checked alongside the interpersonal tab; the return
                    // skips the uncheck at the end.
                    mRadioButtonCenter.setChecked(true);
                    return;
                }
                return;
            case R.id.radioButton_home_activity_account:
                if (isChecked) {
                    selectTab(TAB_INDEX_ACCOUNT);
                    break;
                }
                return;
            case R.id.radioButton_home_activity_more:
                if (isChecked) {
                    selectTab(TAB_INDEX_MORE);
                    break;
                }
                return;
            case R.id.radioButton_home_center:
                if (isChecked) {
                    // Hands off to the interpersonal branch, which selects the tab. That branch
                    // checks the center button again, but it is already checked, so no further
                    // event fires.
                    mRadioButtonInter.setChecked(true);
                    return;
                }
                return;
            default:
                return;
        }
        // Reached only through the break of a checked card panel, work platform, account or more
        // button.
        mRadioButtonCenter.setChecked(false);
    }

    @OnClick(R.id.radioButton_home_activity_card_panel)
    public void onClick(View view) {
        if (view.getId() == R.id.radioButton_home_activity_card_panel) {
            // Click on the home label span within the current page.
            if (mTabCheckedIndex == TAB_INDEX_CARD_PANEL) {
                // A second click on the card panel while it is already current reloads its web
                // page instead of switching.
                Fragment fragment = mFragmentManager.findFragmentByTag(TABS[TAB_INDEX_CARD_PANEL].tag);
                if (fragment instanceof HomeTabCardPanelFragment) {
                    ((HomeTabCardPanelFragment) fragment).reloadWeb();
                }
            } else {
                selectTab(TAB_INDEX_CARD_PANEL);
            }
        }
    }

    @Override
    public boolean isKeyboardActive() {
        Rect r = new Rect();
        //The application can display the area size after changing the keyboard status.
        findViewById(android.R.id.content).getWindowVisibleDisplayFrame(r);
        // True when the visible frame is shorter than three quarters of the screen height plus the
        // status bar. Example: a 1920 screen with a 72 status bar gives 1512, so a 1000 pixel
        // frame counts as keyboard shown.
        return r.height() < DensityUtil.getScreenHeight(mAppContext) / 4f * 3 + DensityUtil.getStatusBarHeight(mAppContext);
    }

    @Override
    public void setHeader(HeaderInfo headerInfo) {
        // Forwarded only while the card panel is the current tab.
        if (mTabCheckedIndex == TAB_INDEX_CARD_PANEL) {
            Fragment fragment = mFragmentManager.findFragmentByTag(TABS[TAB_INDEX_CARD_PANEL].tag);
            if (fragment instanceof HomeTabCardPanelFragment) {
                ((HomeTabCardPanelFragment) fragment).setHeader();
            }
        }
    }

    @Override
    public void pageReload(String reloadPageFromUrl, String urlQuerySuffix) {
        // Expects the card panel fragment to have been added already by selectTab.
        HomeTabCardPanelFragment fragment = (HomeTabCardPanelFragment) mFragmentManager.findFragmentByTag(
                TABS[TAB_INDEX_CARD_PANEL].tag);
        fragment.loadUrl(reloadPageFromUrl);
    }

    @Override
    public void deviceConnected() {
        
    }

    @Override
    public void deviceDisconnected() {
        
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.saveState(outState);
        // Same key that initCreate reads back after recreation.
        outState.putInt("home_state_key_selected_index", mTabCheckedIndex);
    }

    /**
     * Master page view selection TAB method.
     * In the dynamic management TAB core methods.
     *
     * @param index TAB selected position index.
     */
    private synchronized void selectTab(final int index) {
        // Skips work when the tab is already current. mTabCheckedIndex starts at -1, so the first
        // call always proceeds.
        if (mTabCheckedIndex == index) {
            return;
        }

        mTabCheckedIndex = index;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        try {
            for (int i = 0; i < TABS.length; i++) {
                Fragment tmpFragment = mFragmentManager.findFragmentByTag(TABS[i].tag);
                // Fragments are created lazily. A missing fragment is added only for the selected
                // tab; other missing tabs stay absent until they are first selected.
                if (tmpFragment == null) {
                    if (index == i) {
                        tmpFragment = (AbsBaseFragment) TABS[i].clazz.newInstance();
                        ((AbsBaseFragment) tmpFragment).setPresenter(mPresenter);
                        fragmentTransaction.add(R.id.frameLayout_home_activity_content_container, tmpFragment,
                                TABS[i].tag).show(tmpFragment);
                    }
                } else {

                    //Update the binding view interface.
                    ((AbsBaseFragment) tmpFragment).setPresenter(mPresenter);

                    if (index == i) {
                        fragmentTransaction.show(tmpFragment);
                    } else {
                        fragmentTransaction.hide(tmpFragment);
                    }
                }
            }
            // Commits synchronously so that findFragmentByTag sees the fragment as soon as this
            // returns, which onClick, setHeader and pageReload depend on. State loss is allowed so
            // that a switch arriving after onSaveInstanceState does not throw.
            fragmentTransaction.commitNowAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkAdditional() {
        UserEntity user = mPresenter.getUser();
        // Only state "3" gives the under-review message; a null user or any other state gives the
        // not-activated message.
        if (null != user && user.getActivateState().equals("3")) {
            showToast(R.string.your_activation_request_is_under_review);
        } else {
            showToast(R.string.you_have_not_activated_yet);
        }
    }

    @Override
    public void showSetPSWDialog(final boolean isCreatePSW) {
        // Built once and reused; the confirm click passes on the latest call's flag.
        mSetPSWDialogCreatePSW = isCreatePSW;
        if (mSetPSWDialog == null) {
            mSetPSWDialog = DialogUtil.createDialog(getActivity(), getString(R.string.you_have_not_set_psw),
                    R.drawable.icon_prompt, getString(R.
                            string.cancel), getString(R.string.done), R.color.blue, R.color.red, new View
                            .OnClickListener
                            () {
                        @Override
                        public void onClick(View v) {
                            mSetPSWDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(SetPSWActivity.createIntent(getActivity(), mSetPSWDialogCreatePSW));
                            mSetPSWDialog.dismiss();
                        }
                    }, false);
        }
        mSetPSWDialog.show();
    }

    public static Intent createIntent(final Context context, int pagePosition) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("index", pagePosition);
        return intent;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 marks a missing extra. Only non-negative values switch tabs, and values above
        // TAB_INDEX_MORE fall to the default case in checkCompoundButton.
        int pagePosition = intent.getIntExtra("index", -1);
        if (pagePosition >= 0) {
            checkCompoundButton(pagePosition);
        }
    }

    private void checkCompoundButton(int pagePosition) {
        switch (pagePosition) {
            case TAB_INDEX_CARD_PANEL:
                // performClick is used instead of check so that onClick runs and selects the tab.
                // A plain check would only reach onCheckedChanged, and that never selects the card
                // panel.
                mRadioButtonCardPanel.performClick();
                break;
            case TAB_INDEX_WORK_PLATFORM:
                mRadioGroupButtonContainer.check(R.id.radioButton_home_activity_work_platform);
                break;
            case TAB_INDEX_INTERPERSONAL:
                mRadioGroupButtonContainer.check(R.id.radioButton_home_activity_interpersonal);
                break;
            case TAB_INDEX_ACCOUNT:
                mRadioGroupButtonContainer.check(R.id.radioButton_home_activity_account);
                break;
            case TAB_INDEX_MORE:
                mRadioGroupButtonContainer.check(R.id.radioButton_home_activity_more);
                break;
            default:
                break;
        }
    }

    public Dialog mDialogQrCode;
    public Dialog mSetPSWDialog;
    public boolean mSetPSWDialogCreatePSW;

    @Override
    public void showQrCodeDialog() {
        // Built once and reused. onReceiveQrCode fills it only while it is showing.
        if (mDialogQrCode == null) {
            mDialogQrCode = new CustomCenterDialog(this);
            View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_my_qr_code, null);
            mDialogQrCode.setContentView(dialogView);
        }

        if (!mDialogQrCode.isShowing()) {
            mDialogQrCode.show();
        }

        // Runs on every call, even when the dialog was already showing.
        mPresenter.loadInviteQrCode();
    }

    @Override
    public void showYTSecretDealDialog(){
        // A new dialog is built on each call.
        final CustomCenterDialog dialog = new CustomCenterDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_secret_deal, null);
        dialog.setContentView(dialogView);
        // Neither back nor an outside touch closes this dialog; the right button hands it to the
        // presenter.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WebView webView = dialogView.findViewById(R.id.webView_dialog);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the page load instead of proceeding.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://km.example/appEntry/privacyAgreement.html");
        dialogView.findViewById(R.id.button_dialog_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.acceptPrivacyAgreement(dialog);
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the window does not outlive the activity, then cleared so showQrCodeDialog
        // would build a fresh one.
        if (mDialogQrCode != null) {
            mDialogQrCode.dismiss();
        }
        mDialogQrCode = null;
        
        if (mSetPSWDialog != null) {
            mSetPSWDialog.dismiss();
        }
        dismissDeviceIsDisConnectedDialog();
    }

    @Override
    public void onReceiveQrCode(String inviteCode, Bitmap bitmap) {
        if (mDialogQrCode != null && mDialogQrCode.isShowing()) {
            ImageView imageQrCode = mDialogQrCode.findViewById(R.id
                    .imageView_my_qr_code_dialog_qr_code);
            imageQrCode.setImageBitmap(bitmap);
            TextView textViewInviteCode = mDialogQrCode.findViewById(R.id
                    .textView_my_qr_code_dialog_invite_code);
            textViewInviteCode.setText(inviteCode);
        }
    }

    @Override
    public void dismissQrCodeDialog() {
        if (mDialogQrCode != null && mDialogQrCode.isShowing()) {
            mDialogQrCode.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Every resume repeats the version check and the merchant status load.
        super.onResume();
        //Check the download to new versions.
        mPresenter.checkVersion();

        mPresenter.loadMerchantStatus();
    }

    @Override
    public void startLoginView() {
        // This activity is finished, so going back from the login screen does not return here.
        finish();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void updateUnread(int count) {
        // Any positive count switches the More button's top icon to the unread variant; zero or a
        // negative count restores the plain one.
        if (count > 0){
            mRadioButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_table_more_unread), null, null);
        } else {
            mRadioButtonMore.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.selector_table_more), null, null);
        }
    }

    @Override
    public void onShareControl(int result) {
        // Only -1, 0, 5 and 7 have an effect; any other result is ignored.
        switch (result){
            case -1:
                showToast(R.string.no_share_permission);
                break;
            case 0:
                showToast(R.string.query_share_permission_failed);
                break;
            case 5:
                showQrCodeDialog();
                break;
            case 7:
                startView(new Intent(this, ShareActivity.class));
                break;
        }
    }
}
