/*
 * Common base for the app's activities. onCreate locks portrait mode, turns on a translucent
 * status bar with a transparent tint on KitKat and above, and adds the activity to the static
 * activityStack; onDestroy removes it again. finishAllExceptMain and isMainActivityAlive scan that
 * stack, matching the main screen by the local class name "activity.TabMainNewActivity". On that
 * main screen the back key must be pressed twice within two seconds before exitApp runs. Analytics
 * sessions follow onResume and onPause.
 */
package com.evtemex.werewolf.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import rx.functions.Action1;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.evtemex.werewolf.util.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :设置沉浸状态栏 和返回键退出程序
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and null before that.
     */
    public Context context;
    /**
     * Static list shared by all subclasses, holding live activities in creation order: each one is
     * added in onCreate and removed in onDestroy.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this flag bit is set or cleared; the other window flags keep their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;

    private void handleBackPress() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms is
        // 1500 ms later, not over 2000, so exitApp runs. A press at 12500 ms instead would be 2500
        // ms later, which shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    public static void finishAllExceptMain() {
        // The loop runs backwards so remove(i) never shifts an entry that has not been visited
        // yet.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).getLocalClassName().equals("activity.TabMainNewActivity")) {
            } else {
                activityStack.get(i).finish();
                activityStack.remove(i);
            }
        }
    }

    public static boolean isMainActivityAlive() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            // getLocalClassName is relative to the app package, which is why the match includes
            // the "activity." prefix.
            if (activityStack.get(i).getLocalClassName().equals("activity.TabMainNewActivity")) {
                return true;
            }
        }
        return false;
    }

    public void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(BaseActivity.this);
        // The library emits one Boolean, true only when every requested permission was granted, so
        // the toast appears if either one is refused.
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtils.show(context, "您没有授权该权限,请在设置中打开");
                        }
                    }
                });
    }

    public void exitApp() {
        // Empties the shared stack, finishes only this activity, and tells the analytics agent the
        // process is ending so it can save its data.
        activityStack.clear();
        this.finish();
        MobclickAgent.onKillProcess(this);
    }

    @Override
    public void onBackPressed() {
        // Only the main tab screen uses the double-press exit; every other activity gets the
        // default back behaviour.
        if (getLocalClassName().equals("activity.TabMainNewActivity")) {
            handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which subclasses call only after this method
        // returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tintManager.setStatusBarTintResource(android.R.color.transparent);
            tintManager.setStatusBarTintEnabled(true);
        }
        // Added last, so the stack order matches creation order.
        activityStack.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityStack.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
