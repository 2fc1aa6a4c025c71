package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.ColumnItem;

import java.util.ArrayList;

public class ColumnTabAdapter extends b_2<ColumnItem,c_2> {
    private Context context;
    private int selectedPosition = 0;

    public ColumnTabAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<ColumnItem>());
        this.context=context;
    }

    @Override
    protected void a(c_2 helper, ColumnItem item) {
        helper.a(R.id.tv,item.getTitle());
        // Every branch sets the marker, background and text color, so recycled rows do not keep a
        // stale highlight.
        if (selectedPosition == helper.e()) {
            helper.b(R.id.view,true);
            helper.c(R.id.ll,ContextCompat.getColor(this.context, R.color.white));
            helper.e(R.id.tv, Color.parseColor("#000000"));
        } else {
            helper.b(R.id.view,false);
            helper.c(R.id.ll,ContextCompat.getColor(this.context, R.color.transparent));
            helper.e(R.id.tv, Color.parseColor("#969696"));
        }

    }

    /**
     * Stores the index only; styling changes on the next bind. It starts at 0, so the first column
     * is highlighted until this is set.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
