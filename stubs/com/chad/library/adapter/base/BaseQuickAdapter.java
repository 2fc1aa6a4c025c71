/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: a RecyclerView adapter over a list
 * of items, one inflated layout per row, with an optional header row, an empty view and a
 * load-more footer.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows, in order: the header row (one row holding every header view, present while there is at
 * least one), then either the data rows followed by the load-more footer, or, while the data is
 * empty and an empty view is set, the empty view alone.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View types of the rows that are not data; far from the item types subclasses use. */
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000333;

    /** Footer texts while a page is being loaded and after loadMoreEnd(false). */
    public static final String LOADING_TEXT = "正在加载…";
    public static final String NO_MORE_TEXT = "没有更多了";

    /** Load-more states. IDLE shows an empty footer and asks for a page when the footer is bound. */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_END = 2;
    private static final int STATE_END_GONE = 3;

    /** Asked for the next page when the load-more footer comes into view. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /** The items, as handed in (not copied); getData() returns this list. */
    protected List<T> mData;

    private final int layoutResId;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;

    private boolean loadMoreEnabled;
    private RequestLoadMoreListener loadMoreListener;
    private int loadMoreState = STATE_IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Fills a data row with its item. */
    protected abstract void convert(K helper, T item);

    /** Replaces the items with this list (kept, not copied) and restarts load-more paging. */
    @SuppressWarnings("unchecked")
    public void setNewData(List<? extends T> data) {
        mData = data == null ? new ArrayList<T>() : (List<T>) data;
        loadMoreState = STATE_IDLE;
        notifyDataSetChanged();
    }

    /** Appends these items to the list. */
    public void addData(List<? extends T> data) {
        int oldSize = mData.size();
        mData.addAll(data);
        if (oldSize == 0) {
            // the footer or the empty view changes too
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + oldSize, data.size());
        }
    }

    /** The live item list. */
    public List<T> getData() {
        return mData;
    }

    /** The item at this data position (a header row does not count). */
    public T getItem(int position) {
        return mData.get(position);
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** 1 while there is a header row, else 0: the number of rows before the first data row. */
    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    /** Shown (instead of the footer) while the item list is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Turns load-more paging on: the footer shows once a listener is set. */
    public void openLoadMore() {
        loadMoreEnabled = true;
    }

    /** Sets the page listener and turns load-more paging on. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
    }

    /** The asked-for page has arrived: the next time the footer is bound, the listener is asked again. */
    public void loadMoreComplete() {
        loadMoreState = STATE_IDLE;
        if (hasLoadMoreFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /** No further pages: the footer says so, or with gone = true it is removed. */
    public void loadMoreEnd(boolean gone) {
        loadMoreState = gone ? STATE_END_GONE : STATE_END;
        notifyDataSetChanged();
    }

    private boolean isShowingEmptyView() {
        return emptyLayout != null && mData.isEmpty();
    }

    private boolean hasLoadMoreFooter() {
        return loadMoreEnabled && loadMoreListener != null && !mData.isEmpty()
                && loadMoreState != STATE_END_GONE;
    }

    @Override
    public int getItemCount() {
        if (isShowingEmptyView()) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        if (isShowingEmptyView()) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - headerCount;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    /** The view type of the data row at this data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout of data rows of this view type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(headerLayout);
            case EMPTY_VIEW:
                return createBaseViewHolder(emptyLayout);
            case LOADING_VIEW:
                return createBaseViewHolder(createLoadMoreView(parent));
            default:
                return createBaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(getLayoutId(viewType), parent, false));
        }
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private View createLoadMoreView(ViewGroup parent) {
        TextView footer = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView((TextView) holder.itemView);
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    /** Reaching the footer asks for the next page, once until loadMoreComplete() or setNewData(). */
    private void bindLoadMoreView(TextView footer) {
        if (loadMoreState == STATE_END) {
            footer.setText(NO_MORE_TEXT);
            return;
        }
        footer.setText(LOADING_TEXT);
        if (loadMoreState == STATE_IDLE) {
            loadMoreState = STATE_LOADING;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /** In a grid, the header, empty and footer rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup oldLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
                        return gridManager.getSpanCount();
                    }
                    return oldLookup.getSpanSize(position);
                }
            });
        }
    }
}
