/*
 * Lists the current user's comments with pull-to-refresh and paging. Each request encrypts the
 * user id with DesUtils before calling getMyComments, and later pages also encrypt the id of the
 * last comment shown. The first page carries the tag "doPost", so onSuccess replaces the adapter's
 * data; a load-more response lacks that tag and is appended instead. A response whose isfinal is 1
 * tells the adapter that no more pages follow.
 */
package com.evtemex.werewolf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.adapter.CommentAdapter2;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.api.ResultCallback;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.util.DesUtils;
import com.evtemex.werewolf.data.CommentData;
import com.evtemex.werewolf.data.UserData;
import com.evtemex.werewolf.widget.TopSpacingItemDecoration;

public class MyCommentFragment extends Fragment implements ResultCallback {

    private View rootView;
  
    private CommentAdapter2 commentAdapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Tagged "doPost" so that onSuccess resets the list instead of appending to it.
     */
    private void loadFirstPage(){

        String user_id = DesUtils.encryptWithDefaultKey(new UserData(getContext()).getId());
        new RequestSubscriber(this,"doPost").subscribe(ApiClient.createService().getMyComments(user_id,""));

    }
    /**
     * Pages from the last comment the adapter holds, e.g. with 20 loaded it sends the encrypted id
     * of the 20th. The subscriber is created without the "doPost" tag.
     */
    private void loadMore(){

        String user_id = DesUtils.encryptWithDefaultKey(new UserData(getContext()).getId());
        String lastId = DesUtils.encryptWithDefaultKey(commentAdapter.getData().size() > 0 ? commentAdapter.getData().get(commentAdapter.getData().size() - 1).getId() : "");
        new RequestSubscriber(this).subscribe(ApiClient.createService().getMyComments(user_id,lastId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the view and its listeners only once; later calls reuse rootView and the loaded
        // comments.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this,rootView);
            recyclerView.setLayoutManager( new LinearLayoutManager(getContext()));
            recyclerView.addItemDecoration(new TopSpacingItemDecoration(10));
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
            commentAdapter = new CommentAdapter2(getContext(),R.layout.item_mycomment);
            // The adapter calls this listener when the list needs its next page.
            commentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            });
            recyclerView.setAdapter(commentAdapter);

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
        // The field is null once onDestroyView() has unbound the views.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // The first page replaces the data. Any other tag appends the page and marks the load-more
        // request complete so the adapter can ask for the next one.
        if (tag.equals("doPost")){
            commentAdapter.setNewData(((CommentData)response).getComment_list());

        }else {
            commentAdapter.addData(((CommentData)response).getComment_list());
            commentAdapter.loadMoreComplete();
        }
        // Checked after both branches, so a first page that is already final also stops any
        // further loadMore calls.
        if (((CommentData)response).getIsfinal() == 1) {
            commentAdapter.loadMoreEnd(true);
        }

    }

    @Override
    public void onFailure() {
        // Only the spinner is reset; a failed page leaves the adapter's load-more state as it was.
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
