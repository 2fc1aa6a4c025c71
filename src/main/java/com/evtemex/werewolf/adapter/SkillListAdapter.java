/*
 * Binds skill icon cells from SkillItem. The frame background and the arrow's visibility are set
 * by the item's selected flag, and the icon is loaded with Picasso. Because the flag is read from
 * the SkillItem itself, whoever toggles it has to rebind the cell for the look to change.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.SkillItem;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;

public class SkillListAdapter extends BaseQuickAdapter<SkillItem, BaseViewHolder> {
    private Context context;

    public SkillListAdapter(Context context, int layoutResId) {
        super(layoutResId, new ArrayList());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SkillItem item) {
        // Selected cells use the selected frame and show img_arraw. Others use the unselected
        // frame and hide it, so a recycled cell never keeps a stale arrow.
        if(item.isSelect()){
            helper.setBackgroundRes(R.id.img_ll,R.mipmap.bg_skill_selected)
                    .setVisible(R.id.img_arraw,true);
        }else{
            helper.setBackgroundRes(R.id.img_ll,R.mipmap.bg_skill_unselected)
                    .setVisible(R.id.img_arraw,false);
        }
        // A non-empty img is loaded directly, with no placeholder.
        if (CommonUtils.isNotEmpty(item.getImg())) {
            Picasso.with(this.context)
                    .load(item.getImg())
                    .into((ImageView) helper.getView(R.id.img));
        } else {
            // A reused row must not keep the previous skill's picture.
            Picasso.with(this.context).cancelRequest((ImageView) helper.getView(R.id.img));
            ((ImageView) helper.getView(R.id.img)).setImageDrawable(null);
        }


    }
}
