/*
 * Renders live category tabs from LiveData.ListBean by name and highlights one selected position.
 * The selected row shows the R.id.view indicator, a white background and black text. The others
 * hide it and use a transparent background with grey text. The selection is kept only in
 * selectedPosition, which callers set through setSelectedPosition.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.LiveData;

import java.util.ArrayList;

public class LiveTabAdapter extends BaseQuickAdapter<LiveData.ListBean,BaseViewHolder> {
    private Context context;
    /**
     * Starts at 0, so the first tab appears selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;

    public LiveTabAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<LiveData.ListBean>());
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveData.ListBean item) {
        helper.setText(R.id.tv,item.getName());
        if (selectedPosition == helper.getLayoutPosition()) {
            helper.setVisible(R.id.view,true);
            helper.setBackgroundColor(R.id.ll,ContextCompat.getColor(this.context, R.color.white));
            helper.setTextColor(R.id.tv, Color.parseColor("#000000"));
        } else {
            helper.setVisible(R.id.view,false);
            helper.setBackgroundColor(R.id.ll,ContextCompat.getColor(this.context, R.color.transparent));
            helper.setTextColor(R.id.tv, Color.parseColor("#969696"));
        }

    }

    /**
     * This only records the index. Rows on screen change their look only after the caller asks the
     * adapter to rebind them.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
