package com.solronix.open.sales.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solronix.open.sales.IPresenter;
import com.solronix.open.sales.IView;
import com.solronix.open.sales.R;
import com.solronix.open.sales.entity.http.PackageEntity;
import com.solronix.open.sales.utils.DialogUtil;
import com.solronix.open.sales.view.HomeActivity;
import com.solronix.open.sales.view.LoginActivity;
import com.solronix.open.sales.view.MerchantAdditionalMaterialsActivity;
import com.solronix.open.sales.view.SignUpUploadDataActivity;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Base of the app's screens: a common title bar above the content, the presenter following the activity's life,
 * and the dialogs and toasts that presenters ask for.
 */
public abstract class AbsBaseActivity<P extends IPresenter> extends AppCompatActivity implements IView<P> {

    private static final int REQUEST_CODE_PERMISSION = 1001;

    public P mPresenter;
    public Context mAppContext;

    private ProgressDialog mProgressDialog;
    private Dialog mLoginDialog;
    private PublishSubject<Boolean> mPermissionResult;

    public abstract int initContentResId();

    public abstract void initCreate(Bundle savedInstanceState);

    public abstract void initTitle();

    public abstract void initViews();

    public boolean enableTitle() {
        return true;
    }

    public int initTitleResId() {
        return R.layout.layout_common_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppContext = getApplicationContext();
        if (enableTitle()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(initTitleResId(), root, true);
            getLayoutInflater().inflate(initContentResId(), root, true);
            setContentView(root);
        } else {
            setContentView(initContentResId());
        }
        initCreate(savedInstanceState);
        initTitle();
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter != null) {
            mPresenter.saveState(outState);
        }
    }

    @Override
    public Context getAppContext() {
        return mAppContext;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void showProgressDialog(int resId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(getString(resId));
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(mAppContext, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(mAppContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Type 1 sends the user to log in again (one such dialog at a time), 2 closes this screen, 3 returns home; 0 only
     * shows the message.
     */
    @Override
    public void showDialog(String msg, final int type) {
        if (type == 1 && mLoginDialog != null && mLoginDialog.isShowing()) {
            return;
        }
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = DialogUtil.createDialog(this, R.layout.layout_dialog_success, msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                if (type == 1) {
                    startActivity(new Intent(AbsBaseActivity.this, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                } else if (type == 2) {
                    finish();
                } else if (type == 3) {
                    startActivity(HomeActivity.createIntent(AbsBaseActivity.this, HomeActivity.TAB_INDEX_CARD_PANEL));
                }
            }
        });
        if (type == 1) {
            mLoginDialog = dialog[0];
        }
        dialog[0].show();
    }

    /**
     * Under review only tells so; otherwise the confirm button leads to the activation screen.
     */
    @Override
    public void showActivationDialog(final boolean needActivation, final boolean underReview) {
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = DialogUtil.createDialog(this, R.layout.layout_dialog_success, getString(underReview
                ? R.string.your_activation_request_is_under_review : R.string.you_have_not_activated_yet), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                if (!underReview) {
                    startView(new Intent(AbsBaseActivity.this, SignUpUploadDataActivity.class));
                }
            }
        });
        dialog[0].show();
    }

    @Override
    public void showMerchantNeedAdditionalDialog() {
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = DialogUtil.createDialog(this, R.layout.layout_dialog_success, getString(R.string.need_additional), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
                startView(new Intent(AbsBaseActivity.this, MerchantAdditionalMaterialsActivity.class));
            }
        });
        dialog[0].show();
    }

    @Override
    public void showUpgradeDialog(PackageEntity entity) {
        createUpgradeDialog(entity, true).show();
    }

    @Override
    public void showMandatoryUpgradeDialog(PackageEntity entity) {
        createUpgradeDialog(entity, false).show();
    }

    private Dialog createUpgradeDialog(final PackageEntity entity, boolean optional) {
        final Dialog[] dialog = new Dialog[1];
        View.OnClickListener upgrade = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getDownloadUrl() != null) {
                    startView(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl())));
                }
            }
        };
        View.OnClickListener later = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
            }
        };
        String message = getString(R.string.new_version_found, entity.getVersionName(), entity.getDescription());
        dialog[0] = DialogUtil.createDialog(this, message, R.drawable.icon_prompt, optional ? getString(R.string.cancel) : null,
                getString(R.string.upgrade), R.color.blue, R.color.red, later, upgrade, optional);
        return dialog[0];
    }

    @Override
    public void startView(Intent intent) {
        startActivity(intent);
    }

    @Override
    public boolean isKeyboardActive() {
        return false;
    }

    public void dismissDeviceIsDisConnectedDialog() {
    }

    /**
     * Emits true once all the permissions are granted, false when one is refused.
     */
    public Observable<Boolean> requestPermission(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        mPermissionResult = PublishSubject.create();
        Observable<Boolean> result = mPermissionResult.first();
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSION);
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION && mPermissionResult != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            mPermissionResult.onNext(granted);
        }
    }
}
