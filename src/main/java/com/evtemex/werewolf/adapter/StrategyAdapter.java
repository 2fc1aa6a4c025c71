/*
 * Binds each StrategyItem to one list row: it fills the title, time, read count and description,
 * loads the cover image with Picasso, shows the video badge unless the item's type is 0, and opens
 * StrategyDetailActivity with the article id under "id" when the row is tapped.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.data.StrategyItem;

import java.util.ArrayList;

public class StrategyAdapter extends BaseQuickAdapter<StrategyItem, BaseViewHolder> {

    private Context context;

    /**
     * Starts with an empty list, so rows appear only after items are added to the adapter.
     */
    public StrategyAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<StrategyItem>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StrategyItem item) {
        // Visibility is set in both branches because rows are recycled, and a badge shown for one
        // item would otherwise stay for the next.
        if (item.getType() == 0) {
            helper.setVisible(R.id.img_video, false);
        } else {
            helper.setVisible(R.id.img_video, true);
        }
        // The count expression is evaluated left to right, so numeric counts are summed before the
        // suffix is appended.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_count, item.getView_count()+item.getBase_view()+"人阅读")
                .setText(R.id.tv_des, item.getDesc());
        Picasso.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.img));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, StrategyDetailActivity.class)
                        .putExtra("id", item.getArticle_id()));
            }
        });
    }
}
