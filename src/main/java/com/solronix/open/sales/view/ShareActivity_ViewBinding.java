/*
 * Binds the share screen's QR image and invite-code text into the activity. Taps on the four share
 * options go to one onClick that receives the tapped view. The four option views are held here
 * rather than on the activity so unbind can detach them. The two display views are cleared on the
 * activity itself.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;

/**
 * ShareActivity's ButterKnife view binding.
 */
public class ShareActivity_ViewBinding implements Unbinder {
    public ShareActivity target;

    public View shareWeChatView;
    public View shareCopyView;
    public View shareCircleView;
    public View shareSmsView;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        // Display-only views are looked up with a type check. A layout that gives these ids to
        // another widget class fails here rather than at first use.
        target.mImageViewShareQr = Utils.findRequiredViewAsType(source, R.id.imageView_share_qr_code, "field 'mImageViewShareQr'", ImageView.class);
        target.mTextViewInviteCode = Utils.findRequiredViewAsType(source, R.id.textView_share_invite_code, "field 'mTextViewInviteCode'", TextView.class);
        View view;
        // The option rows get no typed field because only their click matters, so they are kept as
        // plain views.
        view = Utils.findRequiredView(source, R.id.ll_share_wechat, "method 'onClick'");
        shareWeChatView = view;
        // The debounce flag is shared, so a tap on a second option before the main thread
        // re-enables clicks is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_copy, "method 'onClick'");
        shareCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_circle, "method 'onClick'");
        shareCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share_sms, "method 'onClick'");
        shareSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw at the check above.
        this.target = null;

        target.mImageViewShareQr = null;
        target.mTextViewInviteCode = null;

        // Detaching the listeners releases the activity captured by each one.
        shareWeChatView.setOnClickListener(null);
        shareWeChatView = null;
        shareCopyView.setOnClickListener(null);
        shareCopyView = null;
        shareCircleView.setOnClickListener(null);
        shareCircleView = null;
        shareSmsView.setOnClickListener(null);
        shareSmsView = null;
    }
}
