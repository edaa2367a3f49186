/*
 * Runs the home screen and its tabs. On attach it checks the login and the privacy agreement, then
 * makes back-end requests through the HomeRepository and fans results out to every bound tab
 * handler via post. Most requests subscribe with the inner Request class, which ignores completion
 * and sends failures to handleFailure, and each subscription joins the shared subscriptions. Some
 * results go to the view directly, such as the QR code, the share flag and the unread badge.
 * destroy empties the handler list before the base teardown, so later posts reach no tab.
 */
package com.solronix.open.sales.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.AccountInfoRespEntity;
import com.solronix.open.sales.entity.http.resp.HasSetPSWRespEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.InterpersonalInfoRespEntity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;
import com.solronix.open.sales.entity.web.HeaderInfo;
import com.solronix.open.sales.model.HomeRepository;
import com.solronix.open.sales.service.PushIntentService;
import com.solronix.open.sales.throwable.ResultCodeException;
import com.solronix.open.sales.view.ChangePSWActivity;
import com.solronix.open.sales.view.ChangePhoneNumActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * Logic of the home screen and its tabs. The tabs bind their handlers; every result is posted to all of them as an
 * ACTION_CODE_ message, and each tab reads the codes it knows.
 */
public class HomePresenter extends AbsPresenter<HomeContract.View, HomeContract.Model> implements HomeContract.Presenter {

    /**
     * Handlers of the bound tabs in binding order; post sends one message to each, and destroy
     * clears them.
     */
    public final List<Handler> handlers = new ArrayList<>();
    /**
     * Set only by checkUnread and read back by hasUnreadMessage.
     */
    public boolean hasUnread;
    /**
     * The last merchant additional-materials status.
     */
    public String merchantStatus;
    public HeaderInfo headerInfo;
    /**
     * Null until a page reports a state; isStateSet tests exactly that.
     */
    public String pageState;
    public Dialog dialog;

    @Override
    public void attachView(HomeContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new HomeRepository();
        model.init(view.getAppContext());
        // Without a logged-in user the login screen opens and the privacy check is skipped.
        // getUser works here because the model has just been created.
        if (!isLoggedIn()) {
            view.startLoginView();
            return;
        }
        if (!repository().isAgreed()) {
            view.showYTSecretDealDialog();
        }
    }

    /**
     * attachView assigns a HomeRepository, so this cast holds once attached; it is used for
     * isAgreed, saveAgreed, cancelCardOrder and queryUserInfo.
     */
    private HomeRepository repository() {
        return (HomeRepository) model;
    }

    /**
     * Each handler gets its own Message, delivered later on that handler's looper thread; with no
     * handler bound the result is dropped.
     */
    private void post(int what, Object obj) {
        for (Handler handler : handlers) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * A request whose completion is ignored; on failure result codes go to handleResultCode, transport errors to
     * handleError.
     */
    private abstract class Request<T> extends Subscriber<T> {

        /**
         * Passed to handleFailure. checkPasswordSet, queryReplaceCardOrder, checkMerchantStatus
         * and cancelReplaceCardOrder use true; refreshAccount, loadMerchantStatus, refreshUserInfo
         * and loadInterpersonal use false.
         */
        private final boolean showError;

        Request(boolean showError) {
            this.showError = showError;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            handleFailure(e, showError);
        }
    }

    @Override
    public void destroy() {
        // Cleared before the base teardown, so any later post reaches no tab.
        handlers.clear();
        super.destroy();
    }

    @Override
    public boolean isLoggedIn() {
        return getUser() != null;
    }

    @Override
    public AccountInfoRespEntity getAccountInfo() {
        // Returns null rather than failing when no model has been made yet.
        return model == null ? null : model.getAccountInfo();
    }

    @Override
    public UserEntity getUser() {
        return model == null ? null : model.getUser();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            view.showProgressDialog(R.string.home_loading_data);
        } else {
            view.dismissProgressDialog();
        }
    }

