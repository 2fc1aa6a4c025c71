/*
 * Settings screen showing the app version, the size of the cache directory, and a button whose
 * label and action depend on whether a user is logged in. onCreate fills these in once from
 * CommonUtils and FileUtils. onClick handles cache clearing, the about page, back navigation, and
 * login or logout. Cache clearing and logout each ask for confirmation in a SweetAlertDialog and
 * act only in its confirm listener.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.config.Constants;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.FileUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;

import java.io.File;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.btn)
    Button btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolbar();
        tvVersion.setText("V " + CommonUtils.getAppVersionName(context));
        // Shows the size text that FileUtils reports for Constants.CACHE_PATH; the label is
        // refreshed after a delete.
        tvCache.setText(FileUtils.getPathSize(Constants.CACHE_PATH));
        // The label is chosen once here. After a logout, the confirm listener switches it to 登录
        // without recreating the screen.
        if (CommonUtils.isLoggedIn(context)) {
            btn.setText("退出登录");
        } else {
            btn.setText("登录");
        }
    }

    private void initToolbar() {
        toolbarTitle.setText("设置");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick({R.id.ll_cache, R.id.ll_aboutus, R.id.img_toolbar_left, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cache:
                new SweetAlertDialog(context)
                        .setTitleText("提示")
                        .setContentText("是否删除缓存")
                        .setConfirmText("是")
                        .setCancelText("否")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Deletes the cache directory tree, then reads its size again so
                                // the label shows what is left.
                                FileUtils.deleteRecursively(new File(Constants.CACHE_PATH));
                                tvCache.setText(FileUtils.getPathSize(Constants.CACHE_PATH));
                                ToastUtils.show(context, "删除成功");
                            }
                        })
                        .show();

                break;
            case R.id.ll_aboutus:
                // Opens WebActivity with title and url extras for the about page.
                startActivity(new Intent(context, WebActivity.class)
                        .putExtra("title", "关于我们")
                        .putExtra("url", "http://app.sample.example//app.php?s=/web/us.html"));
                break;
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
            case R.id.btn:
                // Login state is checked again at click time because a logout on this screen
                // changes it while the activity stays open.
                if (CommonUtils.isLoggedIn(context)) {
                    new SweetAlertDialog(context)
                            .setTitleText("提示")
                            .setContentText("确定要退出登录吗？")
                            .setConfirmText("确定")
                            .setCancelText("取消")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    ToastUtils.show(context, "退出成功");
                                    // Clears the stored user data, then posts TYPE_UPDATEUSER on
                                    // the EventBus.
                                    new UserData(context).clear();
                                    EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_UPDATEUSER));
                                    btn.setText("登录");
                                }
                            })
                            .show();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                    // This screen finishes when login starts. A later visit creates it again, and
                    // onCreate then reads the new login state.
                    finish();
                }
                break;
        }
    }
}
