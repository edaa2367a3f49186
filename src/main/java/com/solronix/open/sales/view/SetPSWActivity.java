/*
 * Sets a new account password once an auth code has been entered. The presenter supplies the phone
 * number, which is shown formatted, and sends the auth code; it updates the code button through
 * setAuthCodeText. Submit becomes enabled only when all three fields hold at least six characters.
 * A click then checks locally that the passwords match and fit the allowed character rules before
 * calling setPassword. On success the presenter calls showDialog, whose confirm button opens
 * ChangePhoneNumActivity or HomeActivity depending on the intent flag and then finishes this
 * screen.
 */
package com.solronix.open.sales.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.contract.SetPSWContract;
import com.solronix.open.sales.presenter.SetPSWPresenter;
import com.solronix.open.sales.utils.DialogUtil;
import com.solronix.open.sales.utils.FilterOnClickEvent;
import com.solronix.open.sales.utils.MathUtil;
import com.solronix.open.sales.utils.TitleUtil;

public class SetPSWActivity extends AbsBaseActivity<SetPSWContract.Presenter> implements SetPSWContract.View {
    /**
     * Boolean extra key; when the extra is absent, showDialog treats it as false and goes to
     * HomeActivity.
     */
    public static  final String INTENT_IS_FROM_CHANGE_PHONE="extra_intent_is_from_change_phone";

    @BindView(R.id.textView_forget_psw_phone)
    public TextView mTextViewPhoneNum;
    @BindView(R.id.button_forget_psw_submit)
    public Button mButtonSubmit;
    @BindView(R.id.editText_forget_psw_auth_code)
    public EditText mEditTextAuthCode;
    @BindView(R.id.button_forget_psw_get_auth_code)
    public Button mButtonAuthCode;
    @BindView(R.id.editText_forget_psw_new)
    public EditText mEditTextPsw;
    @BindView(R.id.editText_forget_psw_sure)
    public EditText mEditTextPSWSure;
    @BindView(R.id.textView_set_psw_error)
    public TextView mTextViewError;

    /**
     * The success dialog, built on the first showDialog call and reused afterwards.
     */
    public Dialog mDialog;

    public static Intent createIntent(Context context,boolean isFromChangePhone) {
        Intent intent = new Intent(context, SetPSWActivity.class);
        intent.putExtra(INTENT_IS_FROM_CHANGE_PHONE,isFromChangePhone);
        return intent;
    }

    @Override
    public int initContentResId() {
        return R.layout.activity_set_psw;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        mPresenter = new SetPSWPresenter();
        mPresenter.attachView(this, savedInstanceState);
    }

    @Override
    public void initTitle() {
        new TitleUtil(this).
                setLeftButton(0, R.string.back, R.drawable.selector_bg_title_left_back,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Ignore repeated clicks within the filter interval
                                if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
                                    // The timestamp is recorded only for accepted clicks. It is
                                    // read and written through static FilterOnClickEvent methods,
                                    // so this button and the success dialog's button share the
                                    // same interval.
                                    FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
                                    try {
                                        finish();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
                                }
                            }
                        })
                .setTitle(0, R.string.set_xiniu_psw);

    }

    @Override
    public void initViews() {
        // The number comes from the presenter, not from the intent, and is formatted before
        // display.
        mTextViewPhoneNum.setText(MathUtil.formatPhoneNum(mPresenter.getPhoneNum()));
    }

    @OnClick({R.id.button_forget_psw_submit, R.id.button_forget_psw_get_auth_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_forget_psw_submit:
                // Clears any earlier error so only the result of this attempt is shown.
                mTextViewError.setText("");
                // The match check runs first, so mismatched fields report psw_not_the_same even if
                // the password is also invalid. The regex then requires 6 to 16 ASCII letters or
                // digits, not all digits and not all letters: "abc123" passes, while "123456",
                // "abcdef", "abc_12" and any 17-character value fail.
                if (TextUtils.equals(mEditTextPsw.getText().toString(), mEditTextPSWSure.getText().toString())) {
                    //数字和字母必须
                    if (mEditTextPsw.getText().toString().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$"))
                        mPresenter.setPassword(mEditTextPsw.getText().toString(), mEditTextAuthCode.getText().toString());
                    else mTextViewError.setText(R.string.psw_is_wrong);
                } else
                    mTextViewError.setText(R.string.psw_not_the_same);
                break;
            case R.id.button_forget_psw_get_auth_code:
                // Clearing the field also triggers afterTextChanged, which disables submit until a
                // new code is typed.
                mEditTextAuthCode.setText("");
                mPresenter.getAuthCode();
                break;
        }
    }

    @OnTextChanged({R.id.editText_forget_psw_auth_code, R.id.editText_forget_psw_new, R.id.editText_forget_psw_sure})
    public void afterTextChanged() {
        // Only lengths are checked here; password content is validated on submit. With a
        // 5-character code or any field under 6 characters the button stays disabled.
        mButtonSubmit.setEnabled(mEditTextAuthCode.getText().length() >= 6 &&
                mEditTextPsw.length() >= 6 && mEditTextPSWSure.length() >= 6);
    }

    @Override
    public void setAuthCodeText(boolean isEnable, String text) {
        // The presenter decides both whether the code button is enabled and what it shows.
        mButtonAuthCode.setEnabled(isEnable);
        mButtonAuthCode.setText(text);
    }

    @Override
    public void showDialog() {
        if (mDialog == null) {
            // Built once with its listener; the intent flag is read at click time rather than when
            // the dialog is created.
            mDialog = DialogUtil.createDialog(this, R.layout.layout_dialog_success, getString(R.string.set_psw_success), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore repeated clicks within the filter interval
                    if (SystemClock.elapsedRealtime() - FilterOnClickEvent.getLastClickTime() >= FilterOnClickEvent.getMinClickInterval()) {
                        FilterOnClickEvent.setLastClickTime(SystemClock.elapsedRealtime());
                        try {
                            mDialog.dismiss();
                            // Defaults to false, so a missing flag sends the user to HomeActivity.
                            if(getIntent().getBooleanExtra(INTENT_IS_FROM_CHANGE_PHONE,false)){
                                startActivity(new Intent(SetPSWActivity.this, ChangePhoneNumActivity.class));
                            }
                            else {
                                startActivity(new Intent(SetPSWActivity.this, HomeActivity.class));
                            }

                            // Finishing after starting the next screen removes this one from the
                            // back stack.
                            finish();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.w("FilterOnClickEvent", "Duplicate clicks have been filtered");
                    }
                }
            });
        }
        // Skips show() when the dialog is already visible, so a repeated success call does not
        // show it twice.
        if (!mDialog.isShowing())
            mDialog.show();
    }
}
