/*
 * An image view with two modes: recording in progress and idle. Each call sets the selected state
 * and swaps the background drawable. Starting begins a rotation animation that is loaded once and
 * kept for reuse, and stopping clears it.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvonia.ao.R;

public class ProgressRecord extends AppCompatImageView {
    /**
     * Context saved from whichever constructor ran, used only to load the animation resource.
     */
    private Context mContext;
    /**
     * Loaded on the first startProgress and kept, so repeated starts reuse the same animation
     * object.
     */
    private Animation mAnimation;

    public ProgressRecord(Context context) {
        super(context);
        mContext = context;
    }

    public ProgressRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ProgressRecord(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void startProgress(boolean selected) {
        setSelected(selected);
        setBackgroundResource(R.drawable.rotate_record);
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_around_center_point);
        }
        // Called on every start, so a second call while already running restarts the rotation from
        // its beginning.
        startAnimation(mAnimation);
    }

    public void stopProgress(boolean selected) {
        setSelected(selected);
        setBackgroundResource(R.drawable.background_record);
        // Removes the running animation so the view returns to its unrotated position with the
        // idle background.
        clearAnimation();
    }
}
