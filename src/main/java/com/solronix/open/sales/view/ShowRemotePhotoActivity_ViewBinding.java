/*
 * Binds the remote photo screen's photo view into the activity and sends taps on its close and
 * take controls to onViewClicked, which receives the tapped view. unbind clears the photo view
 * field and detaches both listeners.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.solronix.open.sales.R;

/**
 * ShowRemotePhotoActivity's ButterKnife view binding.
 */
public class ShowRemotePhotoActivity_ViewBinding implements Unbinder {
    public ShowRemotePhotoActivity target;

    public View buttonShowRemotePhotoCloseView;
    public View buttonShowRemotePhotoTakeView;

    @UiThread
    public ShowRemotePhotoActivity_ViewBinding(ShowRemotePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowRemotePhotoActivity_ViewBinding(final ShowRemotePhotoActivity target, View source) {
        this.target = target;

        View view;
        // This is a typed lookup, so a layout that uses this id for something other than a
        // PhotoView fails at bind time.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView_show_remote_photo, "field 'mPhotoView'", PhotoView.class);
        // Both controls share one handler, so the activity must branch on the view id. Neither
        // control gets a field on the activity.
        view = Utils.findRequiredView(source, R.id.button_show_remote_photo_close, "method 'onViewClicked'");
        buttonShowRemotePhotoCloseView = view;
        // Debounced, so a close and a take tapped in quick succession do not both run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_show_remote_photo_take, "method 'onViewClicked'");
        buttonShowRemotePhotoTakeView = view;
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
        ShowRemotePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind throws at the check above rather than
        // touching cleared fields.
        this.target = null;

        target.mPhotoView = null;

        buttonShowRemotePhotoCloseView.setOnClickListener(null);
        buttonShowRemotePhotoCloseView = null;
        buttonShowRemotePhotoTakeView.setOnClickListener(null);
        buttonShowRemotePhotoTakeView = null;
    }
}
