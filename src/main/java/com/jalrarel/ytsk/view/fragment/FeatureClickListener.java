/*
 * Handles taps on the feature tiles of the work platform list, where each tile's view tag holds a
 * byte feature code. onClick wraps the tap in a join point and hands it to onClickAround.
 * onClickAround lets the tap through only when enough time has passed since the last accepted
 * click, and otherwise logs it and drops it. An accepted tap reaches onClickBody, which reads the
 * code from the tag and opens a web page, starts an activity, shows a dialog or toast, or asks the
 * presenter for data, all through the presenter taken from the adapter. clickStaticPart is built
 * once in the static initializer, so it exists before the first click.
 */
package com.jalrarel.ytsk.view.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrarel.ytsk.R;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.utils.FilterOnClickEvent;
import com.solronix.open.sales.view.AdditionalMaterialsActivity;
import com.solronix.open.sales.view.CommonWebActivity;
import com.solronix.open.sales.view.DeviceManagerActivity;
import com.solronix.open.sales.view.FlowRechargeActivity;
import com.solronix.open.sales.view.FunctionInBuildingActivity;
import com.solronix.open.sales.view.ShareActivity;
import com.solronix.open.sales.view.SignUpUploadDataActivity;
import com.solronix.open.sales.view.TransferUserStepOnePswActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.functions.Action1;

public class FeatureClickListener implements View.OnClickListener {
    /**
     * The view holder that created this listener; onClickBody takes the feature from the clicked
     * view's tag rather than from this holder.
     */
    public final HomeTabWorkPlatformFragment.FeaturesAdapter.FeatureViewHolder holder;
    /**
     * Adapter whose presenter every branch of onClickBody uses to reach the current user, the view
     * and the hosting activity.
     */
    public final HomeTabWorkPlatformFragment.FeaturesAdapter adapter;

