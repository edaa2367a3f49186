/*
 * Keeps the logged-in user and the home screen's back-end figures. init must run first, because it
 * sets the context and loads the user from the local store, and most methods read one or both.
 * queryUserInfo replaces that user, and queryAccount and queryInterpersonal store their replies in
 * fields that the plain getters return later. Several queries return Observable.empty(), which
 * completes without emitting, so their subscribers get only onCompleted. The privacy-agreement
 * flag lives in the "privacy" shared preferences, where LoginRepository reads it through the
 * static isAgreed.
 */
package com.solronix.open.sales.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.solronix.open.sales.api.LogoutService;
import com.solronix.open.sales.api.PSWService;
import com.solronix.open.sales.api.XEASService;
import com.solronix.open.sales.api.XUMSService;
import com.solronix.open.sales.contract.HomeContract;
import com.solronix.open.sales.db.CommDbSource;
import com.solronix.open.sales.entity.UserEntity;
import com.solronix.open.sales.entity.http.resp.AccountInfoRespEntity;
import com.solronix.open.sales.entity.http.resp.HasSetPSWRespEntity;
import com.solronix.open.sales.entity.http.resp.HttpRespEntity;
import com.solronix.open.sales.entity.http.resp.InterpersonalInfoRespEntity;
import com.solronix.open.sales.entity.http.resp.ReplaceCardOrderRecoverRespEntity;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Data of the home screen: the logged-in user from the local store, the back end's figures, the invite QR code.
 */
public class HomeRepository implements HomeContract.Model {

    /**
     * Holds the application context set by init; the local store and the preferences are reached
     * through it.
     */
    public Context context;
    /**
     * Loaded by init and replaced by queryUserInfo. getToken, isRealName and getMerchantId allow
     * it to be null, but queryUserInfo, queryMerchantStatus and queryQrCode read it unchecked, so
     * those need a stored user.
     */
    public UserEntity user;
    /**
     * Null until queryAccount emits; its doOnNext fills it.
     */
    public AccountInfoRespEntity accountInfo;
    /**
     * Null until queryInterpersonal emits; its doOnNext fills it.
     */
    public InterpersonalInfoRespEntity interpersonalInfo;
    public String key;

    @Override
    public void init(Context context) {
        // Keeps the application context rather than the one passed in, which may be an activity,
        // so this long-lived reference does not tie the repository to one screen.
        this.context = context.getApplicationContext();
        user = CommDbSource.getInstance(this.context).getUser();
    }

    @Override
    public void destroy() {
    }

    /**
     * Asks the shared HttpRepository's Retrofit for a proxy of the service interface on each call;
     * the requests then pass through HttpRepository.prepare.
     */
    private static <T> T api(Class<T> service) {
        return HttpRepository.getInstance().create(service);
    }

    @Override
    public String getOpenerTag() {
        return null;
    }

    @Override
    public Observable<Boolean> queryShareControl() {
        // Shares ShareRepository's query, which emits the data's canShare flag.
        return ShareRepository.shareControl();
    }

    @Override
    public AccountInfoRespEntity getAccountInfo() {
        return accountInfo;
    }

    @Override
    public UserEntity getUser() {
        return user;
    }

    /**
     * Asks the back end for the user again and stores the answer, keeping the session token.
     */
    public Observable<UserEntity> queryUserInfo() {
        // AbsRepository.data turns the envelope stream into a stream of its data, so the map below
        // receives the reply's data object.
        return AbsRepository.data(HttpRepository.parse(api(XUMSService.class).userInfo(HttpRepository.body()), JsonObject.class))
                .map(new Func1<JsonObject, UserEntity>() {
                    @Override
                    public UserEntity call(JsonObject data) {
                        // The token is copied from the current user into the reply before it is
                        // parsed, so the saved entity keeps the session token.
                        // HttpRepository.prepare reads that token from the store for every
                        // request's header.
                        data.addProperty("token", user.getToken());
                        UserEntity entity = new Gson().fromJson(data, UserEntity.class);
                        // The entity is saved to the store before the field is replaced, so the
                        // store and the field end up holding the same entity.
                        CommDbSource.getInstance(context).saveUser(entity);
                        user = entity;
                        return entity;
                    }
                });
    }

