/*
 * Keeps two kinds of position in step with a ViewPager through its PageListener. selectedPosition
 * decides which tab text gets the select colour and is applied through updateTabs. scrollPosition
 * and scrollOffset follow a drag frame by frame and drive both the strip's scroll and where onDraw
 * slides the indicator. setViewPager should run after the pager has its adapter, because it reads
 * the page count and titles only then.
 */
package com.evtemex.werewolf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs for a ViewPager: one TextView per page title. Tapping a tab selects its
 * page; the selected tab is drawn in the select colour with an indicator line under it. Sizes are
 * in px. The setters apply to tabs already built and to those setViewPager builds later.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds one TextView per page in page order; child index equals page position, which
     * updateTabs, scrollToTab and onDraw all rely on.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private final ViewPager.OnPageChangeListener pageListener = new PageListener();

    /**
     * The page whose tab text is coloured; it changes only in setViewPager and onPageSelected.
     */
    private int selectedPosition;
    /**
     * The page the indicator starts from, and the fraction of the way toward the next page, from 0
     * up to just under 1.
     */
    private int scrollPosition;
    private float scrollOffset;

    private int textColor = 0xFF666666;
    private int selectTextColor = Color.BLACK;
    private int textSize;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;
    private int indicatorColor;
    /**
     * Tells an explicit colour apart from the default, since any int, 0 included, is a valid
     * colour.
     */
    private boolean indicatorColorSet;
    private int indicatorHeight;
    private int indicatorWidth;
    private boolean shouldExpand;
    /**
     * The horizontal padding of each tab, 12dp converted to px once here.
     */
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFillViewport lets the container stretch to the strip's width so expanded tabs can
        // share it. setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw,
        // where the indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Defaults are converted from 14sp and 2dp into px, the unit the setters take.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        // Detaching from a previous pager keeps the old pager from still moving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        selectedPosition = pager.getCurrentItem();
        scrollPosition = selectedPosition;
        scrollOffset = 0;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // A final copy of i for the click listener. The listener reads the pager field at
            // click time, so it targets whichever pager is current.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabs();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        updateTabs();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabs();
    }

    public void setTextSize(int px) {
        textSize = px;
        updateTabs();
    }

    /** The indicator's width; 0 (the default) makes it as wide as the tab. */
    public void setIndicatorWidth(int px) {
        indicatorWidth = px;
        invalidate();
    }

    /** Until set, the indicator has the select text colour. */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        indicatorColorSet = true;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabs();
    }

    /** True: the tabs share the strip's width equally; false: each tab is as wide as its text. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Layout params are rebuilt on every call so that toggling shouldExpand takes effect.
            // Width 0 with weight 1 splits the width equally.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTypeface(typeface, typefaceStyle);
            // Only the text colours change with the selection; the indicator is repainted through
            // the invalidate below.
            tab.setTextColor(i == selectedPosition ? selectTextColor : textColor);
        }
        invalidate();
    }

    /** positionOffset: how far (a fraction of the tab's width) the pager has moved on past it. */
    private void scrollToTab(int position, float positionOffset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // keeps the tab about in the middle of the strip
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // Interpolates toward the next tab. At offset 0.25, moving from a tab spanning 0..100 to
        // one spanning 100..180, the line spans 25..120.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        // A fixed width re-centres the line on the interpolated middle instead of using the tab's
        // full span.
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - indicatorWidth / 2f;
            right = center + indicatorWidth / 2f;
        }
        indicatorPaint.setColor(indicatorColorSet ? indicatorColor : selectTextColor);
        int height = getHeight();
        // The line sits on the bottom edge and is indicatorHeight px tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called many times during a drag, with position being the leftmost visible page, so
            // the offset runs from that tab toward the next one.
            scrollPosition = position;
            scrollOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabs();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, the strip snaps to the pager's current item with no offset.
            // This clears any fraction left over from the last scroll callback.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollPosition = pager.getCurrentItem();
                scrollOffset = 0;
                scrollToTab(scrollPosition, 0);
                invalidate();
            }
        }
    }
}
