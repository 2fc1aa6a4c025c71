/*
 * Binds rows from a list of mixed objects. TalkItems become selectable chips whose background and
 * text colour depend on their selected flag and on the stored GAME setting. StrategyItems get a
 * title, a count and an image. The list handed to the base adapter is the static field, and each
 * TalkItem bind reads GAME from SpUtils again, so a change to that setting shows on the next
 * rebind.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.StrategyItem;
import com.evtemex.werewolf.data.TalkItem;
import com.evtemex.werewolf.util.SpUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TalkAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private Context context;
    private int gameType = 0;
    // shared by every instance of this adapter
    private static List<Object> items = new ArrayList<>();


    public TalkAdapter(Context context, int layoutResId) {
        // The static list itself is what is handed to the base adapter as its data.
        super(layoutResId, items);
        this.context = context;
        // GAME defaults to 0 when it is unset. The cast to int expects the stored value to come
        // back as an Integer.
        gameType = (int) SpUtils.getValue(context, "GAME", 0);
    }

    private void bindTalkItem(BaseViewHolder helper, TalkItem item) {

        helper.setText(R.id.tv, item.getName());
        // Selected chips get white text on a select drawable. Unselected chips get the game's main
        // colour on an unselect drawable.
        if (item.isSelected()) {
            int gameType = (int) SpUtils.getValue(context, "GAME", 0);
            // GAME 0 chooses the ro drawable; any other value chooses the bl drawable.
            if (gameType == 0) {
                helper.setBackgroundRes(R.id.tv, R.drawable.bg_send_talk_select_ro)
                        .setTextColor(R.id.tv, ContextCompat.getColor(context, R.color.white));


            } else {
                helper.setBackgroundRes(R.id.tv, R.drawable
                        .bg_send_talk_select_bl)
                        .setTextColor(R.id.tv, ContextCompat.getColor(context, R.color.white));
            }
        } else {
            int gameType = (int) SpUtils.getValue(context, "GAME", 0);
            // Same rule as above: GAME 0 gives the ro drawable with main_ro text, and any other
            // value gives the bl drawable with main_bl.
            if (gameType == 0) {
                helper.setBackgroundRes(R.id.tv, R.drawable.bg_send_talk_unselect_ro)
                        .setTextColor(R.id.tv, ContextCompat.getColor(context, R.color.main_ro));
            } else {
                helper.setBackgroundRes(R.id.tv, R.drawable
                        .bg_send_talk_unselect_bl)
                        .setTextColor(R.id.tv, ContextCompat.getColor(context, R.color.main_bl));
            }

        }

    }

    @Override
    protected void convert(BaseViewHolder helper, Object object) {
        // StrategyItems (item_strategy rows) get title, count and image; other objects are left
        // unbound.
        if (object instanceof TalkItem) {
            bindTalkItem(helper, (TalkItem) object);
        } else if (object instanceof StrategyItem) {
            StrategyItem item = (StrategyItem) object;
            helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_count, item.getCount());
            // The strategy image loads with Picasso, with no placeholder and no check for an empty
            // URL.
            Picasso.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.img));
        }

    }
}
