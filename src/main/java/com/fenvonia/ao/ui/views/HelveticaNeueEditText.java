/*
 * Localises the text, the error message and the hint. The text goes through the lookup on every
 * setText call, and null text becomes an empty string first. The error is localised on each
 * setError call, and the hint taken from XML is localised once in each constructor. The
 * android:textStyle value is captured at construction and turned into a bold or regular typeface
 * after inflation.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.utils.localisation.LocalisationManager;

/**
 * Class extending the default edit text to set a custom font dynamically, and to set localised text. This class also supports localization of the
 * following attributes:
 * <ul>
 * <li>hint</li>
 * <li>error</li>
 * </ul>
 */
public class HelveticaNeueEditText extends AppCompatEditText {

    /**
     * Raw android:textStyle from XML; 0 (Typeface.NORMAL) when absent or in edit mode.
     */
    private int mTextStyleIndex;

    public HelveticaNeueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            mTextStyleIndex = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
        // Localises whatever hint the base constructor set from the attributes; this call sits
        // outside the edit-mode check.
        initHint();
    }

    public HelveticaNeueEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            mTextStyleIndex = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
        }
        initHint();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // Null is turned into an empty string so the lookup below always gets a string; the base
        // therefore never receives null from this method.
        if (text == null) {
            text = "";
        }
        text = AOApplication.getApplication(getContext()).getLocalisationManager().getValueIfExists(text.toString());

        super.setText(text, type);
    }

    @Override
    public void setError(CharSequence error) {

        LocalisationManager localisationManager = AOApplication.getApplication(getContext()).getLocalisationManager();

        if (error == null) {
            // A null error clears the error through the base without any lookup; any other value
            // is looked up by its string form first.
            super.setError(error);
        } else {
            super.setError(localisationManager.getValueIfExists(error.toString()));
        }
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        LocalisationManager localisationManager = AOApplication.getApplication(getContext()).getLocalisationManager();

        if (error == null) {
            // Same rule as the one-argument form: null goes straight to the base with the icon,
            // and other text is localised and keeps the given icon.
            super.setError(error, icon);
        } else {
            super.setError(localisationManager.getValueIfExists(error.toString()), icon);
        }
    }

    @Override
    protected void onFinishInflate() {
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

    /**
     * Looks up the hint's string form once; a later setHint call bypasses localisation.
     */
    private void initHint() {
        LocalisationManager localisationManager = AOApplication.getApplication(getContext()).getLocalisationManager();

        CharSequence hint = getHint();
        // With no hint set, nothing is looked up and the hint stays null.
        if (hint != null) {
            setHint(localisationManager.getValueIfExists(hint.toString()));
        }
    }
}
