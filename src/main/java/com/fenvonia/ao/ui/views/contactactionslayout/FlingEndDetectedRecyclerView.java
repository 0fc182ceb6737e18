/*
 * Extends RecyclerView to keep a running vertical scroll total and pass it to the
 * OverlappingBehavior attached to a sibling ContactActionsLayout, so that bar slides in or out as
 * the list moves. On its first layout it walks up to the enclosing CoordinatorLayout, finds that
 * sibling and its behavior, and sets the threshold to the bottom of the coordinator's first child.
 * Each scroll callback then updates the total, resets it when the list has jumped back to the top,
 * and calls the behavior. Detaching drops both references, so the lookup runs again on the next
 * layout.
 */
package com.fenvonia.ao.ui.views.contactactionslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FlingEndDetectedRecyclerView extends RecyclerView {
    private final static String TAG = FlingEndDetectedRecyclerView.class.getSimpleName();
    private ContactActionsLayout mCalLinear;
    private OverlappingBehavior mCalLinearBehavior;
    /**
     * Sum of all dy values seen, in pixels, used as the list's current offset from the top.
     */
    private int mRealScrollY;


    public FlingEndDetectedRecyclerView(Context context) {
        this(context, null);
    }

    public FlingEndDetectedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlingEndDetectedRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getRealScrollY() {
        return mRealScrollY;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Added before the behavior check, so the total keeps counting even while no behavior has
        // been found.
        mRealScrollY += dy;
        if (mCalLinearBehavior != null) {
            // A jump to the top does not deliver negative deltas that bring the total back down,
            // so it is set to 0 here to make the bar slide away.
            if (isListJumpedToTop(dy)) mRealScrollY = 0;
            mCalLinearBehavior.onNestedScroll(mCalLinear, mRealScrollY);

        }
    }

    private boolean isListJumpedToTop(int dy) {

        // A scroll callback with dy 0 while the first item is visible and the total is still past
        // the threshold plus 50 means the list was moved to the top without scrolling. Example:
        // with threshold 400, a total of 900 and dy 0 at position 0, this returns true. Expects a
        // LinearLayoutManager.
        return mRealScrollY > mCalLinearBehavior.getScrollThresholdWithOffset()
                && dy == 0
                && ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only while no behavior is known: once after attach, and again after each detach.
        if (mCalLinearBehavior == null) {
            ViewGroup parent = (ViewGroup) getParent();
            // Expects a CoordinatorLayout ancestor; it climbs past any wrapping ViewGroups to
            // reach it.
            while (!(parent instanceof CoordinatorLayout)) {
                parent = (ViewGroup) parent.getParent();
            }
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // If several ContactActionsLayout children exist, the last one found wins; its
                // behavior must be an OverlappingBehavior.
                if (child instanceof ContactActionsLayout) {
                    mCalLinear = (ContactActionsLayout) child;
                    mCalLinearBehavior = (OverlappingBehavior) ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                }
            }
            View firstChild = parent.getChildAt(0);
            // The threshold is the first child's bottom edge in pixels; with a header ending at
            // 480, the bar shows once the total passes 480.
            mCalLinearBehavior.setScrollThreshold(firstChild.getBottom());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCalLinear = null;
        mCalLinearBehavior = null;
    }
}
