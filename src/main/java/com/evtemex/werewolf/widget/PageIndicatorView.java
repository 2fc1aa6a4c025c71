/*
 * Draws the indicator in onDraw from three fields: total pages, current page and type. Each setter
 * stores its value and calls invalidate, so the next frame redraws with it.
 */
package com.evtemex.werewolf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, centred; the current page's dot is white, the others translucent. Type 0
 * draws round dots, any other type short bars.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int totalPage;
    private int currentPage;
    private int type;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    public void settype(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (totalPage <= 0) {
            return;
        }
        // Sizes scale with screen density. Example at density 2: radius 6px, dot width 12px and
        // gap 12px. Three dots then span 3*12 + 2*12 = 60px and start at (width-60)/2.
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float itemWidth = type == 0 ? radius * 2 : radius * 5;
        float gap = 6 * density;
        float total = totalPage * itemWidth + (totalPage - 1) * gap;
        float left = (getWidth() - total) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < totalPage; i++) {
            // A currentPage outside 0..totalPage-1 leaves every item translucent; 0x80FFFFFF is
            // white at half alpha.
            paint.setColor(i == currentPage ? Color.WHITE : 0x80FFFFFF);
            float x = left + i * (itemWidth + gap);
            if (type == 0) {
                canvas.drawCircle(x + radius, cy, radius, paint);
            } else {
                // Bars are five radii wide and one radius tall, centred on the view's middle line.
                canvas.drawRect(x, cy - radius / 2, x + itemWidth, cy + radius / 2, paint);
            }
        }
    }
}
