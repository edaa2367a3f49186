/*
 * Binds the local photo screen: a zoomable image view, two buttons that are also stored on the
 * activity, and a close control that is clicked but never stored. All three clickable views report
 * to onViewClicked with the tapped view. unbind clears the activity's fields and detaches the
 * listeners.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;
import com.solronix.open.sales.widget.ZoomImageView;

/**
 * ShowPhotoActivity's ButterKnife view binding.
 */
public class ShowPhotoActivity_ViewBinding implements Unbinder {
    public ShowPhotoActivity target;

    /**
     * Plain references to the three clicked controls, kept only for detaching their listeners in
     * unbind.
     */
    public View buttonShowPhotoView;
    public View buttonShowPhotoPickView;
    public View buttonShowPhotoCloseView;

    @UiThread
    public ShowPhotoActivity_ViewBinding(ShowPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowPhotoActivity_ViewBinding(final ShowPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.imageViewShowPhoto = Utils.findRequiredViewAsType(source, R.id.imageView_show_photo, "field 'imageViewShowPhoto'", ZoomImageView.class);
        // The view is found once and used twice: it is cast to Button for the activity field and
        // kept untyped here for the listener.
        view = Utils.findRequiredView(source, R.id.button_show_photo, "field 'buttonShowPhoto' and method 'onViewClicked'");
        // The cast throws if the layout gives this id to something that is not a Button.
        target.buttonShowPhoto = Utils.castView(view, R.id.button_show_photo, "field 'buttonShowPhoto'", Button.class);
        buttonShowPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_show_photo_pick, "field 'buttonPickPhoto' and method 'onViewClicked'");
        target.buttonPickPhoto = Utils.castView(view, R.id.button_show_photo_pick, "field 'buttonPickPhoto'", Button.class);
        buttonShowPhotoPickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Close has no activity field, so only this binding holds it. The activity must identify
        // it by id in onViewClicked.
        view = Utils.findRequiredView(source, R.id.button_show_photo_close, "method 'onViewClicked'");
        buttonShowPhotoCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Later unbind calls fail the null check, so the activity must call unbind exactly once.
        this.target = null;

        target.imageViewShowPhoto = null;
        target.buttonShowPhoto = null;
        target.buttonPickPhoto = null;

        // Each listener captured the activity, so removing it means the view can no longer reach
        // the activity.
        buttonShowPhotoView.setOnClickListener(null);
        buttonShowPhotoView = null;
        buttonShowPhotoPickView.setOnClickListener(null);
        buttonShowPhotoPickView = null;
        buttonShowPhotoCloseView.setOnClickListener(null);
        buttonShowPhotoCloseView = null;
    }
}
