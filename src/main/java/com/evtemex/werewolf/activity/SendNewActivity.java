/*
 * Screen for posting to a topic whose id comes from the "id" extra of the starting intent; any
 * pictures are first uploaded to Qiniu cloud storage. onCreate sets up the five-column image grid
 * and the toolbar and requests an upload token, which onSuccess stores when the tag is "token".
 * Tapping the right toolbar image runs publish, which resets state, validates the input and
 * uploads each picture under a generated key. When the number of finished uploads matches the
 * number of pictures, it calls submitPost. submitPost joins the keys, encrypts every field with
 * DesUtils and calls publishCoterieDynamic; on success it posts a TYPE_SEND UserEvent and closes
 * the screen.
 */
package com.evtemex.werewolf.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.SendImgAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.EventBus;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.data.UserEvent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖
 */
public class SendNewActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.grid)
    RecyclerView grid;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_toolbar_left)
    ImageView imgToolbarLeft;
    @Bind(R.id.img_toolbar_right)
    ImageView imgToolbarRight;

    private ArrayList<String> imagePaths = new ArrayList<>();
    private SendImgAdapter imgAdapter;
    /**
     * Holds the keys Qiniu reports for successful uploads. Its size is compared with imagePaths to
     * tell when all uploads are done.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * Holds the keys generated locally for each picture, in imagePaths order. These keys, not
     * uploadedKeys, are the ones submitPost sends.
     */
    private ArrayList<String> pathKeys = new ArrayList<>();
    /**
     * Set by the "token" response. publish passes it to every upload, so uploads rely on that
     * response having arrived.
     */
    private String uploadToken = "";
    /**
     * Holds the comma-joined image keys built by submitPost, which then replaces the value with
     * its encrypted form. publish resets it to empty.
     */
    volatile String imageKeys = "";
    private ProgressDialog progressDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imagePaths = data.getStringArrayListExtra("select_result");
                    imgAdapter.updateImages(imagePaths);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_new);
        ButterKnife.bind(this);
        setupImageGrid();
        setupToolbar();
        requestPermissions();
        // The "token" tag marks this response, so onSuccess stores it as uploadToken and does not
        // treat it as a published post.
        new RequestSubscriber(this, "token").subscribe(ApiClient.createService().getQiniuToken());

    }

    private void setupImageGrid() {
        imgAdapter = new SendImgAdapter(context, imagePaths);
        grid.setAdapter(imgAdapter);
        grid.setLayoutManager(new GridLayoutManager(context, 5));
        grid.addItemDecoration(new GridSpacingItemDecoration(5,
                10, false));
    }

    private void setupToolbar() {
        toolbarTitle.setText("发帖");
        imgToolbarLeft.setVisibility(View.VISIBLE);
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
            case R.id.img_toolbar_right:
                publish();
                break;
        }
    }

    /**
     * 点击“发表”按钮
     */
    private void publish() {
        //清空上一次提交留下的数据
        imageKeys = "";
        uploadedKeys.clear();
        pathKeys.clear();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("正在加载中......");
        }
        // The dialog is created once and reused on later attempts. It is shown before validation,
        // so the early return below has to dismiss it.
        progressDialog.show();

        //检验输入是否符合要求
        if (!(CommonUtils.isNotEmpty(et.getText().toString()) ||
                imagePaths.size() > 0)) {
            progressDialog.dismiss();
            ToastUtils.show(context, "请输入内容或插入图片");
            return;
        }

        //使用七牛上传图片
        if (imagePaths.size() > 0) {
            UploadManager uploadManager = ApiClient.createUploadManager();
            for (String path : imagePaths) {
                // Each key is generated and recorded in pathKeys before its upload starts, so
                // pathKeys keeps the order of imagePaths whatever order the uploads finish in.
                String key = CommonUtils.generateFileName();
                pathKeys.add(key);
                uploadManager.put(new File(path), key, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Example: with three pictures, submitPost runs only when the third
                        // successful key is added. A failed upload dismisses the dialog and shows
                        // a toast and does not add a key.
                        if (info.isOK()) {
                            try {
                                // If the response has no "key", the exception is only logged and
                                // no key is added.
                                uploadedKeys.add(res.getString("key"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            //所有图片都上传结束后提交数据
                            if (uploadedKeys.size() == imagePaths.size()) {
                                submitPost();
                            }
                        } else {
                            progressDialog.dismiss();
                            ToastUtils.show(context, "图片上传失败,请重新上传");
                        }
                    }
                }, null);
            }
        } else {
            // Text-only posts skip uploading and submit at once with no image keys.
            submitPost();
        }
    }


    /**
     * 提交帖子
     */
    private void submitPost() {
        //图片keys
        if (uploadedKeys.size() > 0) {
            // Example: keys k1 and k2 give "k1,k2," with a trailing comma. The keys come from
            // pathKeys in picture order; uploadedKeys only decides whether any keys are sent.
            for (String key : pathKeys) {
                imageKeys += key + ",";
            }
        }
        imageKeys = DesUtils.encryptWithDefaultKey(imageKeys);
        String uid = DesUtils.encryptWithDefaultKey(new UserData(context).getId());
        String content = CommonUtils.isNotEmpty(et.getText().toString()) ?
                DesUtils.encryptWithDefaultKey(et.getText().toString()) : "";
        // The topic id comes from the intent that started this screen; this screen does not offer
        // a topic choice.
        String topicId = DesUtils.encryptWithDefaultKey(getIntent().getStringExtra("id"));
        String deviceType = DesUtils.encryptWithDefaultKey(Build.MODEL);

        //提交数据
        new RequestSubscriber(this).subscribe(ApiClient.createService()
                .publishCoterieDynamic(uid, content, imageKeys, "", "", "",
                        deviceType, topicId));
    }

    /**
     * 成功回调
     *
     * @param o   返回结果
     * @param tag 接口标识
     */
    @Override
    public void onSuccess(Object o, String tag) {
        // The isShowing check covers the token response, which can arrive before the dialog has
        // been created or shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (tag.equals("token")) {
            uploadToken = o.toString();
        } else {
            ToastUtils.show(context, "发帖成功");

            // Posts a TYPE_SEND event on the shared EventBus before the screen closes.
            EventBus.getInstance().post(new UserEvent(UserEvent.TYPE_SEND));
            finish();
        }
    }

    @Override
    public void onFailure() {
        // Only the dialog is cleared here; the keys and imageKeys stay until the next publish
        // resets them.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
