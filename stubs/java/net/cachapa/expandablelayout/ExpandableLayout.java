/*
 * Measures its height as the content height times an animated fraction between 0 and 1. Unlike the
 * library, it reads no layout attributes and always starts collapsed.
 */
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Small replacement for cachapa's ExpandableLayout (not served): starts collapsed, and toggle()
 * animates its height over 300 ms between none and its content's height.
 */
public class ExpandableLayout extends FrameLayout {
    private boolean expanded;
    private float expansion;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(expansion, expanded ? 1f : 0f).setDuration(300);
        animator.addUpdateListener(a -> {
            expansion = (float) a.getAnimatedValue();
            requestLayout();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
