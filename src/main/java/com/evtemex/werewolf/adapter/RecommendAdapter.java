/*
 * Binds a mixed recommendation feed in which each item's view type selects one of two layouts.
 * Text rows, types 1 and 2, show a title, a read count, a description and an optional image. Image
 * rows, types 3 and 4, show only the title and a subject image. Every row gets a tag icon. On tap,
 * the adapter first sends an addViewCount request and then opens a screen chosen by objecttype, a
 * field separate from the view type.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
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

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendData.RecommendListBean, BaseViewHolder> {
    private Context context;

    public RecommendAdapter(Context context, List data) {
        super(data);
        // This enables the base adapter's load-more handling, so later pages can be appended to
        // the same data list.
        openLoadMore();
        this.context = context;
        // The values passed here with item_recommend_text (1, 2) and item_recommend_img (3, 4) are
        // the ones the bind below tests helper.getItemViewType() against.
        addItemType(1, R.layout.item_recommend_text);
        // Types 2 and 4 reuse the layouts of 1 and 3, and convert handles each pair in the same
        // way.
        addItemType(2, R.layout.item_recommend_text);
        addItemType(3, R.layout.item_recommend_img);
        addItemType(4, R.layout.item_recommend_img);

    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendData.RecommendListBean item) {
        // Text rows: tv_count shows view_count plus base_view followed by a fixed suffix, for
        // example 30 and 70 give 100 when both are numbers.
        if (helper.getItemViewType() == 1 || helper.getItemViewType() == 2) {
            helper.setText(R.id.tv_title,item.getTitle())
                    .setText(R.id.tv_count, item.getView_count() + item.getBase_view() + "次阅读")
                    .setText(R.id.tv_info, item.getDesc());
            // An empty img skips the load, so the image view is left as it was.
            if (CommonUtils.isNotEmpty(item.getImg())) {
                Picasso.with(this.context)
                        .load(item.getImg())
                        .placeholder(R.mipmap.ic_recommend_img_small)
                        .into((ImageView) helper.getView(R.id.img));
            }

        }
        // Image rows reuse tv_count for the title, and the subject image loads only when it is
        // non-empty.
        if(helper.getItemViewType() == 3 || helper.getItemViewType() == 4){
            helper.setText(R.id.tv_count,item.getTitle());
            if (CommonUtils.isNotEmpty(item.getSubject_img())) {
                Picasso.with(this.context)
                        .load(item.getSubject_img())
                        .into((ImageView) helper.getView(R.id.img));
            }
        }

        // A non-empty tag is treated as an image location. The green strategy icon serves as its
        // placeholder and as the image when tag is empty, so img_tag is set on every bind.
        if (CommonUtils.isNotEmpty(item.getTag())) {
            Picasso.with(this.context)
                    .load(item.getTag())
                    .placeholder(R.mipmap.ic_strategy_green)
                    .into((ImageView) helper.getView(R.id.img_tag));
        } else {
            Picasso.with(this.context)
                    .load(R.mipmap.ic_strategy_green)
                    .into((ImageView) helper.getView(R.id.img_tag));
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The item id is DES-encrypted with the default key before the request, and null
                // is passed as the subscriber's callback. This request is started before
                // navigation in every case.
                new RequestSubscriber(null).subscribe(ApiClient.createService().addViewCount(DesUtils.encryptWithDefaultKey(item.getId())));

                switch(item.getObjecttype()){

                    // objecttype 1 opens StrategyDetailActivity, with objectid turned into a
                    // string for the "id" extra.
                    case 1:
                        context.startActivity(
                                new Intent(context, StrategyDetailActivity.class)
                                        .putExtra("id",item.getObjectid()+"")

                        );

                        break;
                    // objecttype 4 behaves exactly like 1.
                    case 4:
                        context.startActivity(
                                new Intent(context, StrategyDetailActivity.class)
                                        .putExtra("id",item.getObjectid()+"")

                        );
                        break;
                    // objecttype 3 opens AlumbListActivity and passes the title, the subject image
                    // and the item's own id rather than objectid.
                    case 3:
                        context.startActivity(
                                new Intent(context, AlumbListActivity.class)
                                        .putExtra("title",item.getTitle())
                                        .putExtra("img",item.getSubject_img())
                                        .putExtra("id",item.getId())

                        );

                        break;
                    // objecttype 2 opens WebActivity with the item's url and title. Any objecttype
                    // not listed only sends the view request and opens nothing.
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
