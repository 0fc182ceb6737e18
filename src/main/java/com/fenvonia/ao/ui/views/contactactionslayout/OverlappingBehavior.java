/*
 * Slides a ContactActionsLayout into or out of view by animating its translationY, driven by a
 * total scroll offset that FlingEndDetectedRecyclerView passes in directly. It remembers the last
 * direction, so it animates only when the offset crosses the threshold and not on every scroll
 * event. The list sets the threshold, and also reads it back with an extra margin to detect jumps
 * to the top.
 */
package com.fenvonia.ao.ui.views.contactactionslayout;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class OverlappingBehavior extends CoordinatorLayout.Behavior<ContactActionsLayout> {
    private final static String TAG = OverlappingBehavior.class.getSimpleName();
    /**
     * Starting as UNDEFINED means the first offset below the threshold does not animate; the
     * upward slide only runs after a downward one.
     */
    private static final int DIRECTION_UNDEFINED = 1;
    private static final int DIRECTION_UP = 2;
    private static final int DIRECTION_DOWN = 3;
    private static final int DURATION_ANIMATION_SLIDING = 300;
    private int mLastDirection = DIRECTION_UNDEFINED;
    /**
     * Extra pixels used only by the list's jump-to-top check, not by the slide decision.
     */
    private static final int OVERLAPPING_OFFSET = 50;

    private int mScrollThreshold;
    private ObjectAnimator mAnimator;
    public OverlappingBehavior() {
        super();
    }

    public OverlappingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, ContactActionsLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts every nested scroll.
        return true;
    }

    public void setScrollThreshold(int offset) {
        mScrollThreshold = offset;
    }

    public int getScrollThresholdWithOffset() {
        return mScrollThreshold + OVERLAPPING_OFFSET;
    }

    /**
     * dy here is the list's total offset, not a delta. Example, threshold 300: a total of 350
     * slides the bar to 0 (shown); a later 250 slides it to minus its height (hidden).
     */
    public void onNestedScroll(ContactActionsLayout child, int dy) {
        if (dy > mScrollThreshold) {
            if (mLastDirection != DIRECTION_DOWN) {
                mLastDirection = DIRECTION_DOWN;
                animateOverlapBehavior(child, 0);
            }
        } else {
            if (mLastDirection == DIRECTION_DOWN) {
                mLastDirection = DIRECTION_UP;
                animateOverlapBehavior(child, -child.getHeight());
            }
        }
    }

    private void animateOverlapBehavior(View view, float toYAxis) {
        // Cancelling leaves the view at its current translation, and the new animator, given only
        // an end value, starts from there, so reversing mid-slide does not jump.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, toYAxis);
        mAnimator.setDuration(DURATION_ANIMATION_SLIDING);
        mAnimator.start();
    }
}
