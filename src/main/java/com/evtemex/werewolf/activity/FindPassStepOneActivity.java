/*
 * First screen of password recovery: the user enters a phone number, which is checked, encrypted
 * together with a request type and sent to the captcha endpoint. When the request succeeds, the
 * next screen opens with the plain number. ButterKnife fills the view fields in onCreate, and
 * onClick routes the submit and back buttons. The activity passes itself as the ResultCallback, so
 * the reply comes back through onSuccess.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;

public class FindPassStepOneActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;


    private void setupToolbar() {
        toolbarTitle.setText("忘记密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public void onFailure() {

    }

    @OnClick({R.id.btn, R.id.img_toolbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                sendCode();
                break;
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // uses it.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpass_step_one);
        // Binding must follow setContentView, and setupToolbar reads the bound fields, so these
        // three calls must stay in this order.
        ButterKnife.bind(this);
        setupToolbar();
    }


    private void sendCode() {
        String phone = etPhone.getText().toString();
        // Both checks must pass. An empty or malformed number only shows a toast, and no request
        // is sent.
        if (CommonUtils.isNotEmpty(phone) && CommonUtils.isPhoneNumber(phone)) {
            // phone number and code type are sent encrypted
            String encryPhone = DesUtils.encryptWithDefaultKey(phone);
            String encryType = DesUtils.encryptWithDefaultKey("3");
            // This activity is the callback, so a successful reply reaches onSuccess below with
            // the tag "code".
            new RequestSubscriber(this, context, true, "code").subscribe(ApiClient.createService().sendCaptcha(encryPhone, encryType));

        } else {
            ToastUtils.show(context, "请输入正确的手机号码");
        }
    }

    @Override
    public void onSuccess(Object data, String tag) {
        String phone = etPhone.getText().toString();
        // The unencrypted number goes out as the "phone" extra, which step two reads in its
        // onCreate.
        startActivity(new Intent(context, FindPassStepTwoActivity.class).putExtra("phone", phone));
        // Finishing removes this step from the back stack, so pressing back in step two does not
        // return here.
        finish();
    }
}
