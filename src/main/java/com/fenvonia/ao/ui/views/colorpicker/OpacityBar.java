package com.fenvonia.ao.ui.views.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Sets the opacity of the ColorPicker's colour, from transparent (left) to opaque (right).
 */
public class OpacityBar extends ColorBar {

    public OpacityBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    float getValue() {
        return mPicker.mAlpha / 255f;
    }

    @Override
    void setValue(float value) {
        mPicker.mAlpha = Math.round(value * 255);
    }

    @Override
    int colorAt(float value) {
        return Color.HSVToColor(Math.round(value * 255), mPicker.mHsv);
    }
}
