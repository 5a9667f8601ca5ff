/*
 * Base activity that each screen extends. onCreate logs the class name, passes a saved bundle to
 * RestoreState, registers the activity with the app's activity manager, and caches the logged-in
 * user's id and the application object. The progress dialog helpers post their work to the UI
 * thread, so they can be called from background threads. Results from other activities go first to
 * the shared Share object when it is a Weibo or QQ share, and any progress dialog still showing is
 * closed. The five abstract hooks are not called here; subclasses decide their order.
 */
package com.alvivo.uushow.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alvivo.uushow.app.AppActManager;
import com.alvivo.uushow.app.AppApplication;
import com.alvivo.uushow.entity.User;
import com.alvivo.uushow.share.Share;
import com.alvivo.uushow.share.SinaWeiboShare;
import com.alvivo.uushow.share.TencentQQShare;
import com.alvivo.uushow.util.LogUtil;
import com.alvivo.uushow.util.UserController;
import com.alvivo.uushow.widget.dialog.ProgressBarDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Static, so all activities share it; each onCreate sets it again to the application context.
     */
    protected static AppApplication app;
    /**
     * Static and public, so whichever activity last set it decides where onActivityResult forwards
     * a result; nothing here clears it.
     */
    public static Share share;
    protected ProgressDialog progress;
    private ProgressBarDialog mProgressDlg;
    /**
     * Stays 0 when no stored user exists at creation time.
     */
    protected int user_id;

    /**
     * 加载视图布局
     */
    protected abstract void loadViewLayout();

    /**
     * 实例化控件
     */
    public abstract void findViewById();

    /**
     * 在加载布局之前初始化数据
     */
    protected abstract void initDataBeforeView();

    /**
     * 在加载布局之后初始化数据
     */
    public abstract void initDataAfterView();

    /**
     * 设置事件监听
     */
    protected abstract void setListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("ACTIVITY", this.getClass().getSimpleName());
        if (savedInstanceState != null) {
            // Runs only when the activity is recreated, and before the activity is registered or
            // user_id is read.
            RestoreState(savedInstanceState);
        }
        AppActManager.getAppManager().addActivity(this);

        // Read once at creation, so a later login or logout does not change user_id for this
        // activity.
        User user = UserController.getInstance().getUserInfo();
        if (user != null)
            user_id = user.getId();

        app = (AppApplication) getApplicationContext();
    }

    protected void RestoreState(Bundle saveInstanceState) {

    }

    /**
     * Unchecked cast: the type the caller assigns to picks T, and a view of another type throws
     * ClassCastException at that assignment.
     */
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    public void showProgressDialog(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Each call builds a new dialog and replaces the field, so isShow and
                // dismissProgressDialog act only on the latest one.
                progress = new ProgressDialog(BaseActivity.this);
                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progress.setCancelable(true);
                progress.setMessage(message);
                progress.show();
            }
        });
    }

    public void setDialogMessage(String message) {
        // Runs on the calling thread and needs the runnable posted by showProgressDialog to have
        // already set progress.
        progress.setMessage(message);
    }

    public boolean isShow() {
        if (progress != null) {
            return progress.isShowing();
        }
        return false;
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The null check covers a dismiss that comes before any dialog was built.
                if (progress != null)
                    progress.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A Weibo share finishes SSO authorisation through its handler when it has one, and a QQ
        // share takes the result itself; any other share, or none, leaves the result to super
        // alone.
        if (share != null) {
            if (share instanceof SinaWeiboShare) {
                if (isShow()) {
                    dismissProgressDialog();
                }
                SinaWeiboShare sinaShare = (SinaWeiboShare) share;
                if (sinaShare.getSsoHandler() != null) {
                    sinaShare.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
                }

            } else if(share instanceof TencentQQShare) {
                if (isShow()) {
                    dismissProgressDialog();
                }
                ((TencentQQShare)share).onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so a requested orientation that is unspecified or
        // anything other than landscape becomes portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 如果不为横屏，固定为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Paired with MobclickAgent.onPause in onPause so that Umeng analytics can track the time
        // this screen is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
