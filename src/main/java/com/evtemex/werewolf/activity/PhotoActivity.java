/*
 * Shows a swipeable, zoomable gallery of image paths from the "list" extra, starting at the "id"
 * index, and lets the user delete the current image. photoList is shared by the pager adapter, the
 * "(current/total)" title and the result. Every way out returns RESULT_OK with the remaining list
 * under "select_result": toolbar back, hardware back, or deleting the last image.
 */
package com.evtemex.werewolf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.image.GlideUtils;
import com.evtemex.werewolf.util.ToastUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends BaseActivity{
    private PhotoPagerAdapter adapter;
    private ViewPager viewPager;
    @Bind(R.id.tv_ttile)
    TextView tvTtile;
    private ArrayList<String> photoList = new ArrayList<>();

    /**
     * Hands back the list as it now stands, so a caller reading "select_result" sees any deletions
     * made here.
     */
    private void handleBackPress(){
        setResult(Activity.RESULT_OK, new Intent().putExtra("select_result", photoList));
        finish();
    }

    /**
     * The position is shown 1-based: current item 2 of 5 images gives "(3/5)".
     */
    private void updateTitle() {
        tvTtile.setText("(" + ((viewPager.getCurrentItem() + 1) + "/" + photoList.size() ) + ")");
    }

    @OnClick({R.id.tv_back, R.id.tv_top_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_right:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定要删除吗?")
                        .setConfirmText("确定!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // Removes the image on the page shown when confirm is tapped; if
                                // none remain the screen closes at once instead of leaving an
                                // empty pager.
                                photoList.remove(viewPager.getCurrentItem());
                                if (photoList.size() == 0) {
                                    handleBackPress();
                                    return;
                                }
                                ToastUtils.show(context, "已删除");
                                // getItemPosition returns POSITION_NONE, so every page is rebuilt
                                // and the following image moves into the current slot; the title
                                // then picks up the new count.
                                adapter.notifyDataSetChanged();
                                updateTitle();
                            }
                        })
                        .show();
                break;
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
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must be set before the adapter is attached, since getCount and createPageView read
        // photoList.
        photoList=getIntent().getStringArrayListExtra("list");
        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        // The page listener is registered only after setCurrentItem, so the first title is set by
        // hand here.
        int index = getIntent().getIntExtra("id", 0);
        viewPager.setCurrentItem(index);
        updateTitle();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Makes one PhotoView per page, loading its path through GlideUtils, and uses that view itself
     * as the page key.
     */
    public class PhotoPagerAdapter extends PagerAdapter {


        // Pages are always rebuilt so that deletions show up after a data change.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public View createPageView(int position) {
            PhotoView imageView = new PhotoView(PhotoActivity.this);
            GlideUtils.loadImage(context,photoList.get(position),imageView);
            return imageView;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The view is added to the pager and returned as the key, so destroyItem can cast the
            // key back to a View to remove it.
            View view = createPageView(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event acts, so holding the key does not finish twice; consuming it
        // stops the default back handling from running instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
