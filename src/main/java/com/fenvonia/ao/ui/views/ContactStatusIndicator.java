/*
 * Publishes three boolean flags (online, connecting, enabled) as custom drawable states, so a
 * state-list background or drawable can change its look to match them. Each setter stores its flag
 * and calls refreshDrawableState. That makes the framework call onCreateDrawableState again, which
 * merges in whichever flags are set. Setting the connecting flag also starts an endless rotation
 * of the whole view.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.fenvonia.ao.R;

public class ContactStatusIndicator extends View {

    private boolean mStateOnline;
    private boolean mStateConnecting;
    private boolean mStateEnabled;

    /**
     * Single-entry state sets handed to mergeDrawableStates, one per flag, so a selector item
     * naming the matching attribute applies while that flag is true.
     */
    private static final int[] STATE_CONTACT_ONLINE = {R.attr.state_contact_online};
    private static final int[] STATE_CONTACT_CONNECTING = {R.attr.state_contact_connecting};
    private static final int[] STATE_ENABLED = {R.attr.state_enabled};

    public ContactStatusIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContactStatusIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setOnlineState(boolean state) {
        mStateOnline = state;
        refreshDrawableState();
    }

    public boolean isOnlineState() {
        return mStateOnline;
    }

    public void setConnectingState(boolean state) {
        mStateConnecting = state;
        refreshDrawableState();
        startConnectingAnimation();
    }

    public boolean isConnectingState() {
        return mStateConnecting;
    }

    public void setEnabledState(boolean state) {
        mStateEnabled = state;
        refreshDrawableState();
    }

    public boolean isEnabledState() {
        return mStateEnabled;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (!isInEditMode()) {
            // Asks the base for three spare slots, one per custom state, because
            // mergeDrawableStates writes into the free space at the end of the array; with all
            // three flags set, all three slots are filled.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
            if (mStateConnecting) {
                mergeDrawableStates(drawableState, STATE_CONTACT_CONNECTING);
            }
            if (mStateOnline) {
                mergeDrawableStates(drawableState, STATE_CONTACT_ONLINE);
            }
            if (mStateEnabled) {
                mergeDrawableStates(drawableState, STATE_ENABLED);
            }
            return drawableState;
        } else {
            // In the layout editor the custom states are left out and only the base states are
            // returned.
            return super.onCreateDrawableState(extraSpace);
        }

    }


    public void startConnectingAnimation() {
        // Turns from 0 to 360 degrees about the view's centre (0.5 of width and height) at a
        // constant rate. Each turn takes 3000 ms, and it repeats without end until another
        // animation replaces it or it is cleared.
        RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(3000);
        startAnimation(animation);
    }


}
