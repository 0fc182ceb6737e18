/*
 * Gives each chat row the same padding on all four sides, plus extra space on top when the row
 * shows its day divider.
 */
package com.fenvonia.ao.utils.item_decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;

/**
 * Spacing around each chat message, with extra space above a message that opens a new day.
 */
public class ChatMessageDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;
    private final int mDateTop;

    public ChatMessageDecoration(int left, int top, int right, int bottom, int dateTop) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mDateTop = dateTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The divider is looked up inside the row itself, so a row whose layout lacks it gets null
        // and is treated like a same-day message.
        View dayDivider = view.findViewById(R.id.ll_item_chat_day_divider_container);
        boolean newDay = dayDivider != null && dayDivider.getVisibility() == View.VISIBLE;
        // With top 8 and dateTop 16, a row whose divider is visible gets 24 above it and any other
        // row gets 8; left, right and bottom never vary.
        outRect.set(mLeft, newDay ? mTop + mDateTop : mTop, mRight, mBottom);
    }
}
