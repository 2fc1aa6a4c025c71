/*
 * Shows each guide item as an image row. Tapping a row opens JobActivity with the whole item as
 * the "item" extra, so JobGuideItem has to be a type that putExtra accepts, such as Serializable
 * or Parcelable. The list starts empty until data is given to the base adapter.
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
import com.evtemex.werewolf.activity.JobActivity;
import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;

public class JobGuideAdapter extends BaseQuickAdapter<JobGuideItem, BaseViewHolder> {
    private Context context;

    public JobGuideAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<JobGuideItem>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JobGuideItem item) {
        // No image request is made when the url is empty.
        if (CommonUtils.isNotEmpty(item.getImg()))
            Picasso.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.img));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captured item is the one bound last, because the listener is replaced on
                // each bind.
                context.startActivity(new Intent(context, JobActivity.class).putExtra("item", item));
            }
        });
    }
}
