package com.alpha.knight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alpha.knight.activity.LoginChoiceActivity;
import com.alpha.knight.fragment.ProgressDialogFragment;
import com.alpha.knight.utils.MyUtils;
import com.alpha.knight.utils.ToastUtils;
import com.alpha.knight.view.MToolbar;
import com.socks.library.KLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens: the toolbar, request subscriptions, error reporting, progress and
 * confirm dialogs.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Status of a reply whose session is gone (not logged in). */
    private static final int STATUS_NOT_LOGIN = -201;

    /** The layout's view with id "toolbar", found after setContentView; null when there is none. */
    public MToolbar toolbar;

    private CompositeSubscription mCompositeSubscription;
    private ProgressDialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

    /**
     * Finds the toolbar and gives it a back icon that closes the screen (screens may replace
     * both).
     */
    public void initToolbar() {
        View view = findViewById(R.id.toolbar);
        toolbar = view instanceof MToolbar ? (MToolbar) view : null;
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.icon_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** setTitle(...) shows the title on the toolbar. */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** A request failed (network, HTTP or parse error): toast it. */
    public void handleError(Throwable e) {
        handleError(e, true);
    }

    /**
     * @param showToast false when the screen shows the failure itself (e.g. a loading view)
     */
    public void handleError(Throwable e, boolean showToast) {
        KLog.e("handleError", String.valueOf(e));
        if (showToast) {
            ToastUtils.showToast(this, MyUtils.isNetConnected(this) ? R.string.wrong_default : R.string.wrong_no_network);
        }
    }

    /** A reply with a failure status: show the server's message. */
    public void handleErrorStatus(int status, String message) {
        handleErrorStatus(status, message, true);
    }

    /**
     * Shows the server's message (when showToast); status -201 (not logged in, even after the
     * re-login interceptor tried) also opens the login choice screen.
     */
    public void handleErrorStatus(int status, String message, boolean showToast) {
        if (showToast) {
            ToastUtils.showToast(this, TextUtils.isEmpty(message) ? getString(R.string.wrong_default) : message);
        }
        if (status == STATUS_NOT_LOGIN) {
            startActivity(LoginChoiceActivity.class);
        }
    }

    /** Shows the modal (not cancelable) progress dialog, once. */
    public void showProgressDialog() {
        if (progressDialog != null) {
            return;
        }
        progressDialog = new ProgressDialogFragment();
        getSupportFragmentManager().beginTransaction().add(progressDialog, "progress").commitAllowingStateLoss();
    }

    public void removeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    /** Confirm dialog: the listener runs on OK; cancel only closes it. */
    public void showDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        showDialog(this, title, message, getString(R.string.confirm), onOk, null);
    }

    public void showDialog(Activity activity, String title, String message, String okText,
                           DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, onOk)
                .setNegativeButton("取消", onCancel)
                .show();
    }

    /** Click handler that ignores repeated taps within one second. */
    public void click(View view, final Action1<Object> action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - last >= 1000) {
                    last = now;
                    action.call(v);
                }
            }
        });
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Colours the status bar; a colour that is not opaque lets the layout draw under it.
     */
    public void setStatusBarTint(Activity activity, int colorRes) {
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Color.alpha(color) < 255) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(color);
    }

    /** Finishes with the shared-element return transition the screen was opened with. */
    public void finishTransition() {
        ActivityCompat.finishAfterTransition(this);
    }

    /** Shows the items of the toolbar menu (the follow-related menu of the profile screens). */
    public void showEditMenu() {
        setMenuVisible(true);
    }

    public void hiddenEditMenu() {
        setMenuVisible(false);
    }

    private void setMenuVisible(boolean visible) {
        if (toolbar == null) {
            return;
        }
        Menu menu = toolbar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(visible);
        }
    }
}
