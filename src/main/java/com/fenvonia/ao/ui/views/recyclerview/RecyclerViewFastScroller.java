/*
 * Keeps a drag handle and a text bubble in step with a vertical RecyclerView, in both directions.
 * A scroll listener turns the list's scroll offset into a proportion from 0 to 1 and moves the
 * handle. A drag turns the touch's Y into a proportion, moves the handle and scrolls the list to
 * the matching adapter position, asking the adapter for bubble text when it implements
 * BubbleTextGetter. The handle's selected state marks a drag in progress. Until setViewsToUse has
 * run, scroll updates are skipped and touches get the default handling.
 */
package com.fenvonia.ao.ui.views.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Fast scroller beside a vertical RecyclerView: a handle that follows the list's scroll and can
 * be dragged to jump through the list, with a bubble showing the adapter's text (for example the
 * initial letter) for the row under the handle while dragging. Views come from setViewsToUse.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * Implemented by the adapter to give the bubble text of a row.
     */
    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private TextView mBubble;
    private View mHandle;
    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // A selected handle means a drag is running and the drag has already placed the
            // handle, so the list's own scroll callbacks must not move it back.
            if (mHandle == null || mHandle.isSelected()) {
                return;
            }
            // Offset divided by range minus extent gives the fraction scrolled: range 2000, extent
            // 500 and offset 750 give 0.5. A list that fits on screen has nothing to scroll, so
            // the handle stays at the top.
            int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            setPosition(scrollable <= 0 ? 0 : recyclerView.computeVerticalScrollOffset() / (float) scrollable);
        }
    };

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Children are not clipped to their bounds, so the bubble and handle can draw outside
        // them.
        setClipChildren(false);
    }

    /**
     * Inflates the scroller layout into this view and takes the bubble (a TextView) and the
     * handle from it.
     */
    public void setViewsToUse(int layoutResId, int bubbleResId, int handleResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        mBubble = findViewById(bubbleResId);
        mHandle = findViewById(handleResId);
        mBubble.setVisibility(INVISIBLE);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaching the listener from the previous list keeps that list from still moving the
        // handle.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(mScrollListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHandle == null || mRecyclerView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press left of the handle's area, padding included, is refused. Returning false
                // on the down event means the rest of that gesture is not delivered here.
                if (event.getX() < mHandle.getX() - mHandle.getPaddingLeft()) {
                    return false;
                }
                mHandle.setSelected(true);
                mBubble.setVisibility(VISIBLE);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Touch Y divided by view height, clamped to 0..1 for touches dragged above or
                // below the view: Y 300 in a 600-pixel view gives 0.5.
                float proportion = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                setPosition(proportion);
                scrollListTo(proportion);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandle.setSelected(false);
                mBubble.setVisibility(INVISIBLE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollListTo(float proportion) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        // Scales the proportion to an index and clamps the end: with 10 items, 0.5 gives 5 and 1.0
        // gives 10, which is clamped to the last index, 9.
        int position = Math.min(count - 1, (int) (proportion * count));
        mRecyclerView.scrollToPosition(position);
        if (adapter instanceof BubbleTextGetter) {
            mBubble.setText(((BubbleTextGetter) adapter).getTextToShowInBubble(position));
        }
    }

    private void setPosition(float proportion) {
        // The handle travels over height minus handle height, so it never leaves the view. The
        // bubble's bottom lines up with the handle's bottom and is floored at the top: height 600,
        // handle 50 and bubble 80 at 0.5 give handle 275 and bubble 245.
        float handleY = proportion * (getHeight() - mHandle.getHeight());
        mHandle.setY(handleY);
        mBubble.setY(Math.max(0f, handleY + mHandle.getHeight() - mBubble.getHeight()));
    }
}
