/*
 * Runs the splash screen: a once-a-second countdown with a skip button, a version check that can
 * show an ad image or an upgrade prompt, and a final move to the main or login screen. onCreate
 * starts the version request and the countdown together, and whichever path reaches navigateNext
 * first leaves the screen. An upgrade prompt stops the countdown and waits for the user; tapping
 * the ad opens the main screen directly.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.data.VersionData;
import com.evtemex.werewolf.image.GlideUtils;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.widget.EventBus;

public class LoadingActivity extends BaseActivity implements ResultCallback {


    @Bind(R.id.img_bg)
    ImageView imgBg;
    @Bind(R.id.tv_time_minus)
    TextView tvTimeMinus;
    @Bind(R.id.fl_time_minus)
    FrameLayout flTimeMinus;

    /**
     * Seconds left on the skip label; each tick decrements it.
     */
    private int countdown = 3;

    private VersionData versionData;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    String status = (String) msg.obj;
                    Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
                    navigateNext();
                    break;
                default:
                    // With countdown 3, ticks at 1s, 2s and 3s show 3, 2 and 1, each scheduling
                    // the next, and the tick at 4s finds 0 and navigates. The label shows the
                    // value before the decrement.
                    if (countdown > 0) {
                        handler.sendEmptyMessageDelayed(0, 1000);
                        tvTimeMinus.setText("跳过" + countdown--);
                    } else {
                        navigateNext();
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };


    /**
     * 延迟跳转
     */
    private void jumpAfterDelay() {
        // Used only when the version request fails; the countdown keeps running alongside, so
        // either may navigate first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 1500);
    }

    private void navigateNext() {
        // the countdown and the delayed jump may both arrive here; only navigate once
        if (isFinishing()) {
            return;
        }
        // Login state picks the destination, and finish drops the splash from the back stack.
        if (CommonUtils.isLoggedIn(context)) {
            startActivity(new Intent(context, TabMainNewActivity.class));
        } else {
            startActivity(new Intent(context, LoginActivity.class));
        }
        finish();
    }

    @Override
    public void onSuccess(Object data, String tag) {
        versionData = (VersionData) data;
        // The ad image replaces the background as soon as version info arrives, whether or not an
        // upgrade is due.
        if (versionData.getAd() != null) GlideUtils.loadImage(context, versionData.getAd().getImg(), imgBg);
        // Only a strictly higher server version code prompts; an equal or lower one leaves the
        // countdown running. Hiding the skip frame and removing pending ticks holds the screen
        // until a dialog button is pressed.
        if (versionData.getVersioncode() > CommonUtils.getAppVersionCode(context)) {
            flTimeMinus.setVisibility(View.GONE);
            handler.removeMessages(0);

            new SweetAlertDialog(context)
                    .setContentText(versionData.getVersioninfo())
                    .setTitleText("升级提示")
                    .setConfirmText("马上升级")
                    .setCancelText("稍后再说")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            // The upgrade path is opened and the app still moves on to the next
                            // screen.
                            CommonUtils.openUrl(context, versionData.getPath());
                            navigateNext();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            navigateNext();
                        }
                    }).show();
        }

    }

    @Override
    public void onFailure() {
        jumpAfterDelay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);

        new RequestSubscriber(this)
                .subscribe(ApiClient.createService().getVersionInfo());

        handler.sendEmptyMessageDelayed(0, 1000);

        flTimeMinus.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.img_bg, R.id.fl_time_minus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_bg:
                // Taps on the image do nothing until version info has arrived, or when it has no
                // ad.
                if (versionData == null) {
                    break;
                }
                if (versionData.getAd() != null) {
                    // Pending ticks are removed so the countdown cannot navigate after this screen
                    // finishes; the ad is posted sticky for the main screen, which opens here
                    // without checking login state.
                    handler.removeMessages(0);
                    EventBus.getInstance().postSticky(new UserEvent(UserEvent.TYPE_LOADING, versionData.getAd()));
                    startActivity(new Intent(context, TabMainNewActivity.class));
                    finish();
                }

                break;
            case R.id.fl_time_minus:
                handler.removeMessages(0);
                navigateNext();
                break;
        }
    }
}
