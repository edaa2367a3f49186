package com.solronix.open.sales.contract;

import com.solronix.open.sales.IModel;
import com.solronix.open.sales.IPresenter;
import com.solronix.open.sales.IView;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.QueryPackagePriceRespEntity;

import rx.Observable;

/**
 * Buying a package: the form's phone, price and purchase status on open, the order, and the pay state.
 */
public interface BuyPackageContract {

    interface View extends IView<Presenter> {

        /**
         * 查询支付结果中，遮挡界面
         */
        void showQueryPayStateProgress();

        void hideQueryPayStateProgress();

        void onQueriedPhone(String phone);

        void onQueriedPrice(QueryPackagePriceRespEntity entity);

        /**
         * @param type "1" the user has not bought the package yet
         */
        void onQueriedStatus(String type);

        void showPaymentInProgressDialog();
    }

    interface Model extends IModel {

        /**
         * The logged-in user's phone, spaced as the form shows it ("138 1234 5678").
         */
        Observable<String> getPhone();

        Observable<HttpRespEntity<QueryPackagePriceRespEntity>> queryPrice();

        /**
         * Places the order; the reply's data is the order number.
         */
        Observable<HttpRespEntity<String>> buyPackage(String userName, String address, String phone, String zipCode,
                                                      String type, String merchantType, String merchantName,
                                                      String certificateNo, String contactName);

        /**
         * The reply's data is the order's pay state, {@link QueryPackagePriceRespEntity#STATE_PAID} once paid.
         */
        Observable<HttpRespEntity<String>> queryPayState(String orderNo);

        Observable<HttpRespEntity<Object>> closeOrder(String orderNo);
    }

    interface Presenter extends IPresenter<View, Model> {

        /**
         * 下单并查询支付结果
         *
         * @param merchantType  "2" personal, "1" enterprise
         * @param merchantName  the merchant's name (personal) or store name (enterprise)
         * @param certificateNo the ID number (personal) or licence number (enterprise)
         * @param contactName   the contact's name (enterprise only)
         */
        void buyPackage(String userName, String address, String phone, String zipCode, String type,
                        String merchantType, String merchantName, String certificateNo, String contactName);
    }
}
