/*
 * Shows one album's list of entries. onCreate reads the "id", "title" and "img" extras, binds the
 * views, then sets up the toolbar and the list. The refresh layout starts a first load at once;
 * loadData encrypts the album id and subscribes to the album request with this activity as the
 * callback. onSuccess replaces the adapter's data with the result list, and onFailure only stops
 * the spinner. Pull to refresh repeats the same request.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.StrategyAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;

import java.util.List;

public class AlumbListActivity extends BaseActivity implements ResultCallback {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Album id from the "id" extra, encrypted again before each request.
     */
    private String albumId;
    private StrategyAdapter adapter;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Header image URL from the "img" extra; when it is null, no header row is added.
     */
    private String imgUrl;

    private void initToolbar() {
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        // refresh indicator takes the theme's toolbar color
        TypedValue tv = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_toolbar, tv, true);
        swipeRefreshLayout.setColorSchemeColors(tv.data);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Posted so the spinner is switched on once the layout is ready, and the first load starts
        // in the same step.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadData();
            }
        });
        adapter = new StrategyAdapter(context, R.layout.item_strategy);
        // The header is added before the adapter is attached to the list, and only when an image
        // URL was passed.
        if (imgUrl != null) {
            View view = LinearLayout.inflate(context, R.layout.img_recycler_head, null);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            adapter.addHeaderView(view);
            Picasso.with(context).load(imgUrl).into(img);
        }

        recyclerView.setAdapter(adapter);

    }

    private void loadData() {
        // The album id is sent encrypted rather than as plain text.
        String desId = DesUtils.encryptWithDefaultKey(albumId);
        new RequestSubscriber(this).subscribe(ApiClient.createService().getAlbum(desId));
    }

    @Override
    public void onSuccess(Object result, String tag) {
        // The result is cast to a List, and setNewData replaces the current rows rather than
        // appending, so each refresh shows only the latest response.
        swipeRefreshLayout.setRefreshing(false);
        adapter.setNewData((List) result);
    }

    @Override
    public void onFailure() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the inflated views, and the
        // bg_toolbar attribute read later, come from the chosen theme.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);
        // Both extras are read before initRecyclerView, which checks imgUrl to decide on the
        // header.
        albumId = getIntent().getStringExtra("id");
        imgUrl = getIntent().getStringExtra("img");
        initToolbar();
        initRecyclerView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.search:
                break;
            // The toolbar's navigation icon arrives as the home id and behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


}
