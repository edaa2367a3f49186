/*
 * Shares the user's invite text for the number library through WeChat, Moments, SMS or the
 * clipboard, and loads the user's power flags for the view. attachView creates the model and
 * immediately starts loadUserPower. Each share action builds its text with getShareContent and
 * hands it to SharePresenter's static helpers.
 */
package com.solronix.open.sales.presenter;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.ShareNumberLibContract;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.LoginRespEntity;
import com.solronix.open.sales.model.ShareNumberLibRepository;

import rx.Subscriber;

public class ShareNumberLibPresenter extends AbsPresenter<ShareNumberLibContract.View, ShareNumberLibContract.Model> implements ShareNumberLibContract.Presenter {

    @Override
    public void attachView(ShareNumberLibContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new ShareNumberLibRepository();
        model.init(this.view.getAppContext());
        // This runs only after the model exists, because getUserInfo needs it.
        loadUserPower();
    }

    /**
     * 查询用户权限
     */
    private void loadUserPower() {
        subscriptions.add(model.getUserInfo()
                .subscribe(new Subscriber<LoginRespEntity>() {
                    @Override
                    public void onNext(LoginRespEntity userInfo) {
                        // A null reply still calls setUserPower, passing null.
                        view.setUserPower(userInfo == null ? null : userInfo.getPower());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The result of handleFailure is not used, so an error it leaves unhandled
                        // shows nothing here.
                        handleFailure(e, true);
                    }
                })
        );
    }

    private String getShareContent() {
        // Without a stored user, the text is filled with an empty invite code.
        UserEntity user = CommDbSource.getInstance(view.getAppContext()).getUser();
        return view.getAppContext().getString(R.string.share_number_lib_content, user == null ? "" : user.getInviteCode());
    }

    @Override
    public void shareWeChat() {
        SharePresenter.toWeChat(view, getShareContent(), false);
    }

    @Override
    public void shareWeChatMoments() {
        SharePresenter.toWeChat(view, getShareContent(), true);
    }

    @Override
    public void copy() {
        SharePresenter.toClipboard(view, getShareContent());
    }

    @Override
    public void shareSms() {
        SharePresenter.toSms(view, getShareContent());
    }
}
