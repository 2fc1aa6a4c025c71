/*
 * Supplies banner pages to a ViewPager. Each page is inflated from view_banner_item when the pager
 * asks for a position, added to the container, and removed again in destroyItem. Only
 * NewsData.BannerBean elements get an image, a title and a click handler; any other element type
 * gives a page with no content set. A tap passes the banner's object type, object id and url to
 * CommonUtils.openDetailByType, which decides where to go.
 */
package com.evtemex.werewolf.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtemex.werewolf.R;
import com.evtemex.werewolf.data.NewsData;
import com.evtemex.werewolf.image.GlideUtils;
import com.evtemex.werewolf.util.CommonUtils;

import java.util.List;

/**
 * 轮播
 */
public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Typed as List<?>, so each element is checked with instanceof before it is cast to a banner.
     */
    private List<?> items;

    public BannerPagerAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    public View createBannerView(int position) {
        // Inflated with no parent because instantiateItem attaches the view to the pager container
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_item, null);
        ImageView iv = (ImageView) view.findViewById(R.id.ad_item_iv);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        if (items.get(position) instanceof NewsData.BannerBean) {
            final NewsData.BannerBean bean = (NewsData.BannerBean) items.get(position);
            GlideUtils.loadImageWithPlaceholder(context, bean.getImg(), R.mipmap.ic_activity_default, iv);
            tv.setText(bean.getTitle());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.openDetailByType(context, bean.getObjecttype(), bean.getObjectid(), bean.getUrl());
                }
            });
        }


        return view;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createBannerView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page view is itself the key object that instantiateItem returns, so an identity
        // check is enough.
        return view == o;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return items == null ? 0 : items.size();
    }

}
