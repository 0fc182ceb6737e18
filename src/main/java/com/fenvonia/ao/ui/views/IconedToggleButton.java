/*
 * A toggle button whose on and off labels are drawn in the app's icon typeface after inflation.
 * Case mapping is switched off so the label characters are drawn unchanged.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.fenvonia.ao.AOApplication;

/**
 * Class extending the default toggle button to display its text with the icon font
 */
public class IconedToggleButton extends AppCompatToggleButton {

    public IconedToggleButton(Context context) {
        super(context);
    }

    public IconedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconedToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Unconditional, unlike the typeface below, which is skipped in the layout editor; a
        // toggle button created in code never runs this method.
        setAllCaps(false);
        if (!isInEditMode()) {
            setTypeface(AOApplication.getIconedTypeface(getContext()));
        }
    }
}
