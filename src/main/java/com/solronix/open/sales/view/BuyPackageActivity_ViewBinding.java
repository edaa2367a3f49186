/*
 * Binds the purchase screen's views to the activity: the constructor finds each required view
 * under source, stores it typed in the activity's field, and attaches listeners that forward to
 * the activity's onClick, afterTextChanged, onItemSelected and checked methods. Every view that
 * gets a listener is kept here together with its listener, because unbind needs the same objects
 * to detach them. The binding must be created on the UI thread after the layout is inflated, and
 * unbind may run only once; it clears the activity's fields and every listener set here.
 */
package com.solronix.open.sales.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solronix.open.sales.R;
import com.solronix.open.sales.widget.ProportionImageView;

/**
 * Wires this screen's views and listeners into the activity, as its annotations ask. unbind() undoes every step.
 */
public class BuyPackageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public BuyPackageActivity target;

  /**
   * Each text field is kept with its watcher, because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  public View editTextUserNameView;
  public TextWatcher editTextUserNameWatcher;
  public View editTextUserPhoneView;
  public TextWatcher editTextUserPhoneWatcher;
  public View editTextZipCodeView;
  public TextWatcher editTextZipCodeWatcher;
  public View textViewUserAddressView;
  public View editTextAddressDetailView;
  public TextWatcher editTextAddressDetailWatcher;
  public View textViewPayView;
  public View spinnerView;
  public View editTextMerchantNameView;
  public TextWatcher editTextMerchantNameWatcher;
  public View editTextIdNumberView;
  public TextWatcher editTextIdNumberWatcher;
  public View editTextStoreNameView;
  public TextWatcher editTextStoreNameWatcher;
  public View editTextContactNameView;
  public TextWatcher editTextContactNameWatcher;
  public View editTextLicenseNumberView;
  public TextWatcher editTextLicenseNumberWatcher;
  /**
   * The check box, sign image and agreement views are kept without a listener field, since their
   * listeners are cleared by setting null.
   */
  public View checkBoxView;
  public View imageViewSignView;
  public View agreementView;

  @UiThread
  public BuyPackageActivity_ViewBinding(BuyPackageActivity target) {
    // The decor view is used as the root so the search covers the whole window; setContentView
    // must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyPackageActivity_ViewBinding(final BuyPackageActivity target, View source) {
    // Stored first so unbind can reach the activity later.
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.mLayoutFather = Utils.findRequiredViewAsType(source, R.id.frameLayout_new_buy_package, "field 'mLayoutFather'", FrameLayout.class);
    target.mLinearLayoutProgressContainer = Utils.findRequiredViewAsType(source, R.id.linearLayout_new_buy_package_progress_container, "field 'mLinearLayoutProgressContainer'", LinearLayout.class);
    // Found and cast in two steps because the untyped view is also needed for the listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.editText_new_buy_package_user_name, "field 'mEditTextUserName' and method 'afterTextChanged'");
    target.mEditTextUserName = Utils.castView(view, R.id.editText_new_buy_package_user_name, "field 'mEditTextUserName'", EditText.class);
    editTextUserNameView = view;
    // Every text watcher calls the same argument-free method, so the activity cannot tell which
    // field changed and has to check the whole form again.
    editTextUserNameWatcher = new TextWatcher() {
      // The activity method runs from onTextChanged, that is on each edit before the Editable is
      // handed to afterTextChanged; the other two callbacks do nothing.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextUserNameWatcher);
    // Same watcher pattern as the user name field, with its own watcher instance kept for unbind.
    view = Utils.findRequiredView(source, R.id.editText_new_buy_package_user_phone, "field 'mEditTextUserPhone' and method 'afterTextChanged'");
    target.mEditTextUserPhone = Utils.castView(view, R.id.editText_new_buy_package_user_phone, "field 'mEditTextUserPhone'", EditText.class);
    editTextUserPhoneView = view;
    editTextUserPhoneWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextUserPhoneWatcher);
    // Zip code field: same watcher pattern.
    view = Utils.findRequiredView(source, R.id.editText_new_buy_package_zip_code, "field 'mEditTextZipCode' and method 'afterTextChanged'");
    target.mEditTextZipCode = Utils.castView(view, R.id.editText_new_buy_package_zip_code, "field 'mEditTextZipCode'", EditText.class);
    editTextZipCodeView = view;
    editTextZipCodeWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextZipCodeWatcher);
    // The address view gets both a field and a click listener.
    view = Utils.findRequiredView(source, R.id.textView_new_buy_package_user_address, "field 'mTextViewUserAddress' and method 'onClick'");
    target.mTextViewUserAddress = Utils.castView(view, R.id.textView_new_buy_package_user_address, "field 'mTextViewUserAddress'", TextView.class);
    textViewUserAddressView = view;
    // The debouncing listener drops further clicks on debounced views until the main thread has
    // run its re-enable step, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All clickable views share one onClick(View); the activity tells them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    // Address detail field: same watcher pattern.
    view = Utils.findRequiredView(source, R.id.editText_new_buy_package_address_detail, "field 'mEditTextAddressDetail' and method 'afterTextChanged'");
    target.mEditTextAddressDetail = Utils.castView(view, R.id.editText_new_buy_package_address_detail, "field 'mEditTextAddressDetail'", EditText.class);
    editTextAddressDetailView = view;
    editTextAddressDetailWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextAddressDetailWatcher);
    // Pay button: same click routing to onClick.
    view = Utils.findRequiredView(source, R.id.textView_new_buy_package_pay, "field 'mTextViewPay' and method 'onClick'");
    target.mTextViewPay = Utils.castView(view, R.id.textView_new_buy_package_pay, "field 'mTextViewPay'", TextView.class);
    textViewPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only get fields and no listener, so nothing about them is kept in this object.
    target.mTextViewOriginalAmount = Utils.findRequiredViewAsType(source, R.id.textView_new_buy_package_original_amount, "field 'mTextViewOriginalAmount'", TextView.class);
    target.mTextViewPayAmount = Utils.findRequiredViewAsType(source, R.id.textView_new_buy_package_pay_amount, "field 'mTextViewPayAmount'", TextView.class);
    target.mTextViewHint = Utils.findRequiredViewAsType(source, R.id.textView_new_buy_package_hint, "field 'mTextViewHint'", TextView.class);
    target.mLayoutMerchantInfo = Utils.findRequiredViewAsType(source, R.id.layout_new_buy_package_merchant_info, "field 'mLayoutMerchantInfo'", LinearLayout.class);
    // The spinner forwards selections to onItemSelected with all four arguments unchanged.
    view = Utils.findRequiredView(source, R.id.spinner_merchant_info, "field 'mSpinner' and method 'onItemSelected'");
    target.mSpinner = Utils.castView(view, R.id.spinner_merchant_info, "field 'mSpinner'", Spinner.class);
    spinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemSelected(p0, p1, p2, p3);
      }

      // A cleared selection is ignored; the activity is not told.
      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Layout lookup only; no listener is attached.
    target.mLayoutPersonal = Utils.findRequiredViewAsType(source, R.id.layout_merchant_info_personal, "field 'mLayoutPersonal'", ConstraintLayout.class);
    // Merchant name field: same watcher pattern.
    view = Utils.findRequiredView(source, R.id.editText_merchant_info_name, "field 'mEditTextMerchantName' and method 'afterTextChanged'");
    target.mEditTextMerchantName = Utils.castView(view, R.id.editText_merchant_info_name, "field 'mEditTextMerchantName'", EditText.class);
    editTextMerchantNameView = view;
    editTextMerchantNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextMerchantNameWatcher);
    // ID number field: same watcher pattern.
    view = Utils.findRequiredView(source, R.id.editText_merchant_info_id_number, "field 'mEditTextIdNumber' and method 'afterTextChanged'");
    target.mEditTextIdNumber = Utils.castView(view, R.id.editText_merchant_info_id_number, "field 'mEditTextIdNumber'", EditText.class);
    editTextIdNumberView = view;
    editTextIdNumberWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextIdNumberWatcher);
    // Layout lookup only; no listener is attached.
    target.mLayoutEnterprise = Utils.findRequiredViewAsType(source, R.id.layout_merchant_info_enterprise, "field 'mLayoutEnterprise'", ConstraintLayout.class);
    // Store name field: same watcher pattern.
    view = Utils.findRequiredView(source, R.id.editText_merchant_info_store_name, "field 'mEditTextStoreName' and method 'afterTextChanged'");
    target.mEditTextStoreName = Utils.castView(view, R.id.editText_merchant_info_store_name, "field 'mEditTextStoreName'", EditText.class);
    editTextStoreNameView = view;
    editTextStoreNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextStoreNameWatcher);
    // Contact name field: same watcher pattern.
    view = Utils.findRequiredView(source, R.id.editText_merchant_info_contact_name, "field 'mEditTextContactName' and method 'afterTextChanged'");
    target.mEditTextContactName = Utils.castView(view, R.id.editText_merchant_info_contact_name, "field 'mEditTextContactName'", EditText.class);
    editTextContactNameView = view;
    editTextContactNameWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextContactNameWatcher);
    // License number field: same watcher pattern.
    view = Utils.findRequiredView(source, R.id.editText_merchant_info_license_number, "field 'mEditTextLicenseNumber' and method 'afterTextChanged'");
    target.mEditTextLicenseNumber = Utils.castView(view, R.id.editText_merchant_info_license_number, "field 'mEditTextLicenseNumber'", EditText.class);
    editTextLicenseNumberView = view;
    editTextLicenseNumberWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged();
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextLicenseNumberWatcher);
    // The check box forwards only the new checked state to checked(boolean).
    view = Utils.findRequiredView(source, R.id.checkBox_merchant_info, "field 'mCheckBox' and method 'checked'");
    target.mCheckBox = Utils.castView(view, R.id.checkBox_merchant_info, "field 'mCheckBox'", CheckBox.class);
    checkBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the state after the change, true when checked.
        target.checked(p1);
      }
    });
    // The sign image is typed as ProportionImageView; a different view type under this id makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.imageView_merchant_info_sign, "field 'mImageViewSign' and method 'onClick'");
    target.mImageViewSign = Utils.castView(view, R.id.imageView_merchant_info_sign, "field 'mImageViewSign'", ProportionImageView.class);
    imageViewSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement view is bound only for its click, so the activity has no field for it and
    // unbind has nothing to clear there.
    view = Utils.findRequiredView(source, R.id.textView_merchant_info_agreement, "method 'onClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPackageActivity target = this.target;
    // A second unbind throws instead of failing partway through already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so the object counts as unbound even if a later step throws.
    this.target = null;

    // After this the activity holds no views; any use of these fields afterwards throws
    // NullPointerException.
    target.mLayoutFather = null;
    target.mLinearLayoutProgressContainer = null;
    target.mEditTextUserName = null;
    target.mEditTextUserPhone = null;
    target.mEditTextZipCode = null;
    target.mTextViewUserAddress = null;
    target.mEditTextAddressDetail = null;
    target.mTextViewPay = null;
    target.mTextViewOriginalAmount = null;
    target.mTextViewPayAmount = null;
    target.mTextViewHint = null;
    target.mLayoutMerchantInfo = null;
    target.mSpinner = null;
    target.mLayoutPersonal = null;
    target.mEditTextMerchantName = null;
    target.mEditTextIdNumber = null;
    target.mLayoutEnterprise = null;
    target.mEditTextStoreName = null;
    target.mEditTextContactName = null;
    target.mEditTextLicenseNumber = null;
    target.mCheckBox = null;
    target.mImageViewSign = null;

    ((TextView) editTextUserNameView).removeTextChangedListener(editTextUserNameWatcher);
    // The watcher was removed from its own view on the line above; only then are both references
    // dropped.
    editTextUserNameWatcher = null;
    editTextUserNameView = null;
    ((TextView) editTextUserPhoneView).removeTextChangedListener(editTextUserPhoneWatcher);
    editTextUserPhoneWatcher = null;
    editTextUserPhoneView = null;
    ((TextView) editTextZipCodeView).removeTextChangedListener(editTextZipCodeWatcher);
    editTextZipCodeWatcher = null;
    editTextZipCodeView = null;
    // Setting null removes the debouncing click listener from the view.
    textViewUserAddressView.setOnClickListener(null);
    textViewUserAddressView = null;
    ((TextView) editTextAddressDetailView).removeTextChangedListener(editTextAddressDetailWatcher);
    editTextAddressDetailWatcher = null;
    editTextAddressDetailView = null;
    textViewPayView.setOnClickListener(null);
    textViewPayView = null;
    ((AdapterView<?>) spinnerView).setOnItemSelectedListener(null);
    // The spinner's selection listener was cleared by passing null just above.
    spinnerView = null;
    ((TextView) editTextMerchantNameView).removeTextChangedListener(editTextMerchantNameWatcher);
    editTextMerchantNameWatcher = null;
    editTextMerchantNameView = null;
    ((TextView) editTextIdNumberView).removeTextChangedListener(editTextIdNumberWatcher);
    editTextIdNumberWatcher = null;
    editTextIdNumberView = null;
    ((TextView) editTextStoreNameView).removeTextChangedListener(editTextStoreNameWatcher);
    editTextStoreNameWatcher = null;
    editTextStoreNameView = null;
    ((TextView) editTextContactNameView).removeTextChangedListener(editTextContactNameWatcher);
    editTextContactNameWatcher = null;
    editTextContactNameView = null;
    ((TextView) editTextLicenseNumberView).removeTextChangedListener(editTextLicenseNumberWatcher);
    editTextLicenseNumberWatcher = null;
    editTextLicenseNumberView = null;
    ((CompoundButton) checkBoxView).setOnCheckedChangeListener(null);
    // The check box listener was cleared by passing null just above.
    checkBoxView = null;
    imageViewSignView.setOnClickListener(null);
    imageViewSignView = null;
    // The agreement view had only a click listener, so clearing it is the whole cleanup for this
    // view.
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
