/*
 * Base activity that sets the subclass layout and makes the view named back_rl go back. It then
 * runs initView, initListener and initData in that order, and finally tints the status bar from
 * the ks_main color.
 */
package cn.jalsavel.kssdk.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class KSBaseActivity extends Activity {

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned.
     */
    public <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout must hold a view with id name back_rl. Otherwise the id resolves to 0,
        // findView returns null and this call throws.
        findView(getResources().getIdentifier("back_rl", "id", getPackageName())).setOnClickListener(new BackClickListener(this));
        initView();
        initListener();
        initData();
        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        /*
        * 更改状态栏颜色
        * */
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // A missing ks_main color makes getColor throw; the catch below logs it, so
                // onCreate still completes.
                int identifier = getResources().getIdentifier("ks_main", "color", getPackageName());
                window.setStatusBarColor(getResources().getColor(identifier));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
