package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.c.a.t;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.JobActivity;
import com.evtemex.werewolf.data.JobGuideItem;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;

public class JobGuideAdapter extends b_2<JobGuideItem, c_2> {
    private Context context;

    public JobGuideAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList<JobGuideItem>());
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, final JobGuideItem item) {
        // A missing or empty image URL skips the load.
        if (CommonUtils.isNotEmpty(item.getImg()))
            t.a(context).a(item.getImg()).a((ImageView) helper.c(R.id.img));
        helper.A().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole item is put in the intent, so JobGuideItem must be Serializable or
                // Parcelable.
                context.startActivity(new Intent(context, JobActivity.class).putExtra("item", item));
            }
        });
    }
}
