/*
 * Shows one image in a zoomable PhotoView, loaded with Glide from the "url" intent extra, and
 * leaves the screen when the back view is clicked.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtemex.werewolf.R;
import com.evtemex.werewolf.util.ThemeUtils;

import uk.co.senab.photoview.PhotoView;

public class SingleImgActivity extends BaseActivity {


    @Bind(R.id.photoView)
    PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_img);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra("url");
        // Only the exact suffixes .gif and .GIF take the animated path, which caches the source
        // data on disk, so a name ending in .Gif gets the static load. The "url" extra must be
        // present, because calling endsWith on null throws.
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            Glide.with(context).load(url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(photoView);
        } else {
            Glide.with(context).load(url).into(photoView);
        }
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        onBackPressed();
    }
}
