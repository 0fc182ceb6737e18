/*
 * A horizontal scroll view that, while its expanded flag is set, measures its height against a
 * fixed AT_MOST bound instead of the parent's height spec. It then copies the measured width into
 * its own layout params. With the flag clear it measures like the base class.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewAuto extends HorizontalScrollView {
    public HorizontalScrollViewAuto(Context context) {
        super(context);
    }

    public HorizontalScrollViewAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (ismExpanded()) {
            // The parent's height spec is ignored here, so the content's height is limited only by
            // this constant bound.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(16777215, MeasureSpec.AT_MOST));

            ViewGroup.LayoutParams params = this.getLayoutParams();
            // Writes the just-measured width into the layout params object directly.
            params.width = this.getMeasuredWidth();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Read on every measure pass; changing it has an effect only on the next measure.
     */
    boolean mExpanded = false;

    public void setmExpanded(boolean mExpanded) {
        this.mExpanded = mExpanded;
    }

    public boolean ismExpanded() {
        return mExpanded;
    }

}
