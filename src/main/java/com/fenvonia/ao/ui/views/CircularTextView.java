/*
 * Text view that paints a filled circle with a ring outline behind its text, sized to the larger
 * of its width and height.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircularTextView extends AppCompatTextView {
    /**
     * Both colors start at 0, which is fully transparent, until a setter runs.
     */
    int strokeColor;
    int solidColor;
    private float strokeWidth;
    public CircularTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CircularTextView(Context context) {
        super(context);
    }
    @Override
    public void draw(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(solidColor);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Paint strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        int h = this.getHeight();
        int w = this.getWidth();
        // Uses the larger side: a 40×30 view gives diameter 40 and radius 20.
        int diameter = (h > w ? h : w);
        int radius = diameter/2;
        // Resizes the view to a square of that diameter so the circle fits on later layouts.
        this.setHeight(diameter);
        this.setWidth(diameter);
        canvas.drawCircle(radius, radius, radius, strokePaint);
        // The inner circle is smaller by strokeWidth and drawn over the full stroke circle,
        // leaving a ring; super.draw then puts the text on top.
        canvas.drawCircle(radius, radius, radius - strokeWidth, circlePaint);
        super.draw(canvas);
    }
    public void setStrokeWidth(int dp) {
        // Converts dp to pixels: 2 dp at density 3.0 gives 6 px.
        strokeWidth = dp*getContext().getResources().getDisplayMetrics().density;
    }
    public void setStrokeColor(String color) {
        // parseColor throws IllegalArgumentException for strings it cannot read.
        strokeColor = Color.parseColor(color);
    }
    public void setStrokeColor(int color) {
        strokeColor = color;
    }
    public void setSolidColor(String color) {
        solidColor = Color.parseColor(color);
    }
    public void setSolidColor(int color) {
        solidColor = color;
    }
}
