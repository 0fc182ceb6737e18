/*
 * A button whose text is drawn in the app's icon typeface, applied after inflation. All-caps is
 * turned off so the text characters are not changed by case mapping before they are drawn.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.fenvonia.ao.AOApplication;

public class IconedButton extends AppCompatButton {

    public IconedButton(Context context) {
        super(context);
    }

    public IconedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs even in the layout editor; only the typeface change is skipped there, and a button
        // created in code never reaches this method.
        setAllCaps(false);
        if (!isInEditMode()) {
            setTypeface(AOApplication.getIconedTypeface(getContext()));
        }
    }
}
