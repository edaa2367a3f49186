package com.solronix.open.sales;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.http.PackageEntity;

/**
 * Logic side of a screen (MVP).
 */
public interface IPresenter<V extends IView, M extends IModel> {

    void attachView(V view, @Nullable Bundle savedInstanceState);

    void onStart();

    void pause();

    void stop();

    void destroy();

    void saveState(@NonNull Bundle outState);

    boolean restoreState(@Nullable Bundle savedInstanceState);

    boolean handleError(Throwable e);

    boolean handleResultCode(String code, String msg, boolean showError);

    void checkUpdate(boolean silence);

    void closeDatabase();

    void removeUserData(String busiUserCode);

    void onDeviceEvent(int event, Object args);

    void onDeviceMessage(int event, String msg);

    void onMandatoryUpgrade(PackageEntity entity);

    String getTag();

    V getView();

    /**
     * Records a user action code; {@code uploadUserActions()} sends the recorded codes.
     */
    default void logEvent(String code) {
        CommDbSource.getInstance(getView().getAppContext()).addUserAction(code);
    }
}
