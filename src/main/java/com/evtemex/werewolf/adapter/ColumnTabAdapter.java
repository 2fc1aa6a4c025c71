/*
 * Renders column tabs from ColumnItems and highlights one of them. The selected row shows its
 * R.id.view indicator, a white background and black text. Every other row hides the indicator and
 * uses a transparent background with grey text. The choice rests only on selectedPosition, which
 * callers set through setSelectedPosition.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.ColumnItem;

import java.util.ArrayList;

public class ColumnTabAdapter extends BaseQuickAdapter<ColumnItem,BaseViewHolder> {
    private Context context;
    /**
     * Starts at 0, so the first tab is drawn as selected before any selection is made.
     */
    private int selectedPosition = 0;

    public ColumnTabAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<ColumnItem>());
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnItem item) {
        helper.setText(R.id.tv,item.getTitle());
        // The position is compared to the holder's layout position, so the highlight follows
        // whichever row is drawn there at bind time.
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
     * This only stores the index. Rows already on screen keep their old look until the caller
     * makes them rebind, for example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
