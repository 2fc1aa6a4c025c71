/*
 * Registration screen that collects phone, password and verification code. The send-code button
 * and the register button each validate the input, pass the values through
 * DesUtils.encryptWithDefaultKey and subscribe a RequestSubscriber tagged "code" or "regist", and
 * onSuccess branches on that tag. A "code" reply starts a 60-second countdown that keeps the send
 * button unclickable. A "regist" reply stores the returned User, opens the main tab screen, closes
 * the other screens and opens the profile editor. onClick must fill the shared phone, password and
 * code fields from the inputs before the request methods read them.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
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
import com.evtemex.werewolf.data.User;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;

/**
 * 输入手机号、密码和验证码的注册页面
 */
public class RegistStepOneActivity extends BaseActivity implements ResultCallback {

	@Bind(R.id.img_toolbar_left) ImageView imgToolbarLeft;
	@Bind(R.id.toolbar_title) TextView toolbarTitle;
	@Bind(R.id.et_phone) EditText etPhone;
	@Bind(R.id.et_password) EditText etPassword;
	@Bind(R.id.et_code) EditText etCode;
	@Bind(R.id.btn) Button btn;
	@Bind(R.id.toolbar) Toolbar toolbar;

	/**
	 * onClick fills these from the edit texts just before a request; submitRegist and requestCode
	 * read these fields, not the views.
	 */
	private String phone, password, code;//手机号, 密码, 验证码
	private ResendCodeTimer resendTimer;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so whatever ThemeUtils sets is in place
		// before the layout is inflated.
		ThemeUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_step_one);
		ButterKnife.bind(this);
		initToolbar();
		
	}
	
	private void initToolbar() {
		toolbarTitle.setText("注册");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@OnClick({R.id.img_toolbar_left, R.id.btn_regist, R.id.btn, R.id.tv_rule})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_toolbar_left: onBackPressed(); break;
		case R.id.btn: //发送验证码
			phone = etPhone.getText().toString();
			password = etPassword.getText().toString();
			// A phone that is empty or fails the format check stops here with a toast, and no
			// request is sent.
			if (!CommonUtils.isNotEmpty(phone) || !CommonUtils.isPhoneNumber(phone)) {
				ToastUtils.show(context, "请输入正确的手机号码");
				return;
			}
			if (!CommonUtils.isNotEmpty(password) || !CommonUtils.isValidPassword(password)) {
				ToastUtils.show(context, "请输入正确的密码");
				return;
			}
			requestCode();
			break;
		// Registration also reads the code, but the code is checked only inside submitRegist,
		// after the phone and password checks pass.
		case R.id.btn_regist: //注册
			phone = etPhone.getText().toString();
			password = etPassword.getText().toString();
			code = etCode.getText().toString();
			if (!CommonUtils.isNotEmpty(phone) || !CommonUtils.isPhoneNumber(phone)) {
				ToastUtils.show(context, "请输入正确的手机号码");
				return;
			}
			if (!CommonUtils.isNotEmpty(password) || !CommonUtils.isValidPassword(password)) {
				ToastUtils.show(context, "请输入正确的密码");
				return;
			}
			submitRegist();
			break;
		case R.id.tv_rule:
			startActivity(new Intent(context, WebActivity.class)
			.putExtra("title", "用户协议")
			.putExtra("url", "http://app.example//app.php?s=/web/rule.html"));
			break;
		}
	}

	/**
	 * 执行注册
	 */
	private void submitRegist() {
		// With an empty code, nothing is encrypted or sent.
		if (!CommonUtils.isNotEmpty(code)) {
			ToastUtils.show(context, "请输入验证码");
			return;
		}
		String phone1 = DesUtils.encryptWithDefaultKey(phone);
		String pass1 = DesUtils.encryptWithDefaultKey(password);
		String code1 = DesUtils.encryptWithDefaultKey(code);
		// onSuccess matches the tag "regist" to handle the reply to this request.
		new RequestSubscriber(this, context, true, "regist").subscribe(
				ApiClient.createService().register(phone1, pass1, code1));
	}

	/**
	 * 获取验证码
	 */
	private void requestCode() {
		String phone1 = DesUtils.encryptWithDefaultKey(phone);
		// The type value is encrypted the same way as the phone and sent along with it.
		String type1 = DesUtils.encryptWithDefaultKey("1");
		new RequestSubscriber(this, context, true, "code").subscribe(
				ApiClient.createService().sendCaptcha(phone1, type1));
	}

	@Override
	public void onSuccess(Object data, String tag) {
		if (tag.equals("code")) {
			// Posting to the button queues the work on the UI thread's message queue, where the
			// button is disabled and the timer is created.
			btn.post(new Runnable() {
				@Override
				public void run() {
					btn.setClickable(false);
					// 60000 ms in total with a 1000 ms step gives about sixty onTick calls before
					// onFinish.
					resendTimer = new ResendCodeTimer(60000, 1000);
					resendTimer.start();
				}
			});
		}
		if (tag.equals("regist")) {// 注册
			ToastUtils.show(context, "注册成功，请完善个人资料");
			// 保存用户信息
			new UserData(context).update((User)data);
			// 跳转到主页
			startActivity(new Intent(context, TabMainNewActivity.class));
			// The main screen is started before the other screens are finished, and the profile
			// screen is started last.
			finishAllExceptMain();
			// 跳转到用户信息页
			startActivity(new Intent(context, UpdateUserActivity.class));
		}
	}

	/**
	 * Counts down on the send-code button and keeps running apart from the activity's lifecycle,
	 * which is why onDestroy cancels it.
	 */
	class ResendCodeTimer extends CountDownTimer {
		public ResendCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			btn.setClickable(true);
			btn.setText("重新发送验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds: with 45300 ms remaining, the button shows 45.
			btn.setText("重新发送验证码(" + millisUntilFinished / 1000 + ")秒");
		}
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where no code was ever requested and no timer exists.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
	}
}
