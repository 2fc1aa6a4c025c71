/*
 * Shows one category's news list, with a banner header, pull-to-refresh and paging. newInstance
 * stores the category in the arguments, and the first onCreateView reads it back, so an instance
 * rebuilt through the no-arg constructor still knows its category. loadNewsList is called with the
 * tag "doPost" for the first page and "doMore" for later pages. onSuccess resets or appends the
 * list to match, draws the banner from a first page that has one, and ends paging when isfinal is
 * 1.
 */
package com.evtemex.werewolf.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.BannerPagerAdapter;
import com.evtemex.werewolf.adapter.NewsListAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.widget.AutoScrollViewPager;
import com.evtemex.werewolf.widget.PageIndicatorView;

import java.util.List;

public class NewsChildFragment extends Fragment implements ResultCallback {

    private View rootView;

    private NewsListAdapter articleAdapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String category;

     /**
      * No-arg constructor for recreation by the framework. A fragment built this way reads its
      * category back from the arguments.
      */
     public NewsChildFragment() {
        
    }

    /**
     * The category is held in this field and in the arguments Bundle, which outlives the instance.
     */
    @SuppressLint("ValidFragment")
    public NewsChildFragment(String category) {
        this.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    private void loadMore() {
        // Pages from the last article's id, e.g. the 10th article's id when 10 are loaded. With
        // none loaded it sends "0", the same value loadFirstPage uses.
        String lastId = articleAdapter.getData().size() > 0 ? articleAdapter.getData().get(articleAdapter.getData().size() - 1).getId() : "0";
        ApiRequests.loadNewsList(this,category,lastId,"doMore");
    }
    private void loadFirstPage(){
        ApiRequests.loadNewsList(this,category,"0","doPost");
    }

    /**
     * Removes any earlier header first, so a refresh does not stack a second banner above the
     * list.
     */
    private void showBanner(final List<NewsData.BannerBean> banner) {
        articleAdapter.removeAllHeaderView();
        View view = LinearLayout.inflate(getContext(), R.layout.view_banner, null);
        articleAdapter.addHeaderView(view);
        AutoScrollViewPager viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
        viewPager.setAdapter(new BannerPagerAdapter(getContext(),banner));
        final PageIndicatorView mPageView = (PageIndicatorView) view.findViewById(R.id.pageview);

        // The indicator gets the banner count as its page total and starts at page 0, matching the
        // pager's first item.
        mPageView.setTotalPage(banner.size());
        mPageView.settype(0);
        mPageView.setCurrentPage(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Reduces the pager index modulo the banner count, e.g. index 7 with 3 banners
                // selects indicator page 1; this keeps the indicator in range if the pager reports
                // an index beyond the list.
                mPageView.setCurrentPage(i % banner.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewPager.setInterval(5000);
        viewPager.startAutoScroll();
    }

    public static NewsChildFragment newInstance(String category) {
        return new NewsChildFragment(category);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // Taken from the arguments rather than the field, because an instance rebuilt through
            // the no-arg constructor has a null category field.
            category = getArguments().getString("category");
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this,rootView);
            recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
            recyclerView.setHasFixedSize(true);
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            swipeRefreshLayout.setColorSchemeColors(typedValue.data);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
                @Override
                public void onRefresh() {
                    loadFirstPage();
                }
            });

            // Posted so that the spinner and the first load start after onCreateView has returned.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    loadFirstPage();
                }
            });

            articleAdapter = new NewsListAdapter(getContext(),R.layout.item_strategy);
            // Enables paging so that the listener below is asked for the next page near the end of
            // the list.
            articleAdapter.openLoadMore();
            articleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });
            recyclerView.setAdapter(articleAdapter);

        }

        // Detaches a reused rootView from an earlier container, because adding a view that already
        // has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Binds again on every call because onDestroyView clears both bound fields.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSuccess(Object response, String tag) {
        // The field is null once onDestroyView has unbound the views, and the spinner is only
        // stopped if it is showing.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }

        if (tag.equals("doPost")){
            NewsData data = (NewsData) response;
            articleAdapter.setNewData(data.getArticle_list());
            // Only a first page with a non-empty banner list rebuilds the header; a missing or
            // empty banner leaves any header from an earlier load in place.
            if (data.getBanner() != null && data.getBanner().size() > 0){
                showBanner(((NewsData) response).getBanner());
            }
        }else {
            // A "doMore" page is appended, and completing the load-more request lets the adapter
            // ask for the next page.
            articleAdapter.addData(((NewsData)response).getArticle_list());
            articleAdapter.loadMoreComplete();
        }
        // Checked after both branches, so a final first page also stops further loadMore calls.
        if (((NewsData)response).getIsfinal() == 1) {
            articleAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onFailure() {
        // Only the spinner is reset; a failed page leaves the adapter's load-more state unchanged.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
