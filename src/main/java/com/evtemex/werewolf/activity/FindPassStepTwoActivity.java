/*
 * Second screen of password recovery. It shows the phone number passed from step one and lets the
 * user resend the code after a countdown. It submits the code and the new password, each
 * encrypted, to the reset endpoint. Both requests go through RequestSubscriber with this activity
 * as callback, and onSuccess tells them apart by tag: "code" restarts the countdown, while
 * "regist" shows a toast and closes the screen. ResendCodeTimer controls the button's text and
 * clickability while it runs, and onDestroy cancels it.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;

public class FindPassStepTwoActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.btn_code)
    Button btnCode;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    /**
     * Created once in onCreate, and the same instance is started again after each successful
     * resend.
     */
    private ResendCodeTimer countDownTimer;

    /**
     * The plain number received from step one; it is encrypted afresh for every request.
     */
    private String phone;
    private String password;

    private void setupToolbar() {
        toolbarTitle.setText("重置密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public void onFailure() {

    }

    @OnClick({R.id.btn, R.id.btn_code, R.id.img_toolbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                submitRegister();
                break;
            case R.id.btn_code:
                sendCode();
                break;
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpass_step_two);
        ButterKnife.bind(this);
        setupToolbar();
        phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);
        // a code was just sent in step one, so resending waits 60 seconds
        btnCode.setClickable(false);
        // 60000 ms in total with 1000 ms ticks. Each tick shows the remaining whole seconds, so
        // the label counts down from about 60 to 1 before onFinish.
        countDownTimer = new ResendCodeTimer(60 * 1000, 1000);
        countDownTimer.start();
    }


    private void sendCode() {
        String encryPhone = DesUtils.encryptWithDefaultKey(phone);
        String encryType = DesUtils.encryptWithDefaultKey("3");
        // Uses the same request type and tag as step one, so a successful reply lands in the
        // "code" branch of onSuccess.
        new RequestSubscriber(this, context, true, "code").subscribe(ApiClient.createService().sendCaptcha(encryPhone, encryType));

    }

    private void submitRegister() {
        String code = etCode.getText().toString();
        password = etPassword.getText().toString();
        // The checks run in order and stop at the first failure. An empty code is reported before
        // any password problem, and nothing is sent until both the code and the password pass.
        if (!CommonUtils.isNotEmpty(code)) {
            ToastUtils.show(context, "请输入验证码");
        } else if (!CommonUtils.isNotEmpty(password) || !CommonUtils.isValidPassword(password)) {
            ToastUtils.show(context, "请输入正确格式的密码");
        } else {
            String encryPhone = DesUtils.encryptWithDefaultKey(phone);
            String encryPassword = DesUtils.encryptWithDefaultKey(password);
            String encryCode = DesUtils.encryptWithDefaultKey(code);
            // The tag "regist" sends a successful reply to the branch of onSuccess that finishes
            // the activity.
            new RequestSubscriber(this, context, true, "regist").subscribe(ApiClient.createService().resetPassword(encryPhone, encryPassword, encryCode));

        }
    }


    /**
     * Drives the resend button from a CountDownTimer. It is created on the main thread in
     * onCreate, so its callbacks can update btnCode directly.
     */
    class ResendCodeTimer extends CountDownTimer {

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Only finishing re-enables the button, so no resend can be requested while the
            // countdown runs.
            btnCode.setClickable(true);
            btnCode.setText("重新发送验证码");
        }

        @Override

        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms remaining shows as 59.
            btnCode.setText("重新发送验证码(" + millisUntilFinished / 1000 + ")秒");
        }
    }

    @Override
    public void onSuccess(Object data, String tag) {
        // The tags are distinct, so at most one of these two branches runs for each reply.
        if (tag.equals("code")) {
            // The button is clickable only after the timer has finished, so this restarts a
            // stopped timer from the full 60 seconds.
            btnCode.setClickable(false);
            countDownTimer.start();
        }
        if (tag.equals("regist")) {
            ToastUtils.show(context, "重置密码成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks, which would otherwise keep updating the button after the
        // activity is gone.
        countDownTimer.cancel();
    }
}