    @Override
    public Observable<String> queryTitle() {
        // An empty Observable completes at once; no onNext follows.
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> queryFlag() {
        return Observable.empty();
    }

    @Override
    public Observable<Integer> queryCount() {
        return Observable.empty();
    }

    /**
     * The merchant additional-materials status ("1"/"3" materials needed, "4" under review) in the reply's data.
     */
    @Override
    public Observable<HttpRespEntity> queryStatus(String phoneNum) {
        // Returns the whole envelope, cast to the raw type, without unwrapping it, so the caller
        // must check the result code itself.
        return HttpRepository.parse(api(XUMSService.class).merchantAdditionalStatus(HttpRepository.body("phone", phoneNum)),
                String.class).cast(HttpRespEntity.class);
    }

    @Override
    public Observable<Pair<String, Bitmap>> queryAvatar() {
        return Observable.empty();
    }

    @Override
    public Observable<String> queryName() {
        return Observable.empty();
    }

    @Override
    public Observable<Byte> queryByte() {
        return Observable.empty();
    }

    @Override
    public Observable<String> queryMerchantStatus() {
        // Uses the stored user's phone and, unlike queryStatus, emits only the data string.
        return AbsRepository.data(HttpRepository.parse(api(XUMSService.class).merchantAdditionalStatus(
                HttpRepository.body("phone", user.getPhone())), String.class));
    }

    @Override
    public void saveKey(String key) {
        this.key = key;
    }

    @Override
    public String getToken() {
        // Null when no user is stored; HttpRepository.prepare then sends no token header.
        return user == null ? null : user.getToken();
    }

    @Override
    public String getPendingUrl() {
        return null;
    }

    @Override
    public boolean isRealName() {
        // Only activate state "1" counts as real-name; no user counts as not real-name.
        return user != null && "1".equals(user.getActivateState());
    }

    @Override
    public String getMerchantId() {
        return user == null ? null : user.getBusiUserCode();
    }

    /**
     * Emits the unfinished replace-card order, or null when there is none.
     */
    @Override
    public Observable<ReplaceCardOrderRecoverRespEntity> queryCardOrder() {
        // The envelope is unwrapped to its data, which, as the doc says, is null when no order is
        // pending.
        return AbsRepository.data(HttpRepository.parse(api(XUMSService.class).queryReplaceCardOrder(HttpRepository.body()),
                ReplaceCardOrderRecoverRespEntity.class));
    }

    public Observable<HttpRespEntity> cancelCardOrder(String sysOrderId) {
        // Object is the data type because only the envelope's code and message are of use to
        // callers.
        return HttpRepository.parse(api(XUMSService.class).cancelReplaceCardOrder(HttpRepository.body("sysOrderId",
                sysOrderId)), Object.class).cast(HttpRespEntity.class);
    }

    /**
     * Logs out: the back end forgets the session.
     */
    @Override
    public Observable<HttpRespEntity> logout() {
        // The token goes in the body here and also in the header, through HttpRepository.prepare.
        return HttpRepository.parse(api(LogoutService.class).logout(HttpRepository.body("token", getToken())),
                Object.class).cast(HttpRespEntity.class);
    }

    /**
     * Emits the invite code and its QR code, {@code viewWidth} pixels wide.
     */
    @Override
    public Observable<Pair<String, Bitmap>> queryQrCode(final int viewWidth) {
        // The user is read inside the callable, at subscription time, so the code and image match
        // the user stored then. The bitmap is viewWidth square and is built on the io scheduler.
        return Observable.fromCallable(new Callable<Pair<String, Bitmap>>() {
            @Override
            public Pair<String, Bitmap> call() throws WriterException {
                String inviteCode = user.getInviteCode();
                return new Pair<>(inviteCode, ShareRepository.createQrCode(inviteCode, viewWidth));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> queryUnread() {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any unread count above zero gives true. The store is read on the io scheduler.
                return CommDbSource.getInstance(context).getUnreadCount() > 0;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<InterpersonalInfoRespEntity> queryInterpersonal() {
        // doOnNext stores the entity before the subscriber's onNext runs, so getInterpersonalInfo
        // already returns the new value inside that callback.
        return AbsRepository.data(HttpRepository.parse(api(XEASService.class).interpersonal(HttpRepository.body()),
                InterpersonalInfoRespEntity.class)).doOnNext(new Action1<InterpersonalInfoRespEntity>() {
            @Override
            public void call(InterpersonalInfoRespEntity entity) {
                interpersonalInfo = entity;
            }
        });
    }

    @Override
    public Observable<AccountInfoRespEntity> queryAccount() {
        // As with queryInterpersonal, getAccountInfo returns the new reply by the time the
        // subscriber sees it.
        return AbsRepository.data(HttpRepository.parse(api(XEASService.class).account(HttpRepository.body()),
                AccountInfoRespEntity.class)).doOnNext(new Action1<AccountInfoRespEntity>() {
            @Override
            public void call(AccountInfoRespEntity entity) {
                accountInfo = entity;
            }
        });
    }

    @Override
    public Observable<Boolean> queryEnabled() {
        return Observable.empty();
    }

    @Override
    public Observable<HasSetPSWRespEntity> queryHasPsw() {
        return AbsRepository.data(HttpRepository.parse(api(PSWService.class).hasSetPSW(HttpRepository.body()),
                HasSetPSWRespEntity.class));
    }

    @Override
    public InterpersonalInfoRespEntity getInterpersonalInfo() {
        return interpersonalInfo;
    }

    /**
     * @return whether the user has accepted the privacy agreement
     */
    public boolean isAgreed() {
        // Needs init first, since it reads the preferences through this repository's context.
        return isAgreed(context);
    }

    /**
     * Whether the user agreed to the privacy terms (asked on the home screen, read by the login screen too).
     */
    static boolean isAgreed(Context context) {
        // Static and package-private so LoginRepository can read the same flag without a
        // HomeRepository; a missing key reads as false.
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    public void saveAgreed() {
        // apply() writes to disk in the background, but the preferences in memory change at once,
        // so isAgreed returns true right away. No code in this file sets the flag back to false.
        context.getSharedPreferences("privacy", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).apply();
    }
}
