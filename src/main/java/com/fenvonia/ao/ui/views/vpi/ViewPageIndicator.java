/*
 * Draws one grey dot per adapter page of a ViewPager, filled for the selected page and outlined
 * for the rest. setViewPager records the current page and registers a listener that updates it and
 * redraws. onDraw reads the page count from the pager's adapter on every draw.
 */
package com.fenvonia.ao.ui.views.vpi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, centred in the view; the current page's dot is
 * filled and the others are outlined.
 */
public class ViewPageIndicator extends View {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFillPaint.setColor(Color.GRAY);
        mStrokePaint.setColor(Color.GRAY);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // The outline is one density-independent pixel wide.
        mStrokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mCurrentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No pager, no adapter or zero pages means nothing is drawn.
        int count = mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // The radius is 4dp, or half the height if that is smaller, so the dots fit. Centres are
        // four radii apart and the row is centred: width 300, 3 pages and radius 8 give a gap of
        // 32 and centres at 118, 150 and 182.
        float radius = Math.min(getHeight() / 2f, 4 * getResources().getDisplayMetrics().density);
        float gap = radius * 4;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, i == mCurrentPage ? mFillPaint : mStrokePaint);
        }
    }
}
