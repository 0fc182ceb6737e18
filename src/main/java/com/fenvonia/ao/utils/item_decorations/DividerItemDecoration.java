/*
 * Reserves room after each item for the theme's listDivider drawable and paints the divider into
 * that room. Both getItemOffsets and onDraw ask hasDivider, so the space and the drawing always
 * agree. There is no divider when the theme supplies none, and none for the last adapter item when
 * skipLast is set. The divider runs across the list's other axis, inside the padding and the inset
 * at both ends.
 */
package com.fenvonia.ao.utils.item_decorations;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.utils.Utils;

/**
 * Draws the theme's list divider after each item of a vertical (1) or horizontal (0) list,
 * optionally not after the last item and inset from both list edges.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;
    private final boolean mSkipLast;
    private final int mInset;

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, false, 0);
    }

    public DividerItemDecoration(Context context, int orientation, boolean skipLast, int insetDp) {
        // Reads listDivider from the context's theme; the TypedArray is recycled only after the
        // drawable has been taken from it.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = attributes.getDrawable(0);
        attributes.recycle();
        mOrientation = orientation;
        mSkipLast = skipLast;
        // The inset is converted from dp to pixels once, here, and reused for every item drawn.
        mInset = Utils.dpToPx(insetDp);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        if (mDivider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(view);
        // With 5 items and skipLast set, position 4 gets no divider and positions 0 to 3 do.
        return !(mSkipLast && position == parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (mOrientation == RecyclerView.VERTICAL) {
            // A vertical list reserves the divider's height below the item; otherwise the
            // divider's width is reserved to its right.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            Rect bounds = new Rect();
            // These bounds include the offsets set in getItemOffsets, so their bottom (or right)
            // edge is the far end of the reserved room.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (mOrientation == RecyclerView.VERTICAL) {
                // Adding the child's translation keeps the divider attached to an item that is
                // moving in an animation.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The divider fills the reserved band from bottom minus its height up to bottom;
                // with parent width 400, no padding and a 16 px inset, it spans x 16 to 384.
                mDivider.setBounds(parent.getPaddingLeft() + mInset, bottom - mDivider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight() - mInset, bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                mDivider.setBounds(right - mDivider.getIntrinsicWidth(), parent.getPaddingTop() + mInset,
                        right, parent.getHeight() - parent.getPaddingBottom() - mInset);
            }
            mDivider.draw(canvas);
        }
    }
}
