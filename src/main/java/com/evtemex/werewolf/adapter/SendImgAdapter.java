/*
 * Shows the chosen photo paths in a grid, followed by one extra cell. That last cell shows an add
 * icon, or is hidden once 9 photos are chosen. Tapping the add cell opens the multi-image selector
 * with the camera option, a limit of 9 and the current photos preselected. Tapping a photo opens
 * PhotoActivity with the list and the tapped index. Both are started for a result with request
 * code 1 on the context, which must therefore be an Activity. updateImages swaps in a new list and
 * redraws the grid.
 */
package com.evtemex.werewolf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.PhotoActivity;
import com.evtemex.werewolf.image.GlideUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;

public class SendImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> photos = new ArrayList<>();
    private Context context;

    public SendImgAdapter(Context context, ArrayList<String> photos) {
        this.context = context;
        this.photos = photos;
    }


    @Override
    public int getItemCount() {
        // One cell more than there are photos for the add cell; for example, 3 photos give 4
        // cells, with photos at 0 to 2 and the add cell at 3.
        return photos.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every cell uses the same holder and layout, so the view type argument is ignored.
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_img, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder contentViewHolder, int i) {
        ((ContentViewHolder) contentViewHolder).bindData();
    }

    /**
     * The adapter now keeps the caller's list itself and redraws every cell.
     */
    public void updateImages(ArrayList<String> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * An inner class, so it reads the adapter's current photos and context. Its click listener is
     * set once and checks getLayoutPosition at tap time, so recycling needs no new listener.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img)
        ImageView img;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the last cell is the "add picture" cell
                    if (getLayoutPosition() == photos.size()) {
                        // The selector and the photo viewer both use request code 1, so the
                        // Activity tells them apart by other means.
                        MultiImageSelector.create()
                                .showCamera(true) // 是否显示拍摄图片
                                .count(9)  // 最大可选择图片数量
                                .multi()
                                .origin(photos)  // 设置数据源
                                .start((Activity) context, 1);
                    } else {
                        ((Activity) context).startActivityForResult(
                                new Intent(context, PhotoActivity.class)
                                        .putExtra("list", photos)
                                        .putExtra("id", getLayoutPosition()),
                                1
                        );
                    }
                }
            });
        }

        public void bindData() {
            // Visibility is reset first because a recycled view may have been the hidden add cell.
            img.setVisibility(View.VISIBLE);
            if (getLayoutPosition() == getItemCount() - 1) {
                // With 9 photos the add cell is hidden, which matches the selector's count(9)
                // limit.
                if (photos.size() == 9) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setImageResource(R.mipmap.icon_addpic_unfocused);
                }
            } else {
                GlideUtils.loadImage(context, photos.get(getLayoutPosition()), img);
            }
        }
    }

}
