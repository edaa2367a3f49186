/*
 * Drives the buy-package screen. attachView creates the repository, then loads the phone and the
 * price. buyPackage places the order, and on success it polls the pay state through queryPayState,
 * which schedules itself again up to five times, two seconds apart. mPayingOrderNo is non-null
 * only while that polling runs; finishPayStateQuery clears it. destroy closes the order if the
 * screen is left while polling is still going.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.BuyPackageContract;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.QueryPackagePriceRespEntity;
import com.solronix.open.sales.model.BuyPackageRepository;

import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BuyPackagePresenter extends AbsPresenter<BuyPackageContract.View, BuyPackageContract.Model> implements BuyPackageContract.Presenter {

    /**
     * The pay state is asked this many times, once every interval, before the payment is left in progress.
     */
    public static final int PAY_STATE_QUERY_TIMES = 5;
    /**
     * With 5 asks, each delayed by 2 s, polling lasts about 10 s plus the request times.
     */
    public static final long PAY_STATE_QUERY_INTERVAL_SECONDS = 2;

    /**
     * The order whose pay state is being asked, null otherwise.
     */
    private String mPayingOrderNo;

    @Override
    public void attachView(BuyPackageContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        // The model exists only after attachView, which is why destroy checks it for null.
        model = new BuyPackageRepository();
        model.init(this.view.getAppContext());
        loadPhone();
        loadPrice();
    }

    private void loadPhone() {
        // Errors are ignored, so a failed phone query leaves the field as it was.
        subscriptions.add(model.getPhone().subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(String phone) {
                view.onQueriedPhone(phone);
            }
        }));
    }

    private void loadPrice() {
        subscriptions.add(model.queryPrice().subscribe(new Subscriber<HttpRespEntity<QueryPackagePriceRespEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A toast is shown only when handleError has not handled the error itself.
                if (!handleError(e)) {
                    view.showToast(R.string.query_package_price_fail);
                }
            }

            @Override
            public void onNext(HttpRespEntity<QueryPackagePriceRespEntity> resp) {
                // Any code other than "200" goes to handleResultCode; a "200" reply with null data
                // changes nothing on screen.
                if (!"200".equals(resp.getCode())) {
                    handleResultCode(resp.getCode(), resp.getMsg(), true);
                } else if (resp.getData() != null) {
                    view.onQueriedPrice(resp.getData());
                    // The status shown comes from the same price data.
                    view.onQueriedStatus(resp.getData().getStatus());
                }
            }
        }));
    }

    @Override
    public void buyPackage(String userName, String address, String phone, String zipCode, String type,
                           String merchantType, String merchantName, String certificateNo, String contactName) {
        // Both onNext and onError dismiss this dialog, so it never outlives the request.
        view.showProgressDialog(R.string.placing_order);
        subscriptions.add(model.buyPackage(userName, address, phone, zipCode, type, merchantType, merchantName,
                certificateNo, contactName).subscribe(new Subscriber<HttpRespEntity<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.dismissProgressDialog();
                if (!handleError(e)) {
                    view.showToast(R.string.buy_package_fail);
                }
            }

            @Override
            public void onNext(HttpRespEntity<String> resp) {
                view.dismissProgressDialog();
                // On success the data is the new order number.
                if (!"200".equals(resp.getCode())) {
                    handleResultCode(resp.getCode(), resp.getMsg(), true);
                } else if (resp.getData() == null) {
                    view.showToast(R.string.buy_package_fail);
                } else {
                    // The order number is recorded before polling starts, so destroy can close the
                    // order if the screen is left now.
                    mPayingOrderNo = resp.getData();
                    view.showQueryPayStateProgress();
                    // time counts attempts from 1.
                    queryPayState(resp.getData(), 1);
                }
            }
        }));
    }

    /**
     * Asks the order's pay state after the interval; paid ends in success, an unpaid order is asked again until
     * {@link #PAY_STATE_QUERY_TIMES} answers, then shown as in progress.
     */
    private void queryPayState(final String orderNo, final int time) {
        // delaySubscription makes every ask, the first one included, wait 2 s on the main thread
        // before its request is sent.
        subscriptions.add(model.queryPayState(orderNo)
                .delaySubscription(PAY_STATE_QUERY_INTERVAL_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpRespEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every path that stops polling clears the order first, so destroy does
                        // not close an order that has ended.
                        finishPayStateQuery();
                        if (!handleError(e)) {
                            view.showToast(R.string.query_pay_state_fail);
                        }
                    }

                    @Override
                    public void onNext(HttpRespEntity<String> resp) {
                        if (!"200".equals(resp.getCode())) {
                            finishPayStateQuery();
                            handleResultCode(resp.getCode(), resp.getMsg(), true);
                        } else if (QueryPackagePriceRespEntity.STATE_PAID.equals(resp.getData())) {
                            finishPayStateQuery();
                            view.showDialog(view.getAppContext().getString(R.string.buy_package_success), 3);
                        } else if (time < PAY_STATE_QUERY_TIMES) {
                            queryPayState(orderNo, time + 1);
                        } else {
                            finishPayStateQuery();
                            // The order is cleared here too, so leaving the screen afterwards does
                            // not close a payment that may still complete.
                            view.showPaymentInProgressDialog();
                        }
                    }
                }));
    }

    private void finishPayStateQuery() {
        mPayingOrderNo = null;
        view.hideQueryPayStateProgress();
    }

    /**
     * Leaving while the pay state is being asked gives the order up: it is closed.
     */
    @Override
    public void destroy() {
        if (mPayingOrderNo != null && model != null) {
            // This request is not added to subscriptions, unlike the others, and its result is
            // ignored.
            model.closeOrder(mPayingOrderNo).subscribe(new Subscriber<HttpRespEntity<Object>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(HttpRespEntity<Object> resp) {
                }
            });
            // Cleared so that a second destroy call does not close the order again.
            mPayingOrderNo = null;
        }
        super.destroy();
    }
}
