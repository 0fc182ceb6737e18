/*
 * Shows its text in the app's icon typeface, set once inflation is done. All-caps is turned off
 * beforehand so no upper-casing changes the characters that the font draws.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvonia.ao.AOApplication;

/**
 * Class extending the default text view to display its text with the icon font
 */
public class IconedTextView extends AppCompatTextView {

    public IconedTextView(Context context) {
        super(context);
    }

    public IconedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done for every inflated instance, including in the editor; the typeface needs the
        // running application and is skipped there, and views made in code keep the default face.
        setAllCaps(false);
        if (!isInEditMode()) {
            setTypeface(AOApplication.getIconedTypeface(getContext()));
        }
    }
}
