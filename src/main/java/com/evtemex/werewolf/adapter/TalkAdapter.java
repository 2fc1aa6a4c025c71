package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.TalkItem;
import com.evtemex.werewolf.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class TalkAdapter extends b_2<Object, c_2> {

    private Context context;
    private int gameType = 0;
    // shared by every instance of this adapter
    private static List<Object> items = new ArrayList<>();


    public TalkAdapter(Context context, int layoutResId) {
        super(layoutResId, items);
        this.context = context;
        // Read once here. bindTalkItem reads the "GAME" preference again on every bind, so a
        // change of game shows on the next bind.
        gameType = (int) SpUtils.getValue(context, "GAME", 0);
    }

    private void bindTalkItem(c_2 helper, TalkItem item) {

        helper.a(R.id.tv, item.getName());
        if (item.isSelected()) {
            int gameType = (int) SpUtils.getValue(context, "GAME", 0);
            // Game type 0 uses the _ro drawable and the main_ro color. Any other value uses the
            // _bl set. Selected text is white in both.
            if (gameType == 0) {
                helper.d(R.id.tv, R.drawable.bg_send_talk_select_ro)
                        .e(R.id.tv, ContextCompat.getColor(context, R.color.white));


            } else {
                helper.d(R.id.tv, R.drawable
                        .bg_send_talk_select_bl)
                        .e(R.id.tv, ContextCompat.getColor(context, R.color.white));
            }
        } else {
            int gameType = (int) SpUtils.getValue(context, "GAME", 0);
            if (gameType == 0) {
                helper.d(R.id.tv, R.drawable.bg_send_talk_unselect_ro)
                        .e(R.id.tv, ContextCompat.getColor(context, R.color.main_ro));
            } else {
                helper.d(R.id.tv, R.drawable
                        .bg_send_talk_unselect_bl)
                        .e(R.id.tv, ContextCompat.getColor(context, R.color.main_bl));
            }

        }

    }

    @Override
    protected void a(c_2 helper, Object object) {
        // Objects that are not a TalkItem are left unbound.
        if (object instanceof TalkItem) {
            bindTalkItem(helper, (TalkItem) object);
        }

    }
}
