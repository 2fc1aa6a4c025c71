package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.a_2;
import com.a.a.a.a.c_2;
import com.c.a.t;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.AlumbListActivity;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.api.ApiClient;
import com.evtemex.werewolf.api.RequestSubscriber;
import com.evtemex.werewolf.data.RecommendData;
import com.evtemex.werewolf.util.CommonUtils;
import com.evtemex.werewolf.util.DesUtils;

import java.util.List;

/**
 * Feed that mixes text and image cards. Every tap is reported to the server before the matching
 * screen opens.
 */
public class RecommendAdapter extends a_2<RecommendData.RecommendListBean, c_2> {
    private Context context;

    public RecommendAdapter(Context context, List data) {
        super(data);
        j();
        this.context = context;
        // The values passed here with item_recommend_text (1, 2) and item_recommend_img (3, 4) are
        // the ones the bind below tests helper.h() against.
        b(1, R.layout.item_recommend_text);
        b(2, R.layout.item_recommend_text);
        b(3, R.layout.item_recommend_img);
        b(4, R.layout.item_recommend_img);

    }

    @Override
    protected void a(c_2 helper, final RecommendData.RecommendListBean item) {
        if (helper.h() == 1 || helper.h() == 2) {
            helper.a(R.id.tv_title,item.getTitle())
                    .a(R.id.tv_count, item.getView_count() + item.getBase_view() + "次阅读")
                    .a(R.id.tv_info, item.getDesc());
            // Images load only when a URL is present. Text cards use ic_recommend_img_small as the
            // placeholder.
            if (CommonUtils.isNotEmpty(item.getImg())) {
                t.a(this.context)
                        .a(item.getImg())
                        .b(R.mipmap.ic_recommend_img_small)
                        .a((ImageView) helper.c(R.id.img));
            }

        }
        if(helper.h() == 3 || helper.h() == 4){
            // Image cards put the title in tv_count.
            helper.a(R.id.tv_count,item.getTitle());
            if (CommonUtils.isNotEmpty(item.getSubject_img())) {
                t.a(this.context)
                        .a(item.getSubject_img())
                        .a((ImageView) helper.c(R.id.img));
            }
        }

        // The green strategy icon is the placeholder for a tag image and also the fallback when
        // there is none.
        if (CommonUtils.isNotEmpty(item.getTag())) {
            t.a(this.context)
                    .a(item.getTag())
                    .b(R.mipmap.ic_strategy_green)
                    .a((ImageView) helper.c(R.id.img_tag));
        } else {
            t.a(this.context)
                    .a(R.mipmap.ic_strategy_green)
                    .a((ImageView) helper.c(R.id.img_tag));
        }
        helper.A().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The click report sends the item id encrypted and has no callback, so navigation
                // does not wait for it.
                new RequestSubscriber(null).subscribe(ApiClient.createService().clickRecommend(DesUtils.encryptWithDefaultKey(item.getId())));

                // Object types 1 and 4 both open the strategy detail for objectid, sent as a
                // string. Type 3 opens the album list with the item's own id, and type 2 opens url
                // in WebActivity. Other values open nothing after the click is reported.
                switch(item.getObjecttype()){

                    case 1:
                        context.startActivity(
                                new Intent(context, StrategyDetailActivity.class)
                                        .putExtra("id",item.getObjectid()+"")

                        );

                        break;
                    case 4:
                        context.startActivity(
                                new Intent(context, StrategyDetailActivity.class)
                                        .putExtra("id",item.getObjectid()+"")

                        );
                        break;
                    case 3:
                        context.startActivity(
                                new Intent(context, AlumbListActivity.class)
                                        .putExtra("title",item.getTitle())
                                        .putExtra("img",item.getSubject_img())
                                        .putExtra("id",item.getId())

                        );

                        break;
                    case 2:
                        context.startActivity(
                                new Intent(context, WebActivity.class)
                                        .putExtra("url",item.getUrl())
                                        .putExtra("title",item.getTitle())
                        );
                        break;


                }




            }
        });
    }
}
