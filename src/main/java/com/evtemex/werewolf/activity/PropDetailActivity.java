/*
 * Shows one item's details. onCreate reads the "id" and "title" extras, sets the toolbar title and
 * requests getPropDetail with the id passed through DesUtils.encryptWithDefaultKey. When the
 * response arrives, onSuccess stores it as prop and bindProp fills the image and text views from
 * it.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.PropData;

public class PropDetailActivity extends BaseActivity implements ResultCallback{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img)
    ImageView img;
    @Bind(R.id.tv_prop_type)
    TextView tvPropType;
    @Bind(R.id.tv_prop_des)
    TextView tvPropDes;
    @Bind(R.id.tv_prop_gold)
    TextView tvPropGold;
    @Bind(R.id.tv_prop_gold1)
    TextView tvPropGold1;
    @Bind(R.id.tv_prop_get)
    TextView tvPropGet;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    private String propId;
    private PropData.PropListBean prop;

    /**
     * Needs prop to be set, so it runs only from onSuccess; Picasso loads the image asynchronously
     * while the texts are set at once.
     */
    private void bindProp(){
        Picasso.with(context).load(prop.getImg()).into(img);
        tvPropDes.setText(prop.getDesc());
        tvTitle.setText(prop.getTitle());
        tvPropGet.setText(prop.getGet_path());
        tvPropGold.setText(prop.getDeal_prices());
        tvPropGold1.setText(prop.getProp_prices());
        tvPropType.setText(prop.getProp_type());
    }

    private void setupToolbar(){
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(Object result, String tag) {
        prop= (PropData.PropListBean) result;
        bindProp();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop_detail);
        ButterKnife.bind(this);
        // Read before the request below, which sends this id only in its encrypted form.
        propId=getIntent().getStringExtra("id");
        setupToolbar();
        new RequestSubscriber(this,context,true).subscribe(ApiClient.createService().getPropDetail(DesUtils.encryptWithDefaultKey(propId)));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items, only the
        // navigation arrow handled below.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }



}
