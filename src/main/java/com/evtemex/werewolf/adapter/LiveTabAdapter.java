package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.LiveData;

import java.util.ArrayList;

public class LiveTabAdapter extends b_2<LiveData.ListBean,c_2> {
    private Context context;
    private int selectedPosition = 0;

    public LiveTabAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<LiveData.ListBean>());
        this.context=context;
    }

    @Override
    protected void a(c_2 helper, LiveData.ListBean item) {
        helper.a(R.id.tv,item.getName());
        // Both branches set the marker, background and text color, so a reused row never keeps the
        // highlight of the row it showed before.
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
     * Only stores the index; rows change style when they are bound again. It starts at 0, so the
     * first tab is highlighted until this is called.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
