package com.solronix.open.sales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solronix.open.sales.entity.http.PackageEntity;

/**
 * What a presenter may ask of its view (MVP).
 */
public interface IView<P> {

    Context getAppContext();

    Activity getActivity();

    P getPresenter();

    void showProgressDialog(int resId);

    void dismissProgressDialog();

    void showToast(int resId);

    void showToast(String text);

    /**
     * @param type 0 plain message, 1 message that sends the user back to log in, 2 message that closes the screen,
     *             3 message that returns to home
     */
    void showDialog(String msg, int type);

    void showActivationDialog(boolean needActivation, boolean underReview);

    void showMerchantNeedAdditionalDialog();

    void showUpgradeDialog(PackageEntity entity);

    void showMandatoryUpgradeDialog(PackageEntity entity);

    void startView(Intent intent);

    boolean isKeyboardActive();
}
