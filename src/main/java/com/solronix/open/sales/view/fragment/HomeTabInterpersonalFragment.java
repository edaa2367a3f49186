/*
 * Shows read-only counts that the presenter fetches and stores. initData sizes the title bar,
 * binds a SafeLifeCycleHandler to the presenter and asks it to load. When the presenter posts
 * ACTION_CODE_INTERPERSONAL_UPDATED, the handler calls updateData, which copies the presenter's
 * InterpersonalInfoRespEntity into the text views. Every time the fragment is shown again, it asks
 * for a new load.
 */
package com.solronix.open.sales.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.solronix.open.sales.entity.http.resp.InterpersonalInfoRespEntity;
import com.solronix.open.sales.utils.DensityUtil;
import com.solronix.open.sales.view.CommonWebActivity;

import java.lang.ref.WeakReference;

/**
 * 纯展示 仅用 presenter 来存储，切换时加载数据
 */

public class HomeTabInterpersonalFragment extends AbsBaseFragment<HomeContract.Presenter> {
    @BindView(R.id.frameLayout_common_title_container)
    public FrameLayout mFrameLayoutTitleContainer;
    @BindView(R.id.textView_common_title_center)
    public TextView mTextViewTitleCenter;

    @BindView(R.id.textView_interpersonal_item_one_guest_count)
    public TextView mTextViewItemOneGuestCount;
    @BindView(R.id.textView_interpersonal_item_one_business_account_count)
    public TextView mTextViewItemOneBusinessAccountCount;
    @BindView(R.id.textView_interpersonal_item_one_popularize_count)
    public TextView mTextViewItemOnePopularizeCount;
    @BindView(R.id.textView_interpersonal_item_one_cooperation_count)
    public TextView mTextViewItemOneCooperationCount;
    @BindView(R.id.textView_interpersonal_item_one_strategic_cooperation_count)
    public TextView mTextViewItemOneStrategicCooperationCount;

    @BindView(R.id.textView_interpersonal_item_two_guest_count)
    public TextView mTextViewItemTwoGuestCount;
    @BindView(R.id.textView_interpersonal_item_two_business_account_count)
    public TextView mTextViewItemTwoBusinessAccountCount;
    @BindView(R.id.textView_interpersonal_item_two_popularize_count)
    public TextView mTextViewItemTwoPopularizeCount;
    @BindView(R.id.textView_interpersonal_item_two_cooperation_count)
    public TextView mTextViewItemTwoCooperationCount;
    @BindView(R.id.textView_interpersonal_item_two_strategic_cooperation_count)
    public TextView mTextViewItemTwoStrategicCooperationCount;

    @BindView(R.id.textView_interpersonal_item_third_valid_card_count)
    public TextView mTextViewItemThirdValidCount;
    @BindView(R.id.textView_interpersonal_item_third_other_card_count)
    public TextView mTextViewItemThirdOtherCount;

    @BindView(R.id.textView_interpersonal_see_detail)
    public TextView mTextViewSeeDetail;

    public SafeLifeCycleHandler mHandler;

    public Unbinder mUnBinder;

    @Override
    public void bindViews(View rootView) {
        mUnBinder = ButterKnife.bind(this, rootView);
    }

