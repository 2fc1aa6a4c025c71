package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.NewsDetailActivity;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.image.GlideUtils;

import java.util.ArrayList;

/**
 * Tapping a row opens NewsDetailActivity with the article id.
 */
public class NewsListAdapter extends b_2<NewsData.ArticleListBean, c_2> {
    private Context context;

    public NewsListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void a(c_2 helper, final NewsData.ArticleListBean item) {
        // An empty or null tag becomes "" with a fully transparent color, so parseColor gets a
        // valid value and no tag shows. This changes the item itself, so it holds on later binds.
        if (TextUtils.isEmpty(item.getTag())) {
            item.setTag("");
            item.setTag_color("#00000000");
        }
        // Type 0 is counted in readers; any other type is counted in plays. Both branches hide
        // img_video.
        if (item.getType() == 0) {
            helper.b(R.id.img_video, false);
            helper.a(R.id.tv_title, item.getTitle())
                    .a(R.id.tv_tag, item.getTag())
                    .c(R.id.tv_tag, Color.parseColor(item.getTag_color()))
                    .a(R.id.tv_count, item.getView_count()+item.getBase_view()+"人阅读")
                    .a(R.id.tv_des,item.getSub_title());
        } else {
            helper.b(R.id.img_video, false);
            helper.a(R.id.tv_title, item.getTitle())
                    .a(R.id.tv_count, item.getView_count()+item.getBase_view()+"次播放")
                    .a(R.id.tv_tag, ""+item.getTag())
                    .a(R.id.tv_des,item.getSub_title())
                    .c(R.id.tv_tag, Color.parseColor(item.getTag_color()));


        }
        GlideUtils.loadImageWithPlaceholder(context,item.getImg(), R.mipmap.ic_news_default,((ImageView) helper.c(R.id.img)));
        helper.A().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, NewsDetailActivity.class)
                                .putExtra("id",item.getArticle_id())
                );

            }
        });
    }
}
