/*
 * A radio button that switches its label to the app's icon typeface after inflation. Case mapping
 * is disabled so each character reaches the font exactly as given.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.fenvonia.ao.AOApplication;

public class IconedRadioButton extends AppCompatRadioButton {

    public IconedRadioButton(Context context) {
        super(context);
    }

    public IconedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconedRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All-caps is cleared even in edit mode, while the icon face is set only at run time;
        // instances built in code skip this method.
        setAllCaps(false);
        if (!isInEditMode()) {
            setTypeface(AOApplication.getIconedTypeface(getContext()));
        }
    }
}
