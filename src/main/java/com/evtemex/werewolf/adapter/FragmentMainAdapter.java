/*
 * Shows FindItem entries as image-and-text tiles in a RecyclerView and sends each tap to a screen
 * chosen by the item's object type. setItems swaps in a new list and refreshes the view, and until
 * it is called the adapter is empty. Holders read items at their current layout position both when
 * binding and when clicked, so the list held at that moment decides what is shown and what opens.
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
import com.evtemex.werewolf.activity.JobGuideActivity;
import com.evtemex.werewolf.activity.PropActivity;
import com.evtemex.werewolf.activity.PropPetActivity;
import com.evtemex.werewolf.activity.StrategyActivity;
import com.evtemex.werewolf.activity.StrategyListActivity;
import com.evtemex.werewolf.activity.WebActivity;
import com.evtemex.werewolf.data.FindItem;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty so getItemCount returns 0 before setItems runs, and setItems stores the
     * caller's list reference rather than a copy.
     */
    private List<FindItem> items = new ArrayList<>();

    public FragmentMainAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_fragment_main_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).bindData();
    }

    public void setItems(List<FindItem> items) {
        // The list must not be null, because getItemCount calls items.size(); the full refresh
        // rebinds every visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imageview)
        ImageView imageview;
        @Bind(R.id.textview)
        TextView textview;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up when the tap happens rather than when the row is
                    // bound, so a list swapped in by setItems decides what opens.
                    FindItem item = items.get(getLayoutPosition());
                    // Types 1 and 2 pass the item id as "column" and desc as "title", and type 1
                    // also passes bg_img as "img". Types 3 to 5 open screens with no extras, and
                    // type 6 passes the id as "url". Any other type does nothing.
                    switch (item.getObject_type()) {
                        case 1:
                            context.startActivity(new Intent(context, StrategyListActivity.class)
                                    .putExtra("column", item.getId())
                                    .putExtra("title", item.getDesc())
                                    .putExtra("img", item.getBg_img())

                            );
                            break;
                        case 2:
                            context.startActivity(new Intent(context, StrategyActivity.class)
                                    .putExtra("column", item.getId())
                                    .putExtra("title", item.getDesc()));

                            break;
                        case 3:
                            context.startActivity(new Intent(context, JobGuideActivity.class));
                            break;
                        case 4:
                            context.startActivity(new Intent(context, PropActivity.class));

                            break;
                        case 5:
                            context.startActivity(new Intent(context, PropPetActivity.class));

                            break;
                        case 6:
                            context.startActivity(new Intent(context, WebActivity.class)
                                    .putExtra("title", item.getDesc())
                                    .putExtra("url", item.getId())
                            );

                            break;
                    }
                }
            });
        }

        public void bindData() {
            FindItem item = items.get(getLayoutPosition());
            // A null entry leaves the row's views as they were.
            if (item != null) {
                // The image is loaded only when CommonUtils.isNotEmpty accepts the URL, while the
                // description is set either way.
                if (CommonUtils.isNotEmpty(item.getImg())) {
                    Picasso.with(context).load(item.getImg()).into(imageview);
                }
                textview.setText(item.getDesc());
            }
        }
    }
}
