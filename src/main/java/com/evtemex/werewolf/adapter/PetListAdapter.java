package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.c.a.t;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.PetDetailActivity;
import com.evtemex.werewolf.data.PropPetData;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;

/**
 * Grid of pets. Tapping one opens PetDetailActivity with the pet's id and title.
 */
public class PetListAdapter extends b_2<PropPetData.PetListBean, c_2> {
    private Context context;

    public PetListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;

    }

    @Override
    protected void a(c_2 helper, final PropPetData.PetListBean item) {
        helper.a(R.id.textview, item.getTitle());
        t.a(this.context)
                .a(item.getImg())
                .a((ImageView) helper.c(R.id.imageview));

        helper.A().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                context.startActivity(
                        new Intent(context, PetDetailActivity.class)
                                .putExtra("id",item.getId())
                                .putExtra("title",item.getTitle())

                );

            }
        });
        // The background color depends on the star value. Color.parseColor throws
        // IllegalArgumentException if getColorByIndex returns something that is not a color
        // string.
        helper.c(R.id.ll, Color.parseColor(CommonUtils.getColorByIndex(item.getStar())));


    }
}
