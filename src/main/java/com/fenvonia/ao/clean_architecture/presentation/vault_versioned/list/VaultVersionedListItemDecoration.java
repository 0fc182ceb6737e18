/*
 * Adds an 8dp gap above each list row after the first, converting the gap to pixels once for the
 * given context's display.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault_versioned.list;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VaultVersionedListItemDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public VaultVersionedListItemDecoration(Context context) {
        offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no offset, so the list starts flush; on a density-2.0 screen
        // every other row gets 16px.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = offset;
        }
    }
}
