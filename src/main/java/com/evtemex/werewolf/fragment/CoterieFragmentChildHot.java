/*
 * Shows a pull-to-refresh feed of coterie dynamics, loaded page by page through ApiRequests, with
 * an optional auto-scrolling banner as the list header. The view is built once and kept in
 * rootView, so later views reuse the same list, adapter and data. ButterKnife binds the fields
 * again on every onCreateView and unbinds them in onDestroyView. Replies come back to onSuccess
 * with a tag: "doPost" marks the first page, which replaces the data and may rebuild the banner,
 * and "doMore" marks a later page, which is appended. The spinner is started by the posted first
 * load and by a swipe, and stopped by either callback.
 */
package com.evtemex.werewolf.fragment;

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
import com.evtemex.werewolf.adapter.CoterieDynamicAdapter;
import com.evtemex.werewolf.api.ApiRequests;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.data.CoterieData;
import com.evtemex.werewolf.data.DynamicData;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.widget.AutoScrollViewPager;
import com.evtemex.werewolf.widget.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class CoterieFragmentChildHot extends Fragment implements ResultCallback {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View rootView;
    private CoterieDynamicAdapter adapter;
    /**
     * Handed to the adapter when it is built; loadNextPage reads its cursor from the adapter's
     * getData(), not from this field.
     */
    private List<DynamicData.DynamicListBean> dataList = new ArrayList<>();


    public static CoterieFragmentChildHot newInstance() {
        return new CoterieFragmentChildHot();
    }


    /**
     * Requests the first page with "0" as both the first argument and the cursor. The "doPost" tag
     * makes onSuccess replace the list instead of adding to it.
     */
    private void loadFirstPage() {
        ApiRequests.loadCoterieDynamics(this, "0", "0", new UserData(getContext()).getId(), "doPost");
    }

    /**
     * Called by the adapter's load-more listener. The reply carries the "doMore" tag, so onSuccess
     * appends it after the current items.
     */
    private void loadNextPage() {
        // The cursor is the id of the last element in adapter.getData(), or an empty string when
        // there is none.
        ApiRequests.loadCoterieDynamics(this, "0", adapter.getData().size() > 0 ? adapter.getData().get(adapter.getData().size() - 1).getId() : "", new UserData(getContext()).getId(), "doMore");
    }


    /**
     * Removes any earlier header before adding a fresh banner view, so a repeated first-page load
     * never stacks banners. Callers pass only a non-empty list, which keeps the modulo in
     * onPageSelected from dividing by zero. Example: with 3 banners, pager position 7 lights
     * indicator page 7 % 3 = 1.
     */
    private void showBanner(final List<NewsData.BannerBean> banners) {
        adapter.removeAllHeaderView();

        View headView = LinearLayout.inflate(getContext(), R.layout.view_banner, null);
        adapter.addHeaderView(headView);

        final AutoScrollViewPager pager = (AutoScrollViewPager) headView.findViewById(R.id.view_pager);
        pager.setAdapter(new BannerPagerAdapter(getContext(), banners));

        final PageIndicatorView indicator = (PageIndicatorView) headView.findViewById(R.id.pageview);
        indicator.setTotalPage(banners.size());
        indicator.settype(0);
        indicator.setCurrentPage(0);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // the pager position may exceed the banner count, so wrap it
                indicator.setCurrentPage(position % banners.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        pager.setInterval(5000);
        // Auto-scroll starts only after the pager has its adapter and page listener, so the first
        // automatic page change already moves the indicator.
        pager.startAutoScroll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds the view, adapter and listeners and starts a load. Later
        // calls, such as after onDestroyView when the fragment is shown again, reuse all of them
        // and start no new request.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_list, container,
                    false);
            ButterKnife.bind(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


            final TypedValue typedValue = new TypedValue();
            // The spinner colour comes from the theme's bg_toolbar attribute. With reference
            // resolution on, the final colour value lands in typedValue.data.
            getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
            swipeRefreshLayout.setColorSchemeColors(typedValue.data);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadFirstPage();
                }
            });
            // The posted runnable runs on the view's queue after onCreateView has returned. By
            // then adapter, which is created below, already exists for the reply to use.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    loadFirstPage();
                }
            });

            adapter = new CoterieDynamicAdapter(getContext(), dataList);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadNextPage();
                }
            });
            recyclerView.setAdapter(adapter);
        }

        // A view can have only one parent, and the cached view may still hang in the container
        // from an earlier creation, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Bound again on every call because ButterKnife.unbind in onDestroyView() nulls
        // recyclerView and swipeRefreshLayout, while the cached view keeps its children.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSuccess(Object data, String tag) {
        // The spinner stops for any tag, while the view is bound (onDestroyView() nulls the
        // field). A tag other than "doPost" or "doMore" changes nothing else.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (tag.equals("doPost")) {

            CoterieData temp = (CoterieData) data;
            adapter.setNewData(((CoterieData) data).getDynamic_list());

            // A reply with a null or empty banner list leaves any banner header from an earlier
            // load in place.
            if (temp.getBanner()!=null&&temp.getBanner().size()>0){
                showBanner(temp.getBanner());
            }

            // Only an isfinal of exactly 1 leads to adapter.loadMoreEnd(false), after either a
            // first page or a later one.
            if (((CoterieData) data).getIsfinal() == 1) {
                adapter.loadMoreEnd(false);
            }
        } else if (tag.equals("doMore")) {
            // Appending keeps the order, so the next loadNextPage cursor becomes the last id of
            // this page.
            adapter.addData(((CoterieData) data).getDynamic_list());
            adapter.loadMoreComplete();
            if (((CoterieData) data).getIsfinal() == 1) {
                adapter.loadMoreEnd(false);
            }
        }
    }

    @Override
    public void onFailure() {
        // Only the spinner stops. The list, the banner and the load-more state stay as they were.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears only the bound fields; rootView, adapter and dataList live on for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
