/*
 * Binds news article rows with a title, a coloured tag, a subtitle, a count and an image, and
 * opens NewsDetailActivity on tap. An article's type chooses between a reading count and a play
 * count, and decides whether the video marker shows. Tagless articles are changed on their data
 * object so that every tag can be given a parseable colour.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.NewsDetailActivity;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.image.GlideUtils;

import java.util.ArrayList;

public class NewsListAdapter extends BaseQuickAdapter<NewsData.ArticleListBean, BaseViewHolder> {
    private Context context;

    public NewsListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsData.ArticleListBean item) {
        // An empty or null tag is replaced on the item itself with empty text and a fully
        // transparent colour. The later Color.parseColor call therefore gets a valid colour for
        // tagless items. The change stays on the bean, so later binds of the same item skip this
        // step.
        if (TextUtils.isEmpty(item.getTag())) {
            item.setTag("");
            item.setTag_color("#00000000");
        }
        // Type 0 is counted in readers; any other type is counted in plays and shows the
        // img_video marker.
        if (item.getType() == 0) {
            helper.setVisible(R.id.img_video, false);
            // Java evaluates the count left to right. When view_count and base_view are both
            // numbers, they are added before the suffix is joined; for example, 10 and 90 show as
            // 100.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_tag, item.getTag())
                    .setBackgroundColor(R.id.tv_tag, Color.parseColor(item.getTag_color()))
                    .setText(R.id.tv_count, item.getView_count()+item.getBase_view()+"人阅读")
                    .setText(R.id.tv_des,item.getSub_title());
        } else {
            helper.setVisible(R.id.img_video, true);
            // The tag is joined to "" to make a string. The transparent colour set above still
            // applies to tagless items in this branch.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_count, item.getView_count()+item.getBase_view()+"次播放")
                    .setText(R.id.tv_tag, ""+item.getTag())
                    .setText(R.id.tv_des,item.getSub_title())
                    .setBackgroundColor(R.id.tv_tag, Color.parseColor(item.getTag_color()));


        }
        // The image loads through GlideUtils with the news placeholder.
        GlideUtils.loadImageWithPlaceholder(context,item.getImg(), R.mipmap.ic_news_default,((ImageView) helper.getView(R.id.img)));
        // Only the article id is passed to the detail screen, under "id".
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, NewsDetailActivity.class)
                                .putExtra("id",item.getArticle_id())
                );

            }
        });
    }
}
