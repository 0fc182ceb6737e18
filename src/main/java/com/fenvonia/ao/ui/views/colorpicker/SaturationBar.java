package com.fenvonia.ao.ui.views.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Sets the saturation of the ColorPicker's colour, from white-grey (left) to full (right).
 */
public class SaturationBar extends ColorBar {

    public SaturationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getValue() {
        return mPicker.mHsv[1];
    }

    @Override
    void setValue(float value) {
        mPicker.mHsv[1] = value;
    }

    @Override
    int colorAt(float value) {
        return Color.HSVToColor(new float[]{mPicker.mHsv[0], value, mPicker.mHsv[2]});
    }
}
