/*
 * Feedback screen with two rows and title buttons. The back button closes it, and "my feedback"
 * opens a records web page through FeedbackRecordsClickListener. The input row opens a feedback
 * web page in CommonWebActivity. The service-phone row shows a confirmation dialog that is built
 * on first use and reused afterwards. TAG is computed when an instance is created and is passed to
 * each web page it opens.
 */
package com.solronix.open.sales.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.utils.TitleUtil;
import com.solronix.open.sales.widget.CustomCenterDialog;

public class FeedbackActivity extends AbsBaseActivity {
    /**
     * The current time is appended, so each instance gets its own value, for example
     * "FeedbackActivity_" followed by the milliseconds at creation.
     */
    public final String TAG = FeedbackActivity.class.getSimpleName() + "_" + System.currentTimeMillis();

    /**
     * Null until the first showDialog. After that it holds the same dialog for the rest of the
     * activity's life.
     */
    public Dialog mDialog;

    @Override
    public void initCreate(Bundle savedInstanceState) {
        // Binding is what connects the @OnClick method below to the two rows.
        ButterKnife.bind(this);
    }

    @Override
    public void initTitle() {
        // The title text comes from getString here, while the device manager title passes a
        // resource id.
        new TitleUtil(this)
                .setLeftButton(0, R.string.back, R.drawable.selector_bg_title_left_back, new FeedbackCloseClickListener(this))
                .setTitle(0, getString(R.string.feedback))
                .setRightButton(View.VISIBLE, R.string.my_feedback, new FeedbackRecordsClickListener(this));
    }

    @Override
    public int initContentResId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {

    }

    /**
     * The dialog is built only once, so the two button listeners keep referring to this same
     * activity.
     */
    private void showDialog() {
        if (mDialog == null) {
            mDialog = new CustomCenterDialog(this);
            // The layout is inflated with no parent, and its root becomes the dialog's content
            // view.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_call_service_phone, null);
            Button buttonLeft = view.findViewById(R.id.button_dialog_common_left_button);
            Button buttonRight = view.findViewById(R.id.button_dialog_common_right_button);
            buttonLeft.setOnClickListener(new CallServiceDismissClickListener(this));
            buttonRight.setOnClickListener(new CallServiceDialClickListener(this));
            mDialog.setContentView(view);
            // The back key and outside touches are both disabled, so only the dialog's own buttons
            // act on it.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
    }

    @OnClick({R.id.textView_feedback_input_info, R.id.textView_feedback_call_service_phone})
    public void onClick(View view) {
        // Only the two bound ids reach this method, so the default case does nothing.
        switch (view.getId()) {
            case R.id.textView_feedback_input_info:
                startActivity(CommonWebActivity.createIntent(getActivity(), TAG, getString(R.string.feedback_info), "https://h5.example:443/kmweb/2020010900/pages/views/ext/opinion.html", false));
                break;
            case R.id.textView_feedback_call_service_phone:
                showDialog();
                break;
            default:
                break;
        }
    }
}
