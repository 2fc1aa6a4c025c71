/*
 * Binds each activity entry to one row of the given layout: a picture with a default placeholder,
 * a status icon, a title and a description. Tapping the row opens WebActivity with that entry's
 * url and name. The adapter starts with an empty list, so no rows show until data is given to the
 * base adapter.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.data.ActivityData;
import com.evtemex.werewolf.image.GlideUtils;

import java.util.ArrayList;

public class ActivityAdapter extends BaseQuickAdapter<ActivityData.ActivityListBean, BaseViewHolder> {

    private Context context;

    public ActivityAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<ActivityData.ActivityListBean>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivityData.ActivityListBean item) {
        // The default activity image is passed as the placeholder here, but the status icon below
        // gets none.
        GlideUtils.loadImageWithPlaceholder(context, item.getImg(), R.mipmap.ic_activity_default, (ImageView) helper.getView(R.id.img));

        GlideUtils.loadImage(context, item.getActivity_icon(), (ImageView) helper.getView(R.id.img_status));

        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_info, item.getInfo());

        // The listener is set again on every bind because the captured item changes when a row is
        // recycled.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("url", item.getUrl())
                        .putExtra("title", item.getName()));
            }
        });
    }
}
