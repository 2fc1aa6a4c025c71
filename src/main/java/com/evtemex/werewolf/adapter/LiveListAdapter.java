/*
 * Binds live-stream list rows: a title, an online or offline tag with a coloured background, a
 * viewer count, a description and a cover image. Tapping a row opens WebActivity for the stream's
 * live_url. The two play states set the same fields and differ only in the tag text and the tag
 * colour.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.data.LiveListData;
import com.evtemex.werewolf.image.GlideUtils;

import java.util.ArrayList;

public class LiveListAdapter extends BaseQuickAdapter<LiveListData.ListBean, BaseViewHolder> {
    private Context context;

    public LiveListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final LiveListData.ListBean item) {
        // An is_play value of "0" marks the stream offline with a grey tag. Any other
        // value, "10" included, counts as online with a blue tag.
        if (item.getIs_play().equals("0")) {
            // img_video is made visible in both branches, so the marker shows whatever the play
            // state is.
            helper.setVisible(R.id.img_video, true);
            // The count is online_num joined to a fixed suffix. The title also fills tv_des,
            // passed through Html.fromHtml so that markup in it is rendered.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_tag, "离线")
                    .setBackgroundColor(R.id.tv_tag, Color.parseColor("#a8a8a8"))
                    .setText(R.id.tv_count, item.getOnline_num() + "人观看")
                    .setText(R.id.tv_des, Html.fromHtml(item.getTitle()))
                    .setImageResource(R.id.play_btn,R.mipmap.ic_eye);
        } else {
            helper.setVisible(R.id.img_video, true);
            // Same fields as the offline branch, but with the online tag text and a blue tag
            // background.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_count, item.getOnline_num() + "人观看")
                    .setText(R.id.tv_tag, "在线")
                    .setText(R.id.tv_des, Html.fromHtml(item.getTitle()))
                    .setImageResource(R.id.play_btn,R.mipmap.ic_eye)
                    .setBackgroundColor(R.id.tv_tag, Color.parseColor("#1d8be0"));

        }

        // The cover loads through GlideUtils, with the news placeholder image shown until it
        // arrives.
        GlideUtils.loadImageWithPlaceholder(context,item.getCover(), R.mipmap.ic_news_default,((ImageView) helper.getView(R.id.img)));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // WebActivity receives "live" set to "1" together with the item's live_url under
                // "url".
                context.startActivity(
                        new Intent(context, WebActivity.class)
                                .putExtra("live","1")
                                .putExtra("url",item.getLive_url())
                );

            }
        });
    }
}
