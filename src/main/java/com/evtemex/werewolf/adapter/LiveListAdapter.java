package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.data.LiveListData;
import com.evtemex.werewolf.image.GlideUtils;

import java.util.ArrayList;

/**
 * Row for a live stream. Tapping it opens WebActivity with the extra live set to "1" and the
 * stream's live_url.
 */
public class LiveListAdapter extends b_2<LiveListData.ListBean, c_2> {
    private Context context;

    public LiveListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void a(c_2 helper, final LiveListData.ListBean item) {
        // An is_play value ending in "0" marks the stream offline with a grey tag. Any other
        // value, "10" included, counts as online with a blue tag.
        if (item.getIs_play().endsWith("0")) {
            helper.b(R.id.img_video, true);
            helper.a(R.id.tv_title, item.getTitle())
                    .a(R.id.tv_tag, "离线")
                    .c(R.id.tv_tag, Color.parseColor("#a8a8a8"))
                    .a(R.id.tv_count, item.getOnline_num() + "人观看")
                    .a(R.id.tv_des, Html.fromHtml(item.getTitle()))
                    .b(R.id.play_btn,R.mipmap.ic_eye);
        } else {
            helper.b(R.id.img_video, true);
            helper.a(R.id.tv_title, item.getTitle())
                    .a(R.id.tv_count, item.getOnline_num() + "人观看")
                    .a(R.id.tv_tag, "在线")
                    .a(R.id.tv_des, Html.fromHtml(item.getTitle()))
                    .b(R.id.play_btn,R.mipmap.ic_eye)
                    .c(R.id.tv_tag, Color.parseColor("#1d8be0"));

        }

        // ic_news_default shows while the cover loads.
        GlideUtils.loadImageWithPlaceholder(context,item.getCover(), R.mipmap.ic_news_default,((ImageView) helper.c(R.id.img)));
        helper.A().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, WebActivity.class)
                                .putExtra("live","1")
                                .putExtra("url",item.getLive_url())
                );

            }
        });
    }
}
