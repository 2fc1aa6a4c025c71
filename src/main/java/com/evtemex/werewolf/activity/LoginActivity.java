/*
 * Login screen that validates the typed phone number and password, encodes both and sends a login
 * request whose result returns through the ResultCallback methods. On success the returned user is
 * saved locally. The app then opens the main tab screen, or, if that screen is already alive,
 * notifies it with a login event. The other buttons lead to registration, password recovery,
 * straight to the main screen, or to a notice that third-party login is unavailable.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;

public class LoginActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_finish)
    TextView tvFinish;
    @Bind(R.id.img_logo)
    ImageView imgLogo;

    /**
     * Checks run in order, phone first, so only the first failing field is reported. The request
     * is sent only when both checks pass.
     */
    private void attemptLogin() {
        final String phone = etPhone.getText().toString();
        final String password = etPassword.getText().toString();
        if (!(CommonUtils.isNotEmpty(phone) && CommonUtils.isPhoneNumber(phone))) {
            ToastUtils.show(context, "请输入正确的手机号码");
        } else if (!(CommonUtils.isNotEmpty(password) && CommonUtils.isValidPassword(password))) {
            ToastUtils.show(context, "请输入正确的密码");
        } else {
            // Both values go through encryptWithDefaultKey before the request, so the login
            // service receives only the encoded strings.
            String phoneEnCode = DesUtils.encryptWithDefaultKey(phone);
            String securityEncode = DesUtils.encryptWithDefaultKey(password);
            new RequestSubscriber(this, context, true).subscribe(ApiClient.createService().login(phoneEnCode, securityEncode));
        }
    }

    @Override
    public void onSuccess(Object result, String tag) {
        ToastUtils.show(context, "登录成功");
        // The cast assumes the login request delivers a User; any other result type would throw
        // here.
        User user = (User) result;
        new UserData(context).update(user);
        // A new main screen starts only when none is alive, which avoids a second copy. An
        // existing one learns of the login through the posted UserEvent instead, and this screen
        // finishes in both cases.
        if (!isMainActivityAlive()) {
            startActivity(new Intent(context, TabMainNewActivity.class));
        } else {
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_LOGIN, result));
        }
        finish();
    }

    @Override
    public void onFailure() {

    }

    @OnClick({R.id.tv_phone_login, R.id.btn_login, R.id.btn_regist, R.id.tv_find_pass, R.id.img_qq, R.id.img_wechat, R.id.img_hat, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.btn_regist:
                startActivity(new Intent(context, RegistStepOneActivity.class));
                break;
            case R.id.tv_find_pass:
                startActivity(new Intent(context, FindPassStepOneActivity.class));
                break;
            case R.id.img_qq:
            case R.id.img_wechat:
            case R.id.img_hat:
                ToastUtils.show(context, "第三方登录尚未申请");
                break;
            // Leaves without logging in: opens the main screen and closes this one.
            case R.id.tv_finish:
                startActivity(new Intent(context, TabMainNewActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views pick
        // it up. ButterKnife.bind must follow setContentView because it looks the views up in the
        // inflated layout.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

}
