/*
 * Base row holder whose constructor calls findViews. Subclasses therefore look up their views
 * before their own constructor body runs, and can rely only on itemView there.
 */
package com.fenvonia.ao.clean_architecture.presentation.block_list.view_holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BlockListViewHolder extends RecyclerView.ViewHolder {

    BlockListViewHolder(View itemView) {
        super(itemView);
        findViews();
    }

    protected abstract void findViews();
}
