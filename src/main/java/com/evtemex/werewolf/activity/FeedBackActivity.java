/*
 * Lets the user send free-text feedback: the right toolbar image submits and the left one goes
 * back. Empty text is rejected with a toast. Otherwise the user id, the text and the device model
 * are encrypted with the default key and sent. A success reply shows a confirmation and closes the
 * screen; failures do nothing.
 */
package com.evtemex.werewolf.activity;

import android.os.Build;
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
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;

public class FeedBackActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.img_toolbar_right)
    ImageView imgToolbarRight;

    /**
     * The right image is made visible with the push icon and acts as the submit button. The
     * built-in title is hidden in favour of toolbarTitle.
     */
    private void initToolbar() {
        toolbarTitle.setText("反馈");
        imgToolbarRight.setVisibility(View.VISIBLE);
        imgToolbarRight.setImageResource(R.mipmap.ic_toolbar_push);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick({R.id.img_toolbar_left, R.id.img_toolbar_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
            case R.id.img_toolbar_right:// 提交
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Blank input stops here with a prompt, so no request is sent.
        if (!CommonUtils.isNotEmpty(et.getText().toString())) {
            ToastUtils.show(context, "请输入内容");
        } else {
            String uid = DesUtils.encryptWithDefaultKey(new UserData(context).getId());
            String content = CommonUtils.isNotEmpty(et.getText().toString()) ?
                    DesUtils.encryptWithDefaultKey(et.getText().toString()) : "";
            // Build.MODEL is the device's model name, sent encrypted alongside the text.
            String model = DesUtils.encryptWithDefaultKey(Build.MODEL);
            new RequestSubscriber(this, context, true)
                    .subscribe(ApiClient.createService().submitFeedback(uid, content, model));
        }
    }

    @Override
    public void onSuccess(Object object, String tag) {
        ToastUtils.show(context, "反馈成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedbcak);
        ButterKnife.bind(this);
        initToolbar();
    }

    @Override
    public void onFailure() {
    }
}