    @Override
    public void checkShareControl(final int flag) {
        subscriptions.add(model.queryShareControl().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure whose result code handleResultCode takes ends here. Any other failure
                // reports 0, which differs from the -1 of a denied share. Example: with flag 3 the
                // view gets 3 when sharing is allowed, -1 when denied, and 0 on a network error.
                if (!(e instanceof ResultCodeException && handleResultCode(((ResultCodeException) e).code, e.getMessage(), false))) {
                    view.onShareControl(0);
                }
            }

            @Override
            public void onNext(Boolean canShare) {
                view.onShareControl(canShare ? flag : -1);
            }
        }));
    }

    /**
     * Checks whether a password is set: if not, the set-password dialog; if so, the change-phone screen
     * ({@code fromChangePhone}) or the change-password screen.
     */
    @Override
    public void checkPasswordSet(final boolean fromChangePhone) {
        subscriptions.add(model.queryHasPsw().subscribe(new Request<HasSetPSWRespEntity>(true) {
            @Override
            public void onNext(HasSetPSWRespEntity entity) {
                // A null entity counts as no password, so the set-password dialog opens.
                if (entity != null && entity.isHasSet()) {
                    view.startView(new Intent(view.getActivity(), fromChangePhone ? ChangePhoneNumActivity.class
                            : ChangePSWActivity.class));
                } else {
                    view.showSetPSWDialog(fromChangePhone);
                }
            }
        }));
    }

    @Override
    public void refreshAccount() {
        subscriptions.add(model.queryAccount().subscribe(new Request<AccountInfoRespEntity>(false) {
            @Override
            public void onNext(AccountInfoRespEntity entity) {
                // Only the code is posted and the entity is dropped here; getAccountInfo reads
                // from the model.
                post(HomeContract.ACTION_CODE_ACCOUNT_UPDATED, null);
            }
        }));
    }

    /**
     * Logs out: the back end forgets the session, the user's local data goes, the login screen opens.
     */
    @Override
    public void logout() {
        // Captured before the request, so the cleanup uses the user who began the logout, whatever
        // the model holds when the reply comes.
        final UserEntity user = getUser();
        subscriptions.add(model.logout().subscribe(new Subscriber<HttpRespEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed logout still clears the local data and opens the login screen, by
                // running the success path with a null entity.
                onNext(null);
            }

            @Override
            public void onNext(HttpRespEntity entity) {
                if (user != null) {
                    removeUserData(user.getBusiUserCode());
                }
                view.startLoginView();
            }
        }));
    }

    @Override
    public void handleIntent(Intent intent) {
        // Stored on the activity, so later getIntent calls return this intent instead of the one
        // that started it.
        view.getActivity().setIntent(intent);
    }

    /**
     * Asks for the unfinished replace-card order and posts it (or null) as 275.
     */
    @Override
    public void queryReplaceCardOrder() {
        subscriptions.add(model.queryCardOrder().subscribe(new Request<ReplaceCardOrderRecoverRespEntity>(true) {
            @Override
            public void onNext(ReplaceCardOrderRecoverRespEntity entity) {
                post(HomeContract.ACTION_CODE_REPLACE_CARD_ORDER, entity);
            }
        }));
    }

    @Override
    public void bindDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void bindHandler(Handler handler) {
        // Null and duplicate handlers are ignored, so a tab that binds twice gets each message
        // once.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /**
     * Asks for the merchant additional-materials status and hands it to the action.
     */
    @Override
    public void checkMerchantStatus(final Action1<String> onNextBlock) {
        UserEntity user = getUser();
        if (user == null) {
            return;
        }
        subscriptions.add(model.queryStatus(user.getPhone()).subscribe(new Request<HttpRespEntity>(true) {
            @Override
            public void onNext(HttpRespEntity entity) {
                // The result code is checked inside the delivered reply. Only when
                // handleResultCode does not take it is the data, cast to String, handed on. A null
                // user returns before any request, so the action is not called.
                if (!handleResultCode(entity.getCode(), entity.getMsg(), true)) {
                    onNextBlock.call((String) entity.getData());
                }
            }
        }));
    }

    @Override
    public void startSync() {
        PushIntentService.start(view.getAppContext(), "0", "0", tag, true);
    }

    /**
     * Refreshes the merchant additional-materials status and posts it as 280.
     */
    @Override
    public void loadMerchantStatus() {
        if (!isLoggedIn()) {
            return;
        }
        subscriptions.add(model.queryMerchantStatus().subscribe(new Request<String>(false) {
            @Override
            public void onNext(String status) {
                // Stored before posting, so getMerchantStatus already returns the new value when
                // the tabs handle the message.
                merchantStatus = status;
                post(HomeContract.ACTION_CODE_MERCHANT_STATUS, status);
            }
        }));
    }

    @Override
    public String getMerchantStatus() {
        return merchantStatus;
    }

    /**
     * Cancels the replace-card order.
     */
    @Override
    public void cancelReplaceCardOrder(String sysOrderId) {
        subscriptions.add(repository().cancelCardOrder(sysOrderId).subscribe(new Request<HttpRespEntity>(true) {
            @Override
            public void onNext(HttpRespEntity entity) {
                // Only the result code is handled; nothing is posted and no view method is called.
                handleResultCode(entity.getCode(), entity.getMsg(), true);
            }
        }));
    }

    /**
     * On every resume of the home screen: the silent update check, and the recorded user actions go up.
     */
    @Override
    public void checkVersion() {
        checkUpdate(true);
        // The action upload needs a logged-in user; the update check runs either way.
        if (isLoggedIn()) {
            uploadUserActions();
        }
    }

    @Override
    public String getToken() {
        return model.getToken();
    }

    /**
     * @return a page waiting for the card panel; pages reach it through 257 as they ask, so none waits
     */
    @Override
    public String getPendingUrl() {
        return model.getPendingUrl();
    }

    @Override
    public boolean isRealName() {
        return model.isRealName();
    }

    @Override
    public String getMerchantId() {
        return model.getMerchantId();
    }

    @Override
    public String getBalanceText() {
        AccountInfoRespEntity accountInfo = getAccountInfo();
        // Null when no account info or model is there yet, otherwise the balance string as the
        // back end gave it.
        return accountInfo == null ? null : accountInfo.getAccountBalance();
    }

    /**
     * Refreshes the user from the back end and posts 263.
     */
    @Override
    public void refreshUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        subscriptions.add(repository().queryUserInfo().subscribe(new Request<UserEntity>(false) {
            @Override
            public void onNext(UserEntity userEntity) {
                // As in refreshAccount, only the code is posted; the user is read again through
                // getUser.
                post(HomeContract.ACTION_CODE_USER_INFO_UPDATED, null);
            }
        }));
    }

    /**
     * Makes the invite QR code for the dialog.
     */
    @Override
    public void loadInviteQrCode() {
        // Half the screen width in pixels is passed as the QR code size, e.g. 540 for a
        // 1080-pixel-wide screen.
        int width = view.getAppContext().getResources().getDisplayMetrics().widthPixels / 2;
        subscriptions.add(model.queryQrCode(width).subscribe(new Subscriber<Pair<String, Bitmap>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is closed, since no code will arrive for it.
                view.showToast(R.string.home_invite_qr_code_fail);
                view.dismissQrCodeDialog();
            }

            @Override
            public void onNext(Pair<String, Bitmap> qrCode) {
                view.onReceiveQrCode(qrCode.first, qrCode.second);
            }
        }));
    }

    @Override
    public void loadInterpersonal() {
        subscriptions.add(model.queryInterpersonal().subscribe(new Request<InterpersonalInfoRespEntity>(false) {
            @Override
            public void onNext(InterpersonalInfoRespEntity entity) {
                post(HomeContract.ACTION_CODE_INTERPERSONAL_UPDATED, null);
            }
        }));
    }

    @Override
    public InterpersonalInfoRespEntity getInterpersonalInfo() {
        return model == null ? null : model.getInterpersonalInfo();
    }

    @Override
    public void checkUnread() {
        subscriptions.add(model.queryUnread().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            // Failures are silent and leave hasUnread and the badge as they were.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean unread) {
                // Stored before the view and the tabs hear of it, so hasUnreadMessage matches the
                // badge: 1 for unread, 0 for none.
                hasUnread = unread;
                view.updateUnread(unread ? 1 : 0);
                post(HomeContract.ACTION_CODE_UNREAD_UPDATED, null);
            }
        }));
    }

    @Override
    public boolean hasUnreadMessage() {
        return hasUnread;
    }

    /**
     * The user accepted the privacy agreement.
     */
    @Override
    public void acceptPrivacyAgreement(Dialog dialog) {
        repository().saveAgreed();
        // Saved before the dialog is dismissed; attachView reads it back through isAgreed.
        dialog.dismiss();
    }

    @Override
    public HeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    @Override
    public boolean isStateSet() {
        return pageState != null;
    }

    @Override
    public void openUrl(String url) {
        // The URL goes to every tab as a message, and each handler decides by the code whether to
        // act.
        post(HomeContract.ACTION_CODE_OPEN_URL, url);
    }

    @Override
    public void reloadPage() {
        post(HomeContract.ACTION_CODE_RELOAD_PAGE, null);
    }

    @Override
    public void setPageState(String state) {
        pageState = state;
        // Stored and posted; a null state also makes isStateSet false again.
        post(HomeContract.ACTION_CODE_PAGE_STATE, state);
    }

    @Override
    public void setHeaderInfo(HeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
        // Kept for getHeaderInfo and applied to the view at once.
        view.setHeader(headerInfo);
    }
}
