package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.c.a.t;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.StrategyDetailActivity;
import com.evtemex.werewolf.data.StrategyItem;

import java.util.ArrayList;

public class StrategyAdapter extends b_2<StrategyItem, c_2> {

    private Context context;

    public StrategyAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<StrategyItem>());
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, final StrategyItem item) {
        if (item.getType() == 0) {
            helper.b(R.id.img_video, false);
        } else {
            helper.b(R.id.img_video, true);
        }
        helper.a(R.id.tv_title, item.getTitle())
                .a(R.id.tv_time, item.getCreate_time())
                .a(R.id.tv_count, item.getView_count()+item.getBase_view()+"人阅读")
                .a(R.id.tv_des, item.getDesc());
        t.a(context).a(item.getImg()).a((ImageView) helper.c(R.id.img));
        helper.A().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, StrategyDetailActivity.class)
                        .putExtra("id", item.getArticle_id()));
            }
        });
    }
}
