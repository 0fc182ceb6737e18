package com.fenvonia.ao.utils.item_decorations;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given size between vault files, in both the list and the grid layout: each
 * item gets half the spacing on every side.
 */
public class FileDecoration extends RecyclerView.ItemDecoration {

    private final int mHalfSpacing;

    public FileDecoration(Context context, int spacing) {
        mHalfSpacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(mHalfSpacing, mHalfSpacing, mHalfSpacing, mHalfSpacing);
    }
}
