package com.fenvonia.ao.utils.item_decorations;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the rows of the vertical contact list, none after the last one.
 */
public class VerticalContactItemDecoration extends DividerItemDecoration {

    public VerticalContactItemDecoration(Context context) {
        super(context, RecyclerView.VERTICAL, true, 0);
    }
}
