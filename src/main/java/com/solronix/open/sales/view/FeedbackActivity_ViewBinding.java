/*
 * Binds FeedbackActivity's two text views from ButterKnife. Clicks on either one go to the
 * activity's single onClick through ButterKnife's debouncing listener, which drops further clicks
 * until the current one has been handled. unbind removes both listeners and may run only once.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;

/**
 * FeedbackActivity's ButterKnife view binding.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity target;

    /**
     * Held only so unbind can detach the listeners, because the activity has no fields for these
     * views.
     */
    public View textViewFeedbackInputInfoView;
    public View textViewFeedbackCallServicePhoneView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // Both views share one handler, so onClick must tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.textView_feedback_input_info, "method 'onClick'");
        textViewFeedbackInputInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView_feedback_call_service_phone, "method 'onClick'");
        textViewFeedbackCallServicePhoneView = view;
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
        FeedbackActivity target = this.target;
        // A null target means the bindings are already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listeners drops the references that the anonymous listeners hold to the
        // activity.
        textViewFeedbackInputInfoView.setOnClickListener(null);
        textViewFeedbackInputInfoView = null;
        textViewFeedbackCallServicePhoneView.setOnClickListener(null);
        textViewFeedbackCallServicePhoneView = null;
    }
}
