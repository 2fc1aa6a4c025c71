/*
 * Profile editing screen for the signed-in user's nickname and avatar. onCreate fills the form
 * from the stored user data and requests a Qiniu upload token. Tapping the avatar opens a
 * single-image picker whose result comes back in onActivityResult. Submitting first uploads a
 * newly picked image, if there is one, with that token, then sends the nickname and image key in
 * an update request. Both network responses arrive in onSuccess, told apart by their tag, and a
 * successful update posts a UserEvent and closes the screen.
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
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.img)
    ImageView img;
    /**
     * Local path of the picked image. It stays empty until the picker returns, and while it is
     * empty the current avatar is kept.
     */
    private String imagePath = "";
    /**
     * Avatar key sent in the update: the storage key returned by an upload, or the stored avatar
     * when no new image was picked.
     */
    private String imageKey = "";
    /**
     * Upload token delivered by the "token" request started in onCreate; it is empty until that
     * response arrives.
     */
    private String token = "";
    /**
     * Created on the first submit and reused afterwards. It is dismissed by the upload failure
     * path, onSuccess and onFailure.
     */
    private ProgressDialog loadingDialog;

    private void initToolbar() {
        toolbarTitle.setText("修改个人资料");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick({R.id.img_toolbar_left, R.id.img, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_left:
                onBackPressed();
                break;
            case R.id.img:
                // Request code 1 here must match the case handled in onActivityResult, or the
                // picked image is ignored.
                MultiImageSelector.create()
                        .showCamera(true)
                        .single()
                        .start((Activity) context, 1);
                break;
            case R.id.btn:
                submitProfile();
                break;
        }
    }

    private void submitProfile() {
        String nickname = etPhone.getText().toString();
        // An empty or invalid nickname stops the submit before any dialog is shown or request is
        // sent.
        if (!(CommonUtils.isNotEmpty(nickname)
                && CommonUtils.isValidNickname(nickname))) {
            ToastUtils.show(context, "请输入正确格式的昵称");
        } else {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(context);
                loadingDialog.setMessage("正在加载中......");
            }
            loadingDialog.show();
            // With a picked image, the update waits until the upload completes. Without one, the
            // stored avatar value is reused and the update is sent at once.
            if (CommonUtils.isNotEmpty(imagePath)) {
                //上传图片
                UploadManager uploadManager = ApiClient.createUploadManager();
                // The generated name is passed as the storage key for the upload.
                String filename = CommonUtils.generateFileName();
                uploadManager.put(new File(imagePath), filename, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                        //上传成功,获取返回的图片名称
                        if (responseInfo.isOK()) {
                            // If the response has no "key", the exception is only printed,
                            // imageKey keeps its previous value and the update is still sent.
                            try {
                                imageKey = jsonObject.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            uploadProfile();
                        } else {
                            //上传失败
                            ToastUtils.show(context, "图片上传失败,请重新上传");
                            // The dialog is dismissed here because no update request follows a
                            // failed upload.
                            loadingDialog.dismiss();
                        }
                    }
                }, null);

            } else {
                imageKey = new UserData(context).getImg();
                uploadProfile();
            }
        }
    }

    private void uploadProfile() {
        //修改资料
        String name = etPhone.getText().toString();
        // The nickname is read again from the field at send time. It and the image key are both
        // encoded with encryptWithDefaultKey before the request.
        String nickname = DesUtils.encryptWithDefaultKey(name);
        String imageKeyEncode = DesUtils.encryptWithDefaultKey(imageKey);
        String desId = new UserData(context).getDesId();
        new RequestSubscriber(this).subscribe(ApiClient.createService().updateUserInfo(desId, nickname, imageKeyEncode));
    }

    @Override
    public void onSuccess(Object result, String tag) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The token response is tagged "token"; any other tag is handled as the update response.
        if (tag.equals("token")) {
            //获取七牛token
            token = result.toString();
        } else {
            //修改资料成功
            ToastUtils.show(context, "修改资料成功");
            // Other screens learn of the new profile through this event before this screen
            // finishes.
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_UPDATEUSER, result));
            finish();
        }
    }

    @Override
    public void onFailure() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns a list of paths; in single mode only the first entry is
                    // used.
                    List<String> path = data.getStringArrayListExtra("select_result");
                    imagePath = path.get(0);
                    if (CommonUtils.isNotEmpty(imagePath)) {
                        // Shows the picked file as a circular avatar before anything is uploaded.
                        Picasso.with(context)
                                .load(new File(imagePath))
                                .transform(new CircleTransform())
                                .into(img);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        ButterKnife.bind(this);
        initToolbar();
        //获取头像
        if (CommonUtils.isNotEmpty(new UserData(context).getImg())) {
            Picasso.with(context)
                    .load(new UserData(context).getImg())
                    .placeholder(R.mipmap.ic_avatar_default)
                    .transform(new CircleTransform())
                    .into(img);
        }
        //获取昵称
        if (CommonUtils.isNotEmpty(new UserData(context).getNickname())) {
            etPhone.setText(new UserData(context).getNickname());
        }
        // The token is requested once, when the screen is created. An upload uses whatever token
        // value is held at submit time.
        requestPermissions();
        //获取七牛token
        new RequestSubscriber(this, "token").subscribe(ApiClient.createService().getQiniuToken());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
