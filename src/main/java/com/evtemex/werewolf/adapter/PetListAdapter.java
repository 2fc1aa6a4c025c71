/*
 * Binds pet grid cells from PropPetData.PetListBean with a title and an image loaded by Picasso.
 * Each cell's background is coloured by the pet's star value. Tapping a cell opens
 * PetDetailActivity with the pet's id and title.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.PetDetailActivity;
import com.evtemex.werewolf.data.PropPetData;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;

public class PetListAdapter extends BaseQuickAdapter<PropPetData.PetListBean, BaseViewHolder> {
    private Context context;

    public PetListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final PropPetData.PetListBean item) {
        helper.setText(R.id.textview, item.getTitle());
        // No placeholder or transform is set; the image URL is loaded straight into the cell's
        // ImageView.
        Picasso.with(this.context)
                .load(item.getImg())
                .into((ImageView) helper.getView(R.id.imageview));

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The detail screen receives both the id and the title as extras.
                context.startActivity(
                        new Intent(context, PetDetailActivity.class)
                                .putExtra("id",item.getId())
                                .putExtra("title",item.getTitle())

                );

            }
        });
        // The colour string comes from CommonUtils.getColorByIndex for the star value. It must be
        // in a form Color.parseColor accepts, or binding this row throws.
        helper.setBackgroundColor(R.id.ll, Color.parseColor(CommonUtils.getColorByIndex(item.getStar())));


    }
}
