/*
 * Shows a three-column grid of items fetched through ApiClient, with pull-to-refresh and a search
 * item in the options menu. onCreateView builds the view once, then sets the host's title and the
 * grid, and setupRecyclerView posts the first load. Each fetch subscribes a RequestSubscriber with
 * this fragment as the ResultCallback. When a response arrives, onSuccess stops the spinner and
 * replaces the adapter's items; onFailure only stops the spinner.
 */
package com.evtemex.werewolf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.SearchActivity;
import com.evtemex.werewolf.activity.TabMainActivity;
import com.evtemex.werewolf.adapter.FragmentMainAdapter;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.util.ThemeUtils;
import com.evtemex.werewolf.widget.GridSpacingItemDecoration;

import java.util.List;

public class MainFragment extends Fragment implements ResultCallback {
    private View rootView;
    private FragmentMainAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Casts the host to TabMainActivity, so placing this fragment in any other activity throws a
     * ClassCastException.
     */
    private void setupToolbar(){
        ((TabMainActivity) getActivity()).setTitleText("攻略");
    }
    private void setupRecyclerView(){

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        // Uses the same span count of 3 as the grid layout manager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3,2,true));
        recyclerView.setHasFixedSize(true);

        TypedValue typedValue = new TypedValue();
        // Resolves the theme's bg_toolbar attribute; its resolved value becomes the spinner
        // colour.
        getContext().getTheme().resolveAttribute(R.attr.bg_toolbar, typedValue, true);
        swipeRefreshLayout.setColorSchemeColors(typedValue.data);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                fetchData();
            }
        });

        // Posting defers the spinner and the first fetch until the view's message queue runs,
        // after onCreateView has returned.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                fetchData();
            }
        });

        // The adapter is set up before the posted fetch can run, so onSuccess always finds it.
        adapter = new FragmentMainAdapter(getContext());
        recyclerView.setAdapter(adapter);

    }
    private void fetchData(){

        new RequestSubscriber(this).subscribe(ApiClient.createService().getFindInit());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the view only once; later calls reuse rootView and its data without fetching
        // again.
        if (rootView == null) {
            ThemeUtils.applyTheme(getActivity());
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this,rootView);
            setHasOptionsMenu(true);
            setupToolbar();
            setupRecyclerView();
        }

        // Detaches a reused rootView from an earlier container, because adding a view that already
        // has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu first so that inflating the main menu does not add its items a second
        // time.
        menu.clear();
        inflater.inflate(R.menu.main,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSuccess(Object response, String tag) {
        // The field is null once onDestroyView() has unbound the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // This line runs even after the views are unbound, because adapter is an ordinary field
        // that unbind does not clear.
        adapter.setItems((List) response);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the search item is handled here; any other item goes to the default handling.
        switch (item.getItemId()){

            case R.id.search:
                startActivity(new Intent(getContext(),SearchActivity.class).putExtra("type",1));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFailure() {
        if (swipeRefreshLayout != null) {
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
