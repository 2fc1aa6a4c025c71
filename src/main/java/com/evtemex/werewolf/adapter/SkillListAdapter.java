package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.c.a.t;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.SkillItem;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;

public class SkillListAdapter extends b_2<SkillItem, c_2> {
    private Context context;

    public SkillListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;
    }

    @Override
    protected void a(c_2 helper, final SkillItem item) {
        // Both branches set the background and the arrow, so a reused row shows only its own
        // selection state.
        if(item.isSelect()){
            helper.d(R.id.img_ll,R.mipmap.bg_skill_selected)
                    .b(R.id.img_arraw,true);
        }else{
            helper.d(R.id.img_ll,R.mipmap.bg_skill_unselected)
                    .b(R.id.img_arraw,false);
        }
        if (CommonUtils.isNotEmpty(item.getImg())) {
            t.a(this.context)
                    .a(item.getImg())
                    .a((ImageView) helper.c(R.id.img));
        }


    }
}
