/*
 * Drives the invite-sharing screen: it checks whether sharing is allowed, builds a QR code, shares
 * the invite text and saves the QR image to the gallery. generateQrCode keeps the bitmap in
 * mQrCode, which saveQrCode needs, so saving before a code has arrived fails. The static toWeChat,
 * toSms and toClipboard are shared with ShareNumberLibPresenter and report through toasts on the
 * given view.
 */
package com.solronix.open.sales.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.solronix.open.sales.IView;
import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsPresenter;
import com.solronix.open.sales.contract.ShareContract;
import com.solronix.open.sales.model.ShareRepository;
import com.solronix.open.sales.utils.ShareUtil;

import rx.Subscriber;

public class SharePresenter extends AbsPresenter<ShareContract.View, ShareContract.Model> implements ShareContract.Presenter {

    /**
     * The last generated QR bitmap; null until generateQrCode delivers one.
     */
    public Bitmap mQrCode;

    @Override
    public void attachView(ShareContract.View view, @Nullable Bundle savedInstanceState) {
        super.attachView(view, savedInstanceState);
        model = new ShareRepository();
        model.init(this.view.getAppContext());
    }

    /**
     * 查询分享权限, 有权限时以 flag 回调, 无权限 -1, 查询失败 0
     */
    @Override
    public void checkShareControl(final int flag) {
        subscriptions.add(model.queryShareControl()
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean canShare) {
                        view.onShareControl(canShare ? flag : -1);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When handleFailure takes the error, the view gets no onShareControl call
                        // at all; it hears 0 only for errors left unhandled.
                        if (!handleFailure(e, false)) {
                            view.onShareControl(0);
                        }
                    }
                })
        );
    }

    @Override
    public void generateQrCode() {
        subscriptions.add(model.generateQrCode()
                .subscribe(new Subscriber<Pair<String, Bitmap>>() {
                    @Override
                    public void onNext(Pair<String, Bitmap> pair) {
                        // pair.first goes to the view along with the bitmap. Errors are only
                        // printed and leave mQrCode unchanged.
                        mQrCode = pair.second;
                        view.setQRCode(pair.first, pair.second);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                })
        );
    }

    private String getShareContent() {
        return view.getAppContext().getString(R.string.share_invite_content, model.getInviteCode());
    }

    @Override
    public void shareWeChat() {
        toWeChat(view, getShareContent(), false);
    }

    @Override
    public void shareWeChatMoments() {
        toWeChat(view, getShareContent(), true);
    }

    @Override
    public void shareSms() {
        toSms(view, getShareContent());
    }

    @Override
    public void copy() {
        toClipboard(view, getShareContent());
    }

    /**
     * Shares the text in WeChat (friends or Moments); also for {@link ShareNumberLibPresenter}.
     */
    static void toWeChat(IView view, String text, boolean moments) {
        // A false result from ShareUtil.start is reported as WeChat not being installed.
        if (!ShareUtil.start(view, ShareUtil.createWeChatIntent(text, moments))) {
            view.showToast(R.string.wechat_not_installed);
        }
    }

    static void toSms(IView view, String text) {
        if (!ShareUtil.start(view, ShareUtil.createSmsIntent(text))) {
            view.showToast(R.string.no_sms_app);
        }
    }

    static void toClipboard(IView view, String text) {
        // The copied toast always shows, since copy returns nothing to check.
        ShareUtil.copy(view.getAppContext(), text);
        view.showToast(R.string.copied_to_clipboard);
    }

    /**
     * 保存二维码到相册
     */
    @Override
    public void saveQrCode() {
        // insertImage returns null when the gallery write fails, and a missing bitmap also counts
        // as a failure. The invite code serves as both title and description.
        if (mQrCode != null && MediaStore.Images.Media.insertImage(view.getActivity().getContentResolver(), mQrCode,
                model.getInviteCode(), model.getInviteCode()) != null) {
            view.showToast(R.string.qr_code_saved);
        } else {
            view.showToast(R.string.qr_code_save_failed);
        }
    }
}
