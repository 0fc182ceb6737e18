/*
 * Passes every non-null text through the localisation manager before the base button shows it. It
 * also reads the layout's android:textStyle value in the constructor and uses it after inflation
 * to choose a bold or regular typeface. In the layout editor the style is neither read nor
 * applied.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.fenvonia.ao.AOApplication;

/**
 * Class extending the default button to set a custom font dynamically, and to set localised text
 */
public class HelveticaNeueButton extends AppCompatButton {

    /**
     * Raw android:textStyle value from the XML attribute set; stays 0 (Typeface.NORMAL) when the
     * attribute is absent or in edit mode.
     */
    private int mTextStyleIndex;

    public HelveticaNeueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            mTextStyleIndex = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
    }

    public HelveticaNeueButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            mTextStyleIndex = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null) {
            // The string form of the text is replaced by whatever getValueIfExists returns for it,
            // so spans on styled text are lost; null skips the lookup and goes to the base
            // unchanged.
            text = AOApplication.getApplication(getContext()).getLocalisationManager().getValueIfExists(text.toString());
        }
        super.setText(text, type);
    }

    @Override
    protected void onFinishInflate() {
        // The typeface is applied here rather than in the constructor, after the base has finished
        // inflating; a button built in code, with no inflation, keeps its default face.
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Only bold selects the bold face. Italic, bold-italic and any other value fall
            // back to regular.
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
