/*
 * Full-screen photo viewer that receives a list of image strings and a start index through the
 * intent. It pages through the images with a ViewPager and shows a position label such as (2/5).
 * PhotoPagerAdapter builds a zoomable PhotoView for each page and loads the image through
 * GlideUtils. Both the back text and a tap on any photo close the screen. The label is refreshed
 * from the pager's current item after the initial jump and on each page selection.
 */
package com.evtemex.werewolf.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.image.GlideUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImgViewPagerActivity extends BaseActivity {
    @Bind(R.id.tv_ttile)
    TextView tvTtile;
    @Bind(R.id.tv_top_right)
    TextView tvTopRight;
    private PhotoPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Replaced in onCreate by the intent list. Both getCount and the position label read it.
     */
    private ArrayList<String> imageList = new ArrayList<>();


    private void handleBackPress() {
        finish();
    }

    private void updatePageIndicator() {
        // Positions start at zero, hence the +1: on item 1 of a five-image list the label reads
        // (2/5).
        tvTtile.setText("(" + (viewPager.getCurrentItem() + 1) + "/" + imageList.size() + ")");
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                handleBackPress();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        tvTopRight.setVisibility(View.GONE);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The list must be read before the adapter is created and attached, because the pager asks
        // getCount as soon as it has an adapter.
        imageList = getIntent().getStringArrayListExtra("list");
        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // The "id" extra is the start page index and defaults to 0. setCurrentItem clamps it into
        // the list's range, and the label reads the clamped value.
        int index = getIntent().getIntExtra("id", 0);
        viewPager.setCurrentItem(index);
        // Called directly because the initial jump happens before the listener is attached, so no
        // page-selected event reports it.
        updatePageIndicator();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePageIndicator();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

    }

    public class PhotoPagerAdapter extends PagerAdapter {

        // pages are always rebuilt instead of reused
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Each page view is added to the container and also returned as the page's key object.
            // isViewFromObject matches that key by identity, and destroyItem removes it.
            View photoView = createPhotoView(position);
            ((ViewPager) container).addView(photoView);
            return photoView;
        }


        public View createPhotoView(int position) {
            PhotoView photoView = new PhotoView(ImgViewPagerActivity.this);
            // a tap on the photo closes the viewer
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Closes the viewer the same way the back text does.
                    finish();
                }
            });
            // The image string at this position is handed to GlideUtils with the photo view as the
            // target.
            GlideUtils.loadImage(context, imageList.get(position), photoView);
            return photoView;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state; pages are rebuilt from
            // imageList.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }


    }
}
