/*
 * DefaultItemAnimator variant whose change animation is off by default. While it is off, changes
 * complete instantly instead of cross-fading, and turning it back on restores the stock behaviour.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite.views;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class NotAlwaysBlinkingChangeItemAnimator extends DefaultItemAnimator {

    public NotAlwaysBlinkingChangeItemAnimator() {
        // With change animations off, the stock reuse check lets RecyclerView rebind a change into
        // the same holder, which is the old == new case below.
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        if (getSupportsChangeAnimations()) {
            return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
        } else {
            // A shared holder is reported finished once, as the old item. Distinct holders are
            // each reported, so neither stays marked as animating.
            if (oldHolder == newHolder) {
                if (oldHolder != null) {
                    dispatchChangeFinished(oldHolder, true);
                }
            } else {
                if (oldHolder != null) {
                    dispatchChangeFinished(oldHolder, true);
                }
                if (newHolder != null) {
                    dispatchChangeFinished(newHolder, false);
                }
            }
            return false;
        }
    }
}
