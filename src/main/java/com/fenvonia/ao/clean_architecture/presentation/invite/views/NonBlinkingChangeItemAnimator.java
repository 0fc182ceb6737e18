/*
 * RecyclerView item animator that drops change animations entirely, so updated rows swap in place
 * without the cross-fade blink.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.views;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class NonBlinkingChangeItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // False makes RecyclerView bind a change into a separate holder, so animateChange gets
        // distinct old and new holders.
        return false;
    }

    @Override
    public boolean animateChange(
            RecyclerView.ViewHolder oldHolder,
            RecyclerView.ViewHolder newHolder,
            int fromLeft,
            int fromTop,
            int toLeft,
            int toTop) {
        // Both holders are reported finished at once, and false tells the animator that nothing is
        // pending.
        if (oldHolder != null) {
            dispatchChangeFinished(oldHolder, true);
        }
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }
}
