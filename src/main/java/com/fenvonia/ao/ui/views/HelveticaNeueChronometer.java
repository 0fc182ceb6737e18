/*
 * A chronometer that picks a bold or regular typeface after inflation, based on the
 * android:textStyle value read in its constructor. Its ticking text is left as the base class
 * formats it, with no localisation lookup. Nothing is read or changed in the layout editor.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.fenvonia.ao.AOApplication;

public class HelveticaNeueChronometer extends Chronometer {

    /**
     * android:textStyle as an integer, defaulting to Typeface.NORMAL (0) when unset or in edit
     * mode.
     */
    private int mTextStyleIndex;

    public HelveticaNeueChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            mTextStyleIndex = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
    }

    public HelveticaNeueChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            mTextStyleIndex = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Called only after inflation from XML, so a chronometer made in code keeps the default
        // face.
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Only bold selects the bold face; every other value gives regular.
            if (mTextStyleIndex == Typeface.BOLD) {
                setTypeface(AOApplication.getHelveticaBoldTypeface(getContext()));
            } else if (mTextStyleIndex == Typeface.NORMAL) {
                setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
            } else {
                setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
            }
        }
    }
}
