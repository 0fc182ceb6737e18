package com.fenvonia.ao.ui.views.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Sets the value (brightness) of the ColorPicker's colour, from black (left) to full (right).
 */
public class ValueBar extends ColorBar {

    public ValueBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getValue() {
        return mPicker.mHsv[2];
    }

    @Override
    void setValue(float value) {
        mPicker.mHsv[2] = value;
    }

    @Override
    int colorAt(float value) {
        return Color.HSVToColor(new float[]{mPicker.mHsv[0], mPicker.mHsv[1], value});
    }
}
