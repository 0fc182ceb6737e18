/*
 * Turns each adapter item into a child view while measuring, stacks the children left to right at
 * their natural widths, and shifts them all by one horizontal offset. A data change or a new
 * adapter only sets a flag and requests layout; onMeasure then rebuilds the children, onLayout
 * clamps the offset and places them, and drags move the children directly through scrollContentBy.
 * The gesture detector sees every touch after the children do, so taps and drags work even over
 * clickable items.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list of the adapter's views side by side in one row, scrolled sideways by dragging. A tap on
 * an item goes to the OnItemClickListener. Every item view is created (no recycling), which suits
 * short lists such as attachment previews.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private boolean mDataChanged;
    /**
     * Pixels the content is shifted left, kept between 0 and maxScroll(); both onLayout and
     * scrollContentBy clamp it.
     */
    private int mScrollX;
    /**
     * Sum of the children's measured widths, set in onMeasure and read by maxScroll().
     */
    private int mContentWidth;
    private final GestureDetector mGestureDetector;

    /**
     * Both callbacks leave the rebuild to the next measure pass instead of touching the children
     * here.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes dispatchTouchEvent return true, so this view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging the finger left
                // gives a positive value and raises the offset; the parent is told not to
                // intercept so it cannot take the drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
                scrollContentBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                // A child's index equals its adapter position, since onMeasure adds one child per
                // item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts scrolled to the beginning.
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls the item at position to the start of the row.
     */
    @Override
    public void setSelection(int position) {
        View child = getChildAt(position);
        if (child != null) {
            // getLeft already includes the current offset, so this is the extra shift still
            // needed; for example padding 8 and child left 208 scroll by 200, clamped at
            // maxScroll.
            scrollContentBy(child.getLeft() - getPaddingLeft());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            // Children are rebuilt from scratch with no convertView; passing true to
            // addViewInLayout avoids requesting another layout from inside measuring.
            removeAllViewsInLayout();
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
            mDataChanged = false;
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Children get the available height minus padding as an upper bound, or no bound at all
        // when the parent gives none.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding), MeasureSpec.AT_MOST);
        int maxHeight = 0;
        mContentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its natural width, which the row then adds
            // up.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            mContentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The view may have grown or the content shrunk since the last scroll, so the offset is
        // clamped again before the children are placed.
        mScrollX = Math.max(0, Math.min(mScrollX, maxScroll()));
        int x = getPaddingLeft() - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        // The detector runs even when a child consumed the event, and either result claims it.
        return mGestureDetector.onTouchEvent(event) || handled;
    }

    private int maxScroll() {
        // Example: 900 px of content in a 400 px view with no padding gives 500; content narrower
        // than the view gives 0, so the row cannot scroll.
        return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollContentBy(int dx) {
        int scrollX = Math.max(0, Math.min(mScrollX + dx, maxScroll()));
        // Children move only by the clamped change, with no new layout pass; at either end delta
        // is 0 and nothing moves.
        int delta = scrollX - mScrollX;
        mScrollX = scrollX;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(-delta);
        }
        invalidate();
    }
}
