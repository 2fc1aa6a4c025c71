/*
 * Lists categories fetched with getPropTypes in a RecyclerView and shows a PropFragment for the
 * chosen one in the frame. onCreate binds views, sets up the toolbar and list, then starts the
 * request; onSuccess stores the categories, fills the adapter and shows the first. Tapping a row
 * marks it selected and swaps the fragment, and the search item opens SearchActivity with type 2.
 */
package com.evtemex.werewolf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.ColumnTabAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.ColumnItem;
import com.evtemex.werewolf.fragment.PropFragment;

import java.util.ArrayList;
import java.util.List;

public class PropActivity extends BaseActivity implements ResultCallback{


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.frame)
    FrameLayout frame;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private ColumnTabAdapter columnAdapter;
    /**
     * Shared by the adapter data and showPropFragment, which maps a tapped position to a category
     * id; replaced wholesale in onSuccess.
     */
    private List<ColumnItem> columns = new ArrayList<>();

    /**
     * replace drops whatever fragment the frame held, so one category is shown at a time; position
     * must lie within columns.
     */
    private void showPropFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, PropFragment.newInstance(columns.get(position).getId()));
        transaction.commit();
    }
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        columnAdapter = new ColumnTabAdapter(context, R.layout.item_prop_tab);
        recyclerView.setAdapter(columnAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                columnAdapter.setSelectedPosition(position);
                // Redraws every row, not just the tapped one, so the row selected before is
                // redrawn as well.
                columnAdapter.notifyDataSetChanged();
                showPropFragment(position);
            }
        });
    }

    private void setupToolbar(){
        toolbarTitle.setText("道具图鉴");
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    @Override
    public void onSuccess(Object result, String tag) {
        // Unchecked cast of the response; with an empty list no fragment is shown and the frame
        // stays empty.
        columns= (List<ColumnItem>) result;
        columnAdapter.setNewData(columns);
        if (columns.size() > 0) {
            showPropFragment(0);
        }
    }

    @Override
    public void onFailure() {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the layout inflates with this theme.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prop);
        ButterKnife.bind(this);
        setupToolbar();
        // The adapter must exist before the request starts, since onSuccess writes into
        // columnAdapter.
        setupRecyclerView();
        new RequestSubscriber(this).subscribe(ApiClient.createService().getPropTypes());
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search and home are consumed here; any other item goes to the superclass.
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.search) {
            startActivity(new Intent(context, SearchActivity.class).putExtra("type",2));
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
