/*
 * Shows a paged list of articles for one column, with pull-to-refresh and load-more. onCreate
 * reads the "column", "img" and "title" extras, binds the views, then sets up the toolbar and the
 * list. Both loads send the column id, encrypted with DesUtils, through RequestSubscriber with
 * this activity as callback and a tag: "doPost" for the first page, "doMore" for the next.
 * onSuccess uses the tag to either replace or append the adapter's data.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.StrategyAdapter;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.ArticleData;

/**
 * 策略列表
 * 
 */
public class StrategyListActivity extends BaseActivity implements ResultCallback {

    /**
     * Taken from the "column" extra in onCreate and sent, encrypted, with every list request.
     */
    private String columnId;
    /**
     * From the "img" extra; when present, a header image is placed above the list.
     */
    private String imgUrl;

    private StrategyAdapter adapter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;


    private void initToolbar() {
        toolbarTitle.setText(getIntent().getStringExtra("title"));

        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    private void initRecyclerView() {
        // The toolbar title comes from the "title" extra, and the default action-bar title is
        // turned off so only that TextView shows text.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        // Resolves the theme's bg_toolbar attribute, following references, and uses the resolved
        // data as the refresh spinner's color so it follows the applied theme.
        final TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
        swipeRefreshLayout.setColorSchemeColors(typedValue.data);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });
        // Posting defers the spinner and the first load until after this method returns, so the
        // adapter created further down already exists when loadFirstPage runs and its result
        // arrives.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                loadFirstPage();
            }
        });

        adapter = new StrategyAdapter(context, R.layout.item_strategy);
        // Only when the "img" extra was given; with no extra, the list has no header.
        if (imgUrl != null) {
            View head = LinearLayout.inflate(context, R.layout.img_recycler_head, null);
            ImageView img =(ImageView) head.findViewById(R.id.img);
            adapter.addHeaderView(head);

            Picasso.with(context)
                    .load(imgUrl)
                    .into(img);
        }

        // Turns on the adapter's load-more; the listener below sends the next-page request
        // whenever the adapter asks for more.
        adapter.openLoadMore();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        });
        recyclerView.setAdapter(adapter);
    }


    /**
     * 加载更多
     */
    private void loadMoreData() {
        String desColumnId = DesUtils.encryptWithDefaultKey(columnId);
        // The cursor for the next page is the id of the last loaded item, or an empty string when
        // the list holds nothing yet; it is encrypted like the column id.
        String lastId = DesUtils.encryptWithDefaultKey(adapter.getData().size() > 0
                ? adapter.getData().get(adapter.getData().size() - 1).getId() : "");
        // The "doMore" tag makes onSuccess append the result and end the load-more state.
        new RequestSubscriber(this,"doMore").subscribe(ApiClient.createService().getArticleList(desColumnId,lastId));
    }


    /**
     * 加载首页数据
     */
    private void loadFirstPage() {
        String desColumnId = DesUtils.encryptWithDefaultKey(columnId);
        // An empty last id asks for the first page; the "doPost" tag makes onSuccess replace the
        // list.
        new RequestSubscriber(this,"doPost").subscribe(ApiClient.createService().getArticleList(desColumnId,""));
    }

    /**
     * Any tag other than "doPost" is handled as a load-more result. The refresh indicator is
     * cleared on both paths. Only an isfinal of exactly 1 leads to adapter.loadMoreEnd(true).
     */
    @Override
    public void onSuccess(Object o, String tag) {
        swipeRefreshLayout.setRefreshing(false);
        if(tag.equals("doPost")){
            // setNewData replaces all items, so a pull-to-refresh drops any pages added by earlier
            // load-more calls.
            adapter.setNewData(((ArticleData)o).getArticle_list());
        }else{
            adapter.addData(((ArticleData)o).getArticle_list());
            // Ends the current load-more state so the adapter can ask for the next page.
            adapter.loadMoreComplete();
        }
        if(((ArticleData)o).getIsfinal() == 1){
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout is inflated
        // with it.
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // Fills the @Bind fields; this must come before initToolbar and initRecyclerView, which
        // use them.
        ButterKnife.bind(this);

        // Both extras are read before initRecyclerView, which checks imgUrl and starts the first
        // load with columnId.
        columnId = getIntent().getStringExtra("column");
        imgUrl = getIntent().getStringExtra("img");

        initToolbar();
        initRecyclerView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu resource.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;
        switch (item.getItemId()) {
            // The search id is consumed with no action, and true is returned.
            case R.id.search:
                break;
            // The navigation icon set in initToolbar acts like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

}
