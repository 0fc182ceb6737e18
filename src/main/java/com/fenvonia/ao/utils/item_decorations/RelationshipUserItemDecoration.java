package com.fenvonia.ao.utils.item_decorations;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the users of a relationship, none after the last one.
 */
public class RelationshipUserItemDecoration extends DividerItemDecoration {

    public RelationshipUserItemDecoration(Context context) {
        super(context, RecyclerView.VERTICAL, true, 16);
    }
}
