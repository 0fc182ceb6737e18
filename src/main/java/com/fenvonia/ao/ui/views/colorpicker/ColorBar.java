/*
 * Base for the picker's component bars: subclasses supply how to read and write their component
 * and which colour a position yields, while this class draws the gradient track with a pointer and
 * turns touches into values. The bar draws nothing and ignores touches until ColorPicker.addBar
 * sets mPicker; after each touch it calls the picker's onColorChanged, which redraws the picker
 * and every bar.
 */
package com.fenvonia.ao.ui.views.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar that sets one component (0 to 1, left to right) of the colour of the
 * ColorPicker it was added to; its gradient shows that component's range for the current colour.
 */
abstract class ColorBar extends View {

    /**
     * Assigned by ColorPicker.addBar; null until then.
     */
    ColorPicker mPicker;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    abstract float getValue();

    abstract void setValue(float value);

    /**
     * The current colour with this component at value.
     */
    abstract int colorAt(float value);

    private float pointerRadius() {
        // Half the inner height, so the pointer circle fits the bar vertically.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPicker == null) {
            return;
        }
        float radius = pointerRadius();
        // The track is inset by the radius at both ends so the pointer stays inside the view at 0
        // and at 1.
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float centerY = getPaddingTop() + radius;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setShader(new LinearGradient(left, 0, right, 0, colorAt(0f), colorAt(1f), Shader.TileMode.CLAMP));
        // The track reaches a third of the radius above and below the centre line.
        canvas.drawRect(left, centerY - radius / 3, right, centerY + radius / 3, mPaint);
        mPaint.setShader(null);

        float pointerX = left + getValue() * (right - left);
        // The pointer is filled with the picker's current colour, then outlined in white.
        mPaint.setColor(mPicker.getColor());
        canvas.drawCircle(pointerX, centerY, radius * 0.8f, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(radius / 5);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(pointerX, centerY, radius * 0.8f, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPicker == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            float left = getPaddingLeft() + pointerRadius();
            float width = getWidth() - getPaddingRight() - pointerRadius() - left;
            // Example: height 40 with no padding gives radius 20; in a 240 px wide view the track
            // runs from 20 to 220, so a touch at x 120 sets 0.5, and touches past either end clamp
            // to 0 or 1.
            setValue(Math.max(0f, Math.min(1f, (event.getX() - left) / width)));
            mPicker.onColorChanged();
        }
        // Returning true for every action keeps the rest of the gesture coming to this bar.
        return true;
    }
}