    public FeatureClickListener(HomeTabWorkPlatformFragment.FeaturesAdapter.FeatureViewHolder holder, HomeTabWorkPlatformFragment.FeaturesAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * 此处是防止View的重复点击
     */
    @Override
    public void onClick(View view) {
        // clickStaticPart is assigned during class initialization, so it is already built when any
        // instance receives a click.
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, view);
        onClickAround(this, view, point, FilterOnClickEvent.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 过滤短时间内的重复点击
     */
    public static final void onClickAround(FeatureClickListener listener, View view, JoinPoint joinPoint, FilterOnClickEvent aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Accepts the click only if the gap since the last accepted click is at least the minimum
        // interval. For example, with a 500 ms interval and a last click at 10000 ms, a tap at
        // 10300 ms (gap 300) is filtered and a tap at 10600 ms (gap 600) passes.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
            // The time is stored before the body runs, so a body that throws still starts a new
            // interval. ReplaceCardOrderCancelClickListener reads and writes the same static
            // accessors, so an accepted click in either class can filter a quick click in the
            // other.
            FilterOnClickEvent.setLastClickTime(Long.valueOf(SystemClock.elapsedRealtime()));
            try {
                onClickBody(listener, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
        }

    }

    /**
     * 原有的方法，按功能类型打开对应页面
     */
    public static final void onClickBody(final FeatureClickListener listener, final View view, JoinPoint joinPoint) {
        // Only a Byte tag is handled; FeatureViewHolder.bind stores the byte code as the tag, and
        // any other or missing tag makes the tap do nothing.
        if (view.getTag() instanceof Byte) {
            byte feature = (byte) view.getTag();
            // Read once for the two cases that use it, 7 and 2; it may be null, and both cases
            // then end without doing anything.
            UserEntity userEntity = listener.adapter.getPresenter(listener.adapter).getUser();
            switch (feature) {
                case 7:
                    if (userEntity != null) {
                        // Merchant status "1" shows the activation dialog at once with no server
                        // check; any other status asks the presenter to check and decides in the
                        // callback.
                        if (userEntity.getMerchantStatus().equals("1")) {
                            listener.adapter.getPresenter(listener.adapter).getView().showActivationDialog(false, false);
                        } else {
                            listener.adapter.getPresenter(listener.adapter).checkMerchantStatus(new Action1<String>() {
                                @Override
                                public void call(String s) {

                                    // The callback runs when the check answers. "1" or "3" shows
                                    // the need-additional dialog, "4" shows the activation dialog,
                                    // and anything else, null included, opens sharing. view is
                                    // captured, so its context is read at that later time.
                                    if (TextUtils.equals("1", s) ||
                                            TextUtils.equals("3", s)) {
                                        listener.adapter.getPresenter(listener.adapter).getView().showMerchantNeedAdditionalDialog();
                                    } else if (TextUtils.equals("4", s)) {
                                        listener.adapter.getPresenter(listener.adapter).getView().showActivationDialog(true, true);
                                    } else {
                                        listener.adapter.getPresenter(listener.adapter).getView().startView(new Intent(view.getContext(), ShareActivity.class));
                                    }
                                    listener.adapter.getPresenter(listener.adapter).loadMerchantStatus();
                                }
                            });
                        }
                    }
                    // Every case ends the method, whether by return or break, since no code
                    // follows the switch.
                    return;
                // Codes 0, 12, 1 and 8 open a page in CommonWebActivity, built from a title
                // string, the presenter's tag, a page address and false.
                case 0:
                    listener
                            .adapter
                            .getPresenter(listener.adapter)
                            .getView()
                            .getActivity()
                            .startActivity(CommonWebActivity.createIntent(
                                    view.getContext(),
                                    listener.adapter.getPresenter(listener.adapter).getTag(),
                                    view.getContext().getString(R.string.make_complete_card),
                                    "https://portal.example:443/kmweb/2019080100/pages/common/make/chengCard.shop.html",
                                    false
                            ));
                    break;
                case 12:
                    listener
                            .adapter
                            .getPresenter(listener.adapter)
                            .getView()
                            .getActivity()
                            .startActivity(CommonWebActivity.createIntent(
                                    view.getContext(),
                                    listener.adapter.getPresenter(listener.adapter).getTag(),
                                    view.getContext().getString(R.string.bought_history),
                                    "https://portal.example:443/kmweb/2019080100/pages/shop/order/buyDevice.shop.html",
                                    false
                            ));
                    break;
                case 1:
                    listener.adapter.getPresenter(listener.adapter).getView()
                            .getActivity()
                            .startActivity(CommonWebActivity.createIntent(
                                    view.getContext(),
                                    listener.adapter.getPresenter(listener.adapter).getTag(),
                                    view.getContext().getString(R.string.my_card),
                                    "https://portal.example:443/kmweb/2019080100/pages/common/mycard/index.shop.html?pageType=4",
                                    false
                            ));
                    break;
                case 8:
                    listener.adapter.getPresenter(listener.adapter).getView()
                            .getActivity()
                            .startActivity(CommonWebActivity.createIntent(
                                    view.getContext(),
                                    listener.adapter.getPresenter(listener.adapter).getTag(),
                                    view.getContext().getString(R.string.my_activate_card),
                                    "https://portal.example:443/kmweb/2019080100/pages/common/mycard/index.shop.html?pageType=6",
                                    false
                            ));
                    break;
                case 9:
                    listener.adapter.getPresenter(listener.adapter).getView().getActivity().startActivity(new Intent(view.getContext(), AdditionalMaterialsActivity.class));
                    break;
                case 2:
                    // As in the fragment, activate status "1" or "3" ends with a toast, and any
                    // other status opens the sign-up upload page. Nothing happens with no user.
                    if (userEntity == null) {
                        return;
                    }
                    if (userEntity.getActivateState().equals("1")) {
                        listener.adapter.getPresenter(listener.adapter).getView().showToast(R.string.you_has_been_activied);
                        return;
                    } else if (userEntity.getActivateState().equals("3")) {
                        listener.adapter.getPresenter(listener.adapter).getView().showToast(R.string.your_activation_request_is_under_review);
                        return;
                    }
                    listener
                            .adapter
                            .getPresenter(listener.adapter)
                            .getView()
                            .getActivity()
                            .startActivity(new Intent(view.getContext(), SignUpUploadDataActivity.class));
                    break;
                case 11:
                    // Code 11 opens nothing itself; it only calls queryReplaceCardOrder, as the
                    // fragment's fill-in-the-card tile does.
                    listener.adapter.getPresenter(listener.adapter).queryReplaceCardOrder();
                    return;
                case 13:
                    listener.adapter.getPresenter(listener.adapter).getView().getActivity().startActivity(new Intent(view.getContext(), FlowRechargeActivity.class));
                    return;
                // Codes 5, 4 and 6 all start FunctionInBuildingActivity and differ only in the
                // title string passed to it.
                case 5:
                    listener.adapter.getPresenter(listener.adapter).getView().getActivity().startActivity(
                            FunctionInBuildingActivity.createIntent(
                                    view.getContext(),
                                    view.getContext().getString(R.string.card_transfer)
                            ));
                    return;
                case 4:
                    listener.adapter.getPresenter(listener.adapter).getView().getActivity().startActivity(
                            FunctionInBuildingActivity.createIntent(
                                    view.getContext(),
                                    view.getContext().getString(R.string.card_auction)
                            ));
                    return;
                case 6:
                    listener.adapter.getPresenter(listener.adapter).getView().getActivity().startActivity(
                            FunctionInBuildingActivity.createIntent(
                                    view.getContext(),
                                    view.getContext().getString(R.string.resource_shelves)
                            ));
                    return;
                case 3:
                    listener
                            .adapter
                            .getPresenter(listener.adapter)
                            .getView()
                            .getActivity()
                            .startActivity(new Intent(view.getContext(), DeviceManagerActivity.class));
                    break;
                case 10:
                    listener
                            .adapter
                            .getPresenter(listener.adapter)
                            .getView()
                            .getActivity()
                            .startActivity(
                                    new Intent(view.getContext(), TransferUserStepOnePswActivity.class)
                            );
                    return;
                // Codes without a case do nothing.
                default:
                    break;
            }
        }
    }


    public static void initStaticPart() {
        // Describes onClick as a method-execution join point; built once per class, it is reused
        // for every click through clickStaticPart.
        Factory factory = new Factory("HomeTabWorkPlatformFragment.java", FeatureClickListener.class);
        clickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.jalrarel.ytsk.view.fragment.FeatureClickListener", "android.view.View", "v", "", "void"), 321);
    }

    static {
        // Runs at class initialization, before any instance can receive a click.
        initStaticPart();
    }


    /**
     * Has no initializer; because Java runs static initializers in textual order, adding one here
     * would run after the static block and overwrite the value set by initStaticPart.
     */
    public static JoinPoint.StaticPart clickStaticPart;
}
