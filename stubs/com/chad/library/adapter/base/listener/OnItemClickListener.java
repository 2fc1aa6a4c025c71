/*
 * Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener: added to a RecyclerView with
 * addOnItemTouchListener, it reports taps on the data rows of the RecyclerView's BaseQuickAdapter.
 */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A tap is an ACTION_DOWN and an ACTION_UP on the same row without moving further than the touch
 * slop in between. The events are only watched, never taken, so the rows' own click listeners
 * still work.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private View pressedChild;
    private float downX;
    private float downY;

    /**
     * A data row was tapped.
     *
     * @param adapter  the RecyclerView's adapter
     * @param view     the tapped row's view
     * @param position the row's data position: its adapter position less the header row, so an
     *                 index into adapter.getData()
     */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedChild = recyclerView.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
                    pressedChild = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && child == pressedChild) {
                    performClick(recyclerView, child);
                }
                pressedChild = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedChild = null;
                break;
        }
        return false;
    }

    private void performClick(RecyclerView recyclerView, View child) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int adapterPosition = recyclerView.getChildAdapterPosition(child);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int type = adapter.getItemViewType(adapterPosition);
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW) {
            return;
        }
        onSimpleItemClick(adapter, child, adapterPosition - adapter.getHeaderLayoutCount());
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
