/*
 * Displays image URLs as same-size thumbnails in a RecyclerView, one holder per URL, and opens
 * ImgViewPagerActivity on tap. The holder loads its thumbnail and installs its click listener in
 * bindData, each time it is bound.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.activity.ImgViewPagerActivity;

import java.util.ArrayList;

/**
 * Grid of image URLs. Tapping one opens a pager, passing the whole URL list under "list" and the
 * position under "id".
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this with its argument, kept by reference, and it is the same list
     * that is sent to the pager.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImageGridAdapter(Context context, ArrayList<String> imgs) {
        this.context = context;
        this.imageUrls = imgs;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is recycled only for the position it was
        // made for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.recy_grid_img, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.img)
        ImageView img;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData() {

            // Picasso resizes to 300 by 300 and center-crops, so every thumbnail is the same
            // square whatever the shape of the source image.
            Picasso.with(context).load(imageUrls.get(getLayoutPosition())).resize(300, 300).centerCrop().into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read when the tap happens, so "id" is the row's current
                    // position.
                    context.startActivity(new Intent(context, ImgViewPagerActivity.class)
                            .putStringArrayListExtra("list", imageUrls)
                            .putExtra("id", getLayoutPosition())
                    );
                }
            });
        }
    }
}
