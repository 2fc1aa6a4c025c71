/*
 * Screen for composing a post from the text in et, pictures shown in a five-column grid, and one
 * topic chosen from a horizontal list loaded from the server. onCreate binds the views, builds the
 * image grid, toolbar and topic list, then requests the topics, which arrive in onSuccess and are
 * kept in talkItems. The send menu item runs submit, which checks the input, turns each image into
 * Base64 text, joins the pieces with commas, encrypts every field with DesUtils and calls
 * publishDynamic. onSuccess tells the two responses apart by type: a List is the topic list, and
 * anything else means the post went through, so the screen closes.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.SendImgAdapter;
import com.evtemex.werewolf.adapter.TalkAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ScreenUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.util.ToastUtils;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;
import com.evtemex.werewolf.data.TalkItem;
import com.evtemex.werewolf.data.UserData;

import java.util.ArrayList;
import java.util.List;

public class SendActivity extends BaseActivity implements ResultCallback {
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.grid)
    RecyclerView grid;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    private ArrayList<String> imagePaths = new ArrayList<>();
    private SendImgAdapter imgAdapter;
    private TalkAdapter talkAdapter;
    private List<TalkItem> talkItems;
    private String topicId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result of OK for request code 1 is handled. It replaces imagePaths with the paths
        // returned under "select_result" and passes them to the grid adapter.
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
        setContentView(R.layout.activity_send);
        ButterKnife.bind(this);
        setupImageGrid();
        setupToolbar();
        setupTalkList();
        // The response reaches onSuccess as a List and fills talkItems. The topic click handler in
        // setupTalkList walks talkItems, so it relies on this response.
        new RequestSubscriber(this).subscribe(ApiClient.createService().getTalkList());

    }

    private void setupTalkList() {
        talkAdapter = new TalkAdapter(context, R.layout.item_send_talk);
        recyclerView.setAdapter(talkAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(5,
                10, false));
        // 单选话题：只有被点击的一项处于选中状态
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Example: with three topics and i = 1, item 1 is marked and its id goes into
                // topicId, while items 0 and 2 are cleared.
                for (int j = 0; j < talkItems.size(); j++) {
                    if (j == i) {
                        topicId = talkItems.get(j).getId();
                        talkItems.get(j).setSelected(true);
                    } else {
                        talkItems.get(j).setSelected(false);
                    }
                }
                // A full refresh is used because the selected state of any item may have changed.
                talkAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupImageGrid() {
        imgAdapter = new SendImgAdapter(context, imagePaths);
        grid.setAdapter(imgAdapter);
        // Five columns, matching the span count of 5 given to the decoration below.
        grid.setLayoutManager(new GridLayoutManager(context, 5));
        grid.addItemDecoration(new GridSpacingItemDecoration(5,
                10, false));
    }

    private void setupToolbar() {
        toolbarTitle.setText("发帖");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        // The title text is shown in toolbarTitle, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.push, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the send and home items; any other id returns whatever the base class
        // returns.
        boolean ret = true;
        if (item.getItemId() == R.id.send) {
            submit();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    private void submit() {
        // A post needs text or at least one image, and it also needs a topic. topicId starts empty
        // and is set only by a topic click.
        if (!(CommonUtils.isNotEmpty(et.getText().toString()) ||
                imagePaths.size() > 0)) {
            ToastUtils.show(context, "请输入内容或插入图片");
            return;
        } else if (topicId.equals("")) {
            ToastUtils.show(context, "请选择话题");
            return;
        }
        String bmp = "";
        for (int i = 0; i < imagePaths.size(); i++) {
            // The second argument is screen height times width, for example 1920 × 1080 = 2073600.
            Bitmap bitmap = CommonUtils.decodeSampledBitmap(imagePaths.get(i),
                    ScreenUtils.getScreenHeight(context) *
                            ScreenUtils.getScreenWidth(context));
            // Example: two images give "A,B," with a trailing comma before the whole string is
            // encrypted. With no images, bmp stays an empty string before encryption.
            bmp = bmp + CommonUtils.bitmapToBase64(bitmap) + ",";
            // Recycling each bitmap once its Base64 text is appended means only one decoded image
            // is held at a time.
            bitmap.recycle();
        }
        bmp = DesUtils.encryptWithDefaultKey(bmp);
        String uid = DesUtils.encryptWithDefaultKey(new UserData(context).getId());
        // Empty text is sent as an empty string and is not encrypted.
        String content = CommonUtils.isNotEmpty(et.getText().toString()) ?
                DesUtils.encryptWithDefaultKey(et.getText().toString()) : "";
        String topic = DesUtils.encryptWithDefaultKey(topicId);
        String deviceType = DesUtils.encryptWithDefaultKey(Build.MODEL);

        // The publish result also arrives in onSuccess, but it is not a List, so it takes the
        // success branch.
        new RequestSubscriber(this, context, true).subscribe(ApiClient.createService()
                .publishDynamic(uid, content, bmp, "", "", "",
                        deviceType, topic));

    }

    @Override
    public void onSuccess(Object o, String tag) {
        // The topic list is the only List response, so instanceof separates it from the publish
        // result. The same list object is stored in talkItems and also passed to the adapter.
        if (o instanceof List) {
            talkItems = (List<TalkItem>) o;
            talkAdapter.setNewData((List<TalkItem>) o);
        } else {
            ToastUtils.show(context, "发帖成功");
            finish();
        }
    }

    @Override
    public void onFailure() {

    }

}
