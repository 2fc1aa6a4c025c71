/*
 * Lets a user finish their profile by entering a nickname and picking an avatar picture. onCreate
 * asks the server for an upload token, and the reply is stored through onSuccess under the "token"
 * tag. Submitting checks the input, uploads the picture with that token, then sends the encrypted
 * nickname and returned image key. The reply arrives again in onSuccess, which posts a UserEvent
 * and closes the screen. The fields imagePath, imageKey, token and progressDialog carry state
 * between these steps, so submitting before the token arrives uploads with an empty token.
 */
package com.evtemex.werewolf.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.evtemex.werewolf.image.CircleTransform;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    private ProgressDialog progressDialog;

    /**
     * imagePath holds the picked local file, imageKey the key returned by storage once an upload
     * succeeds. token stays empty until the "token" response arrives.
     */
    private String imagePath = "";
    private String imageKey = "";
    private String token = "";


    private void initToolbar() {
        toolbarTitle.setText("完善个人资料");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void submitProfile() {
        // The nickname is typed into etPhone.
        final String nickname = etPhone.getText().toString();
        // The nickname is checked before the picture, so an empty or invalid name is reported
        // first and nothing is uploaded.
        if (!CommonUtils.isNotEmpty(nickname) || !CommonUtils.isValidNickname(nickname)) {
            ToastUtils.show(context, "请输入正确格式的昵称");
            return;
        }
        // imagePath stays empty until onActivityResult stores a picked file.
        if (!CommonUtils.isNotEmpty(imagePath)) {
            ToastUtils.show(context, "请上传您的头像");
            return;
        }
        // The dialog is built once and reused for later attempts.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中......");
        }

        progressDialog.show();

        // The picture is uploaded under a generated file name using the token from onCreate, and
        // no upload options are passed.
        UploadManager uploadManager = ApiClient.createUploadManager();

        uploadManager.put(new File(imagePath), CommonUtils.generateFileName(), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // If the "key" field cannot be read, imageKey keeps its previous value,
                        // empty on a first attempt, and submitUserInfo still runs. The dialog
                        // stays open until onSuccess or onFailure closes it.
                        if (info.isOK()) {
                            try {
                                imageKey = res.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //图片上传成功后再提交数据
                            submitUserInfo();
                        } else {
                            // On upload failure no request follows, so the dialog is closed here.
                            progressDialog.dismiss();
                            ToastUtils.show(context, "图片上传失败,请重新上传");
                        }
                    }
                }, null);
    }

    private void submitUserInfo() {
        // The nickname and the image key are each encrypted with DesUtils' default key before
        // sending, and the id comes from UserData.
        String nickname =DesUtils.encryptWithDefaultKey(etPhone.getText().toString());

        String imageKeyEncode = DesUtils.encryptWithDefaultKey(imageKey);
        //获取用户id
        String id = new UserData(context).getDesId();
        // No tag is passed here, unlike the token request in onCreate, which is how onSuccess
        // tells the two replies apart.
        new RequestSubscriber(this).subscribe(
                ApiClient.createService().updateUserInfo(id, nickname, imageKeyEncode));
    }

    /**
     * Handles both requests. The "token" tag only stores the upload token. Any other tag is the
     * profile result: it is posted as a UserEvent with code 2 and the screen closes.
     */
    @Override
    public void onSuccess(Object obj, String tag) {
        // The dialog is closed for either reply. When the token arrives it is usually not showing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (tag.equals("token")) {
            token = obj.toString();
        } else {
            ToastUtils.show(context, "完善资料成功");
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_UPDATEUSER, obj));
            finish();
        }
    }

    @Override
    public void onFailure() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves imagePath unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Request code 1 matches the code passed to the selector in onClick.
            case 1:
                // The selector runs in single mode, so only the first path of "select_result" is
                // used. The preview is drawn cropped to a circle.
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                imagePath = paths.get(0);
                if (CommonUtils.isNotEmpty(imagePath))
                    Picasso.with(context)
                            .load(new File(imagePath))
                            .transform(new CircleTransform())
                            .into(img);
                break;
        }
    }

    @OnClick({R.id.btn, R.id.img})
    public void onClick(View v) {
        // The button submits. The image opens the picture selector with the camera allowed and one
        // selection, reporting back under request code 1.
        switch (v.getId()) {
            case R.id.btn:
                submitProfile();
                break;
            case R.id.img:
                MultiImageSelector.create()
                        .showCamera(true)
                        .single()
                        .start((Activity) context, 1);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the theme is in place when the layout
        // is inflated.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        ButterKnife.bind(this);
        initToolbar();
        requestPermissions();
        // Fetched at start so the token is ready before the user submits.
        new RequestSubscriber(this, "token").subscribe(
                ApiClient.createService().getQiniuToken());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled here by going back, and other items defer to the superclass.
        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }
}
