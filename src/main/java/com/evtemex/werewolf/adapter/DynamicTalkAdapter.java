/*
 * Splits a list of talk items into one banner item and the rest, then shows them in a RecyclerView
 * with two row types: type 0 for the banner header and type 1 for each remaining item. The split
 * made in the constructor fixes headerCount(), and getItemCount, getItemViewType and both holders'
 * position arithmetic depend on it. Tapping any row opens TalkListActivity with that item's id and
 * name as extras.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.TalkListActivity;
import com.evtemex.werewolf.data.TalkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that shows one banner item as a header row at position 0, followed by the remaining talk
 * items. Without a banner item there is no header row.
 */
public class DynamicTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After the constructor runs, this is the caller's own list with its banner items removed, not
     * a copy.
     */
    private List<TalkItem> talkList = new ArrayList<>();
    /**
     * Null when no item had is_banner == 1, and headerCount() turns this into 0 or 1.
     */
    private TalkItem banner;
    private Context context;

    public DynamicTalkAdapter(Context context, List<TalkItem> list) {
        this.context = context;
        // Removing in place changes the caller's list, and i-- re-checks the index that the next
        // item has shifted into. Every banner item is removed, and when there are several, the
        // last one stays in banner. Example: for [A, B(banner), C], banner becomes B and the list
        // becomes [A, C].
        for (int i = 0; i < list.size(); i++) {
            TalkItem item = list.get(i);
            if (item.getIs_banner() == 1) {
                banner = item;
                list.remove(i--);
            }
        }
        this.talkList = list;
    }

    // One extra row at position 0 for the banner header, when there is a banner
    @Override
    public int getItemCount() {
        return talkList.size() + headerCount();
    }

    private int headerCount() {
        return banner == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a banner only position 0 returns type 0, and without one every position returns 1.
        if (position < headerCount()) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for a view type other than 0 or 1, which getItemViewType never produces.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.view_dynamic_child_head_one, viewGroup, false));
                break;
            case 1:
                holder = new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.view_dynamic_child_head_two, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same type mapping that chose the holder in onCreateViewHolder, so each cast
        // matches the holder made for that position.
        switch (getItemViewType(position)) {
            case 0:
                ((HeadViewHolder) holder).bindData();
                break;
            default:
                ((ContentViewHolder) holder).bindData();
                break;
        }
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.tv_topic)
        TextView tvTopic;
        @Bind(R.id.tv_count)
        TextView tvCount;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads banner when the tap happens, and banner is non-null whenever this
                    // header row exists.
                    context.startActivity(new Intent(context, TalkListActivity.class)
                            .putExtra("id", banner.getId())
                            .putExtra("title", banner.getName()));
                }
            });
        }

        public void bindData() {
            Picasso.with(context).load(banner.getImg()).into(img);
            tvCount.setText(banner.getDynamic_count() + " 人参与");
            tvTopic.setText("# " + banner.getName() + " #");
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv)
        TextView tv;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner header at position 0 shifts list items by one
                    TalkItem item = talkList.get(getLayoutPosition() - headerCount());
                    context.startActivity(new Intent(context, TalkListActivity.class)
                            .putExtra("id", item.getId())
                            .putExtra("title", item.getName()));
                }
            });
        }

        public void bindData() {
            // Example: with a banner, layout position 1 reads talkList index 0; without one,
            // position 0 does.
            tv.setText("# " + talkList.get(getLayoutPosition() - headerCount()).getName() + " #");
        }
    }
}
