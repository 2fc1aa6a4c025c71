package com.evtemex.werewolf.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given px above every item of a list.
 */
public class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public TopSpacingItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
