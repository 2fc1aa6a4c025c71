package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.c.a.t;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.PropDetailActivity;
import com.evtemex.werewolf.data.PropData;

import java.util.ArrayList;

/**
 * Grid of props. Tapping one opens PropDetailActivity with its id and title. The image loads
 * without a placeholder.
 */
public class PropListAdapter extends b_2<PropData.PropListBean, c_2> {
    private Context context;

    public PropListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void a(c_2 helper, final PropData.PropListBean item) {
        helper.a(R.id.textview, item.getTitle());
        t.a(this.context)
                .a(item.getImg())
                .a((ImageView) helper.c(R.id.imageview));

        helper.A().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, PropDetailActivity.class)
                                .putExtra("id",item.getId())
                                .putExtra("title",item.getTitle())

                );

            }
        });


    }
}
