/*
 * Binds prop grid cells from PropData.PropListBean with a title and a Picasso-loaded image.
 * Tapping a cell opens PropDetailActivity for that prop.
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
import com.evtemex.werewolf.activity.PropDetailActivity;
import com.evtemex.werewolf.data.PropData;

import java.util.ArrayList;

public class PropListAdapter extends BaseQuickAdapter<PropData.PropListBean, BaseViewHolder> {
    private Context context;

    public PropListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final PropData.PropListBean item) {
        helper.setText(R.id.textview, item.getTitle());
        // The image URL is loaded directly, without a placeholder or transform.
        Picasso.with(this.context)
                .load(item.getImg())
                .into((ImageView) helper.getView(R.id.imageview));

        // The detail screen receives the prop's id and title as extras under "id" and "title".
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, PropDetailActivity.class)
                                .putExtra("id",item.getId())
                                .putExtra("title",item.getTitle())

                );

            }
        });


    }
}
