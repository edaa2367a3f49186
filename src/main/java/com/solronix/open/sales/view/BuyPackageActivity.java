/*
 * Collects a buyer's name, phone, postcode and address, plus optional personal or enterprise
 * merchant details with a signed agreement, and passes them to the presenter to buy a package. The
 * presenter is attached and started in initCreate and reports back through onQueriedPhone,
 * onQueriedPrice, onQueriedStatus and the progress show and hide calls. Text edits, city picks and
 * the agreement checkbox all end in checkCanPay, which enables the pay view only while every
 * required field passes its length rule. A click on pay builds the request from the personal or
 * the enterprise fields, depending on the spinner position.
 */
package com.solronix.open.sales.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.diycoder.citypick.widget.CityPickerPopWindow;
import com.solronix.open.sales.R;
import com.solronix.open.sales.base.AbsBaseActivity;
import com.solronix.open.sales.constant.Constant;
import com.solronix.open.sales.contract.BuyPackageContract;
import com.solronix.open.sales.entity.http.resp.QueryPackagePriceRespEntity;
import com.solronix.open.sales.presenter.BuyPackagePresenter;
import com.solronix.open.sales.utils.DialogUtil;
import com.solronix.open.sales.utils.PhoneNumberUtil;
import com.solronix.open.sales.utils.TitleUtil;
import com.solronix.open.sales.widget.ProportionImageView;
import com.solronix.open.sales.widget.SignatureView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyPackageActivity extends AbsBaseActivity<BuyPackageContract.Presenter> implements BuyPackageContract.View {
    @BindView(R.id.frameLayout_new_buy_package)
    public FrameLayout mLayoutFather;
    @BindView(R.id.linearLayout_new_buy_package_progress_container)
    public LinearLayout mLinearLayoutProgressContainer;
    @BindView(R.id.editText_new_buy_package_user_name)
    public EditText mEditTextUserName;
    @BindView(R.id.editText_new_buy_package_user_phone)
    public EditText mEditTextUserPhone;
    @BindView(R.id.editText_new_buy_package_zip_code)
    public EditText mEditTextZipCode;
    @BindView(R.id.textView_new_buy_package_user_address)
    public TextView mTextViewUserAddress;
    @BindView(R.id.editText_new_buy_package_address_detail)
    public EditText mEditTextAddressDetail;
    @BindView(R.id.textView_new_buy_package_pay)
    public TextView mTextViewPay;
    @BindView(R.id.textView_new_buy_package_original_amount)
    public TextView mTextViewOriginalAmount;
    @BindView(R.id.textView_new_buy_package_pay_amount)
    public TextView mTextViewPayAmount;
    @BindView(R.id.textView_new_buy_package_hint)
    public TextView mTextViewHint;

    //merchant info
    @BindView(R.id.layout_new_buy_package_merchant_info)
    public LinearLayout mLayoutMerchantInfo;
    @BindView(R.id.spinner_merchant_info)
    public Spinner mSpinner;
    @BindView(R.id.layout_merchant_info_personal)
    public ConstraintLayout mLayoutPersonal;
    @BindView(R.id.editText_merchant_info_name)
    public EditText mEditTextMerchantName;
    @BindView(R.id.editText_merchant_info_id_number)
    public EditText mEditTextIdNumber;
    @BindView(R.id.layout_merchant_info_enterprise)
    public ConstraintLayout mLayoutEnterprise;
    @BindView(R.id.editText_merchant_info_store_name)
    public EditText mEditTextStoreName;
    @BindView(R.id.editText_merchant_info_contact_name)
    public EditText mEditTextContactName;
    @BindView(R.id.editText_merchant_info_license_number)
    public EditText mEditTextLicenseNumber;
    @BindView(R.id.checkBox_merchant_info)
    public CheckBox mCheckBox;
    @BindView(R.id.imageView_merchant_info_sign)
    public ProportionImageView mImageViewSign;

    /**
     * Created once on first use and then reused; its button closes this screen.
     */
    public Dialog mTwoButtonDialog;
    /**
     * Rebuilt on each call of showPaymentInProgressDialog, so it always refers to the latest
     * instance.
     */
    public Dialog mSingleButtonDialog;
    /**
     * Created lazily by showSignatureDialog; the checkbox listener dismisses it when unchecked.
     */
    public Dialog mDialogSignature;

    @Override
    public int initContentResId() {
        return R.layout.activity_new_buy_kmeng_package;
    }

    @Override
    public void initCreate(Bundle savedInstanceState) {
        // Views are bound before the presenter is created and started, so any callback it makes
        // during onStart reaches initialised fields.
        ButterKnife.bind(this);
        this.mPresenter = new BuyPackagePresenter();
        mPresenter.attachView(this, savedInstanceState);
        mPresenter.onStart();
    }

    @Override
    public void initTitle() {
        new TitleUtil(this)
                .setLeftButton(0, R.string.back, R.drawable.selector_bg_title_left_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitle(0, R.string.buy_kmeng_package);
    }

    @Override
    public void initViews() {
        // The filter rejects the whole inserted chunk if it holds any listed ASCII or full-width
        // punctuation or any whitespace; for example, pasting "Li Lei" is dropped entirely, not
        // cleaned to "LiLei".
        InputFilter forbidSymbol = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern symbols = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：\"”“’。，、？\\s]");
                Matcher symbolMatcher = symbols.matcher(source.toString());
                if (symbolMatcher.find()) {
                    return "";
                }
                return source;
            }
        };
        // Each setFilters call replaces the view's filter array, so only this filter applies to
        // these five fields.
        mEditTextUserName.setFilters(new InputFilter[]{forbidSymbol});
        mEditTextMerchantName.setFilters(new InputFilter[]{forbidSymbol});
        mEditTextStoreName.setFilters(new InputFilter[]{forbidSymbol});
        mEditTextContactName.setFilters(new InputFilter[]{forbidSymbol});
        mEditTextLicenseNumber.setFilters(new InputFilter[]{forbidSymbol});

        // A typed phone shows spaced as 138 1234 5678, the form that the 13-character rule and PhoneNumberUtil take.
        mEditTextUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped first so that the groups are rebuilt from plain digits after
                // any edit, including deleting a space in the middle.
                StringBuilder phone = new StringBuilder(s.toString().replaceAll("\\s", ""));
                // The space at 7 goes in before the one at 3, because an earlier insert at 3 would
                // shift the later positions; for example, "13812345678" becomes "1381234 5678" and
                // then "138 1234 5678".
                if (phone.length() > 7) {
                    phone.insert(7, ' ');
                }
                if (phone.length() > 3) {
                    phone.insert(3, ' ');
                }
                // Replacing s fires this watcher again; on that pass the text already matches, so
                // no further replace happens and the recursion stops.
                if (!phone.toString().contentEquals(s)) {
                    s.replace(0, s.length(), phone);
                }
            }
        });

        // The spinner entries come from a string-array resource; their order must match the 0/else
        // branches in onItemSelected, checkCanPay and the pay click.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.spinner_bug_package, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(spinnerAdapter);
    }

    @OnClick({R.id.textView_merchant_info_agreement, R.id.imageView_merchant_info_sign, R.id.textView_new_buy_package_user_address, R.id.textView_new_buy_package_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_merchant_info_agreement: {
                startActivity(CommonWebActivity.createIntent(getActivity(), mPresenter.getTag(), getString(R.string.merchant_agreement_title), "https://sales.example:443/sales/joinAgreement.html", true));
            }
            break;
            case R.id.imageView_merchant_info_sign: {
                showSignatureDialog();
            }
            break;
            case R.id.textView_new_buy_package_user_address: {
                // Hides the soft keyboard only when some view has focus, so it does not cover the
                // popup.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                final CityPickerPopWindow cityPickerPopWindow = new CityPickerPopWindow(this);
                cityPickerPopWindow.showPopupWindow(mLayoutFather);
                cityPickerPopWindow.setCityPickListener(new CityPickerPopWindow.CityPickListener() {
                    @Override
                    public void pickValue(String address, String code) {
                        // Dashes between the picked region parts are removed, so the stored
                        // address is a single run of text; checkCanPay then needs more than 4
                        // characters of it.
                        mTextViewUserAddress.setText(address.replaceAll("-", ""));
                        checkCanPay();
                    }
                });
            }
            break;
            case R.id.textView_new_buy_package_pay: {
                // The region text and the detail text are joined with no separator.
                String address = mTextViewUserAddress.getText().toString() + mEditTextAddressDetail.getText().toString();
                // Position 0 sends the merchant name with spaces removed, the ID number and an
                // empty contact; the enterprise branch sends the store name, the licence number
                // with spaces removed and the contact name. Both pass the literal "3" and differ
                // in the next literal, "2" or "1".
                if (mSpinner.getSelectedItemPosition() == 0) {
                    mPresenter.buyPackage(mEditTextUserName.getText().toString(), address, PhoneNumberUtil.getPhoneNumber(mEditTextUserPhone), mEditTextZipCode.getText().toString(), "3", "2", mEditTextMerchantName.getText().toString().replaceAll(" ", ""), mEditTextIdNumber.getText().toString(), "");
                } else {
                    mPresenter.buyPackage(mEditTextUserName.getText().toString(), address, PhoneNumberUtil.getPhoneNumber(mEditTextUserPhone), mEditTextZipCode.getText().toString(), "3", "1", mEditTextStoreName.getText().toString(), mEditTextLicenseNumber.getText().toString().replaceAll(" ", ""), mEditTextContactName.getText().toString());
                }
            }
            break;
        }
    }

    @Override
    public void showQueryPayStateProgress() {
        // FLAG_NOT_TOUCHABLE stops all touch input to this window until hideQueryPayStateProgress
        // clears it.
        mLinearLayoutProgressContainer.setVisibility(View.VISIBLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void hideQueryPayStateProgress() {
        // Re-runs the field checks first, so the markers and the pay view are current by the time
        // touches are allowed again.
        afterTextChanged();
        mLinearLayoutProgressContainer.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onQueriedPhone(final String phone) {
        // Posted to the UI thread so the presenter may call this from a worker thread; setting the
        // text also runs the phone formatting watcher and the field checks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEditTextUserPhone.setText(phone);
            }
        });
    }

    @Override
    public void onQueriedPrice(QueryPackagePriceRespEntity entity) {
        // A history status of "3" raises the payment-in-progress dialog, but the price views are
        // still filled in below.
        if ("3".equals(entity.getHistoryStatus())) {
            showPaymentInProgressDialog();
        }
        DecimalFormat moneyFormat = Constant.Format.moneyFormat;
        String price = entity.getPrice();
        String showPrice = entity.getShowPrice();
        // TextUtils.equals is true when both are null; parseInt(null) then throws
        // NumberFormatException, so the amount shows the formatted value of 0.
        if (TextUtils.equals(price, showPrice)) {
            mTextViewOriginalAmount.setVisibility(View.GONE);
            int showPriceCents = 0;
            try {
                showPriceCents = Integer.parseInt(showPrice);
            } catch (NumberFormatException e) {
            }
            // Prices arrive as whole cents and are shown in yuan; for example, "1990" gives 1990 /
            // 100f = 19.9, then formatted by moneyFormat. Text that does not parse shows as the
            // format of 0.
            String showPriceStr = "￥" + moneyFormat.format(showPriceCents / 100f);
            mTextViewPayAmount.setText(showPriceStr);
        } else {
            // With only price set, it is shown alone; with only showPrice set, neither amount view
            // is changed.
            if (price == null || showPrice == null) {
                if (price != null) {
                    mTextViewOriginalAmount.setVisibility(View.GONE);
                    int priceCents = 0;
                    try {
                        priceCents = Integer.parseInt(price);
                    } catch (NumberFormatException e) {
                    }
                    String realPriceStr = "￥" + moneyFormat.format(priceCents / 100f);
                    mTextViewPayAmount.setText(realPriceStr);
                }
            } else {
                int priceCents = 0;
                try {
                    priceCents = Integer.parseInt(price);
                } catch (NumberFormatException e) {
                }
                String realPriceStr = "￥" + moneyFormat.format(priceCents / 100f);
                mTextViewPayAmount.setText(realPriceStr);

                int showPriceCents = 0;
                try {
                    showPriceCents = Integer.parseInt(showPrice);
                } catch (NumberFormatException e) {
                }
                String showPriceStr = "￥" + moneyFormat.format(showPriceCents / 100f);
                mTextViewOriginalAmount.setText(showPriceStr);
                TextPaint paint = mTextViewOriginalAmount.getPaint();
                // setFlags replaces every paint flag, so this keeps only strike-through and
                // anti-aliasing on the original-price view.
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                mTextViewOriginalAmount.setVisibility(View.VISIBLE);
            }

        }
        // The hint view is set in every branch, even when no amount view is updated.
        mTextViewHint.setText(entity.getDescStr());
    }

    @Override
    public void onQueriedStatus(String type) {
        // Any type other than "1", including null, raises the repeat-purchase dialog.
        if (!TextUtils.equals("1", type)) {
            showNotifyRepeatBoughtDialog();
        }
    }

    @OnCheckedChanged(R.id.checkBox_merchant_info)
    public void checked(boolean checked) {
        // Checking opens the signature dialog; its cancel listener unchecks the box, which calls
        // this method again with false.
        if (checked) {
            showSignatureDialog();
        } else {
            mDialogSignature.dismiss();
        }
        // Runs after the dialog call, so the pay view reflects the new checkbox state straight
        // away.
        checkCanPay();
    }

    @OnItemSelected({R.id.spinner_merchant_info})
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only visibility changes here; the hidden form keeps its text, and checkCanPay and the
        // pay click read the spinner position to choose a form.
        if (position == 0) {
            mLayoutPersonal.setVisibility(View.VISIBLE);
            mLayoutEnterprise.setVisibility(View.GONE);
        } else {
            mLayoutPersonal.setVisibility(View.GONE);
            mLayoutEnterprise.setVisibility(View.VISIBLE);
        }
    }

    @OnTextChanged({R.id.editText_new_buy_package_user_name, R.id.editText_new_buy_package_user_phone, R.id.editText_new_buy_package_zip_code, R.id.editText_new_buy_package_address_detail, R.id.editText_merchant_info_name, R.id.editText_merchant_info_id_number, R.id.editText_merchant_info_store_name, R.id.editText_merchant_info_contact_name, R.id.editText_merchant_info_license_number})
    public void afterTextChanged() {
        // Name and address detail need at least 2 characters to clear the warning icon.
        if (mEditTextUserName.length() > 1) {
            mEditTextUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }

        if (mEditTextAddressDetail.length() > 1) {
            mEditTextAddressDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextAddressDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }

        // 13 is 11 digits plus the 2 spaces that the phone watcher inserts.
        if (mEditTextUserPhone.length() >= 13) {
            mEditTextUserPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextUserPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }

        // The zip code is optional: an empty field shows no warning, nor does any length of 6 or
        // more.
        if (mEditTextZipCode.length() >= 6 || mEditTextZipCode.length() == 0) {
            mEditTextZipCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextZipCode.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }
        //Commercial tenant information
        if (mEditTextMerchantName.length() > 0) {
            mEditTextMerchantName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextMerchantName.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }

        if (mEditTextIdNumber.length() > 0) {
            mEditTextIdNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextIdNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }

        if (mEditTextStoreName.length() > 0) {
            mEditTextStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextStoreName.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }

        if (mEditTextContactName.length() > 0) {
            mEditTextContactName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextContactName.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }

        if (mEditTextLicenseNumber.length() > 0) {
            mEditTextLicenseNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable disableDrawable = ContextCompat.getDrawable(mAppContext, R.drawable.icon_verify_fail);
            mEditTextLicenseNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, disableDrawable, null);
        }
        // Runs after the icons so that the pay view follows the same pass of field checks.
        checkCanPay();
    }

    @Override
    public void showPaymentInProgressDialog() {
        // Any dialog still showing is dismissed before the field is overwritten, so the old
        // instance is not left on screen.
        if (mSingleButtonDialog != null && mSingleButtonDialog.isShowing()) {
            mSingleButtonDialog.dismiss();
        }
        mSingleButtonDialog = DialogUtil.createDialog(this, R.layout.layout_dialog_payment_in_progress, (String) null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button sends the user to the home screen and closes this one.
                mSingleButtonDialog.dismiss();
                startActivity(HomeActivity.createIntent(BuyPackageActivity.this, 0));
                finish();
            }
        });
        if (!mSingleButtonDialog.isShowing()) {
            mSingleButtonDialog.show();
        }
    }

    private void checkCanPay() {
        boolean canPay = true;
        // The zip clause is true only for a non-empty field whose length is not exactly 6; for
        // example, a length of 0 or 6 passes, while 5 or 7 blocks payment.
        if (mEditTextUserPhone.length() < 13 || mEditTextUserName.length() <= 1 || (mEditTextZipCode.length() != 0 && (mEditTextZipCode.length() <= 0 || mEditTextZipCode.length() != 6)) || mTextViewUserAddress.length() <= 4 || mEditTextAddressDetail.length() <= 1) {
            canPay = false;
        }
        // Merchant rules apply only while the merchant layout is visible; then the checkbox must
        // be checked and the fields of the chosen form must be non-empty.
        if (canPay && mLayoutMerchantInfo.getVisibility() == View.VISIBLE) {
            if (!mCheckBox.isChecked()) {
                canPay = false;
            } else {
                if (mSpinner.getSelectedItemPosition() == 0) {
                    if (mEditTextMerchantName.length() <= 0 || mEditTextIdNumber.length() <= 0) {
                        canPay = false;
                    }
                } else {
                    if (mEditTextStoreName.length() <= 0 || mEditTextContactName.length() <= 0 || mEditTextLicenseNumber.length() <= 0) {
                        canPay = false;
                    }

                }
            }
        }
        // The pay view is enabled or disabled on every call, so the last check always decides its
        // state.
        mTextViewPay.setEnabled(canPay);
    }

    private void showNotifyRepeatBoughtDialog() {
        if (mTwoButtonDialog == null) {
            // The dialog is built only once; later calls just show it again if it is hidden.
            mTwoButtonDialog = DialogUtil.createDialog(this, R.layout.layout_dialog_notify_repeat_bought, getString(R.string.are_you_sure_you_want_to_buy_again), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (!mTwoButtonDialog.isShowing()) {
            mTwoButtonDialog.show();
        }
    }

    private void showSignatureDialog() {
        if (mDialogSignature == null) {
            // The first listener clears the drawing in the dialog's SignatureView; the second
            // dismisses the dialog and unchecks the box; the third only dismisses it, leaving the
            // box checked.
            mDialogSignature = DialogUtil.createSignatureDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogSignature != null) {
                        ((SignatureView) ButterKnife.findById(mDialogSignature, R.id.signatureView_dialog_signature)).clear();
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogSignature.dismiss();
                    if (mCheckBox.isChecked()) {
                        mCheckBox.setChecked(false);
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogSignature.dismiss();
                }
            });
        }
        // The show call is guarded so that a click on the signature image while the dialog is
        // already open does not show it twice.
        if (!mDialogSignature.isShowing()) {
            mDialogSignature.show();
        }
    }
}