    @Override
    public int initContentResId() {
        return R.layout.fragment_interpersonal;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTextViewTitleCenter.setText(R.string.interpersonal);
        // The title container's height is the status bar height plus the title height. For
        // example, 72 px plus 144 px gives 216 px, so the title sits below the status bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getStatusBarHeight(mFrameLayoutTitleContainer.getContext()) +
                mFrameLayoutTitleContainer.getResources().getDimensionPixelOffset(R.dimen.title_height));
        mFrameLayoutTitleContainer.setLayoutParams(params);
        mHandler = new SafeLifeCycleHandler(this);
        // The handler is bound before loadInterpersonal, so the update message has a receiver when
        // the load completes.
        mPresenter.bindHandler(mHandler);
        mPresenter.loadInterpersonal();
    }

    @Override
    public void initViews() {

    }

    @OnClick(R.id.textView_interpersonal_see_detail)
    public void onViewClicked() {
        // Opens the detail list page with the application context as the intent's context.
        startActivity(CommonWebActivity.createIntent(mAppContext, mPresenter.getTag(), getString(R.string.subordinate),
                "https://portal.example:443/kmweb/2020010900/pages/xiniu/account/directPushList.xiniu.html", false));
    }

    @Override
    public void preparePresenter() {
        super.preparePresenter();
        // Binds whatever mHandler holds at this point, which is null until initData creates it.
        mPresenter.bindHandler(mHandler);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is cleared and the queue emptied. The weak reference is then cleared, so
        // any message still arriving makes handleMessage return early.
        mPresenter = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler.clearFragment();
        mUnBinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible it asks again, so the counts are refreshed
            // whenever the user switches to this tab.
            mPresenter.loadInterpersonal();
        }
    }

    /**
     * Reacts only to ACTION_CODE_INTERPERSONAL_UPDATED and ignores every other message code.
     */
    public static class SafeLifeCycleHandler extends Handler {
        public WeakReference<HomeTabInterpersonalFragment> fragmentRef;

        public SafeLifeCycleHandler(HomeTabInterpersonalFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        public void clearFragment() {
            fragmentRef.clear();
        }


        @Override
        public void handleMessage(Message msg) {
            HomeTabInterpersonalFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == HomeContract.ACTION_CODE_INTERPERSONAL_UPDATED) {
                fragment.updateData();
            }
        }
    }

    /**
     * A section whose bean is null keeps whatever text it showed before. If the whole info is
     * null, no count changes, but the detail link's visibility is still set.
     */
    private void updateData() {
        InterpersonalInfoRespEntity interpersonalInfo = mPresenter.getInterpersonalInfo();
        if (interpersonalInfo != null) {
            // Each count shows its own value, or "0" when that value is empty.
            if (interpersonalInfo.getDirect() != null) {
                InterpersonalInfoRespEntity.DirectBean direct = interpersonalInfo.getDirect();
                mTextViewItemOneGuestCount.setText(TextUtils.isEmpty(direct.getMemOne()) ? "0" : direct.getMemOne());
                mTextViewItemOneBusinessAccountCount.setText(TextUtils.isEmpty(direct.getMemTwo()) ? "0" : direct.getMemTwo());
                mTextViewItemOnePopularizeCount.setText(TextUtils.isEmpty(direct.getMemThr()) ? "0" : direct.getMemThr());
                mTextViewItemOneCooperationCount.setText(TextUtils.isEmpty(direct.getMemFou()) ? "0" : direct.getMemFou());
                mTextViewItemOneStrategicCooperationCount.setText(TextUtils.isEmpty(direct.getMemFiv()) ? "0" : direct.getMemFiv());
            }
            if (interpersonalInfo.getTeam() != null) {
                InterpersonalInfoRespEntity.TeamBean team = interpersonalInfo.getTeam();
                mTextViewItemTwoGuestCount.setText(TextUtils.isEmpty(team.getMemOne()) ? "0" : team.getMemOne());
                mTextViewItemTwoBusinessAccountCount.setText(TextUtils.isEmpty(team.getMemTwo()) ? "0" : team.getMemTwo());
                mTextViewItemTwoPopularizeCount.setText(TextUtils.isEmpty(team.getMemThr()) ? "0" : team.getMemThr());
                mTextViewItemTwoCooperationCount.setText(TextUtils.isEmpty(team.getMemFou()) ? "0" : team.getMemFou());
                mTextViewItemTwoStrategicCooperationCount.setText(TextUtils.isEmpty(team.getMemFiv()) ? "0" : team.getMemFiv());
            }
            if (interpersonalInfo.getCard() != null) {
                InterpersonalInfoRespEntity.CardBean card = interpersonalInfo.getCard();
                // Shows valid over level count, for example valid "3" and levelCount "10" give
                // "3/10", and an empty valid gives "0/10".
                mTextViewItemThirdValidCount.setText((TextUtils.isEmpty(card.getValid()) ? "0" : card.getValid()) + "/" + (TextUtils.isEmpty(card.getLevelCount()) ? "0" : card.getLevelCount()));
                mTextViewItemThirdOtherCount.setText(TextUtils.isEmpty(card.getInvalid()) ? "0" : card.getInvalid());
            }
        }
        // The detail link is hidden for user type "1" and shown for any other type.
        mTextViewSeeDetail.setVisibility(mPresenter.getUser().getUserType().equals("1") ? View.GONE : View.VISIBLE);
    }
}
