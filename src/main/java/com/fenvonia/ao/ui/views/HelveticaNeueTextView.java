/*
 * Reads android:textStyle and android:fontFamily from the styled attributes in its constructor and
 * sets a typeface at once. A font family, when given, takes priority over the style. The family
 * string is normalised to a bare lower-case name and matched against a fixed set of keys. setText
 * replaces null with an empty string, passes spannable text through unchanged and localises all
 * other text.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;

/**
 * Class extending the default text view to set a custom font dynamically to the text view, either from the text style or from
 * a font family name, and to set localised text
 */
public class HelveticaNeueTextView extends AppCompatTextView {

    private int mTextStyleIndex;

    /**
     * Font family as written in the layout, or null when the attribute is not set; null sends
     * selection to the text-style path.
     */
    private String mFontFamily;

    public HelveticaNeueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HelveticaNeueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor neither attribute is read, so the face is left at the base default.
        if (isInEditMode()) {
            return;
        }

        // obtainStyledAttributes resolves the attributes through the theme, so values from styles
        // are seen too; the finally block recycles the array even if reading fails.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HelveticaNeueTextView, 0, 0);

        try {
            mTextStyleIndex = a.getInt(R.styleable.HelveticaNeueTextView_android_textStyle, Typeface.NORMAL);
            mFontFamily = a.getString(R.styleable.HelveticaNeueTextView_android_fontFamily);
        } finally {
            a.recycle();
        }
        applyTypeface(context);

    }

    private void applyTypeface(Context context) {
        // A non-null family wins even if a textStyle is also given.
        if (mFontFamily != null) {
            setTypeface(getTypefaceFromFamily(mFontFamily, context));
        } else {
            setTypefaceFromTextStyle(context);
        }
    }

    private void setTypefaceFromTextStyle(Context context) {
        switch (mTextStyleIndex) {
            case Typeface.BOLD:
                setTypeface(AOApplication.getHelveticaBoldTypeface(context));
                break;
            case Typeface.NORMAL:
                setTypeface(AOApplication.getHelveticaRegularTypeface(context));
                break;
            // Bold-italic maps to the semi-bold face, and plain italic falls to the default branch
            // and gets regular.
            case Typeface.BOLD_ITALIC:
                setTypeface(AOApplication.getHelveticaSemiBoldTypeface(context));
                break;
            default:
                setTypeface(AOApplication.getHelveticaRegularTypeface(context));
                break;
        }
    }

    private Typeface getTypefaceFromFamily(String fontFamily, Context context) {
        Typeface typeface;

        // Example: "res/font/Name.ttf" loses the prefix, then the extension, and becomes "Name",
        // which is lowercased to "name" below; that matches no key, so the regular face is used.
        if (fontFamily.startsWith("res/font/")) {
            fontFamily = fontFamily.replace("res/font/", "");
        }

        if (fontFamily.endsWith(".ttf")) {
            fontFamily = fontFamily.replace(".ttf", "");
        }

        // Matching is case-insensitive; any name not listed, including an empty one, falls through
        // to regular.
        switch (fontFamily.toLowerCase()) {
            case "poppins_bold":
                typeface = AOApplication.getHelveticaBoldTypeface(context);
                break;

            case "poppins_semibold":
                typeface = AOApplication.getHelveticaSemiBoldTypeface(context);
                break;

            case "poppins_medium":
                typeface = AOApplication.getHelveticaMediumTypeface(context);
                break;

            case "poppins_light":
                typeface = AOApplication.getHelveticaLightTypeface(context);
                break;

            case "poppins_regular":
            default:
                typeface = AOApplication.getHelveticaRegularTypeface(context);
                break;
        }

        return typeface;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            text = "";
        }
        // Spannable text is passed through unchanged, since the lookup works on toString() and
        // would drop the spans; every other buffer type is localised.
        if (type == BufferType.SPANNABLE) {
            super.setText(text, type);
        } else {
            text = AOApplication.getApplication(getContext()).getLocalisationManager().getValueIfExists(text.toString());
            super.setText(text, type);
        }
    }
}
