/*
 * Holds the colour as an HSV array plus a separate alpha; these package-private fields are all the
 * colour state, and getColor rebuilds the ARGB value from them on every call. Every change only
 * invalidates this view and each added bar, and drawing reads the colour back fresh. Geometry is
 * worked out once per size change and reused by both drawing and touch handling.
 */
package com.fenvonia.ao.ui.views.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Colour wheel: dragging the pointer along the hue ring picks the hue, and the added saturation,
 * value and opacity bars set the rest. The centre shows the old colour (left half) next to the
 * current one (right half). getColor and setColor read and set the whole ARGB colour.
 */
public class ColorPicker extends View {

    /**
     * Red appears at both ends so the sweep gradient closes without a seam between magenta and
     * red.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    /**
     * Hue in degrees from 0 to 360, saturation and value from 0 to 1; it starts at fully saturated
     * red.
     */
    final float[] mHsv = {0f, 1f, 1f};
    /**
     * Opacity from 0 to 255, kept apart because HSV has no alpha.
     */
    int mAlpha = 255;

    private int mOldCenterColor = Color.BLACK;
    private final List<ColorBar> mBars = new ArrayList<>();
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCenter = new RectF();
    private float mCenterX;
    private float mCenterY;
    private float mRingRadius;
    private float mPointerRadius;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
    }

    public int getColor() {
        return Color.HSVToColor(mAlpha, mHsv);
    }

    public void setColor(int color) {
        Color.colorToHSV(color, mHsv);
        mAlpha = Color.alpha(color);
        // Redraws the bars too, since each bar's gradient depends on the whole current colour.
        onColorChanged();
    }

    public void setOldCenterColor(int color) {
        mOldCenterColor = color;
        invalidate();
    }

    public void addSaturationBar(SaturationBar bar) {
        addBar(bar);
    }

    public void addValueBar(ValueBar bar) {
        addBar(bar);
    }

    public void addOpacityBar(OpacityBar bar) {
        addBar(bar);
    }

    private void addBar(ColorBar bar) {
        bar.mPicker = this;
        mBars.add(bar);
        // Invalidated because a bar draws nothing until its mPicker is set.
        bar.invalidate();
    }

    void onColorChanged() {
        invalidate();
        for (ColorBar bar : mBars) {
            bar.invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The smaller inner side keeps the wheel round. Example: 320 px gives pointer radius 20,
        // ring radius 140 so the pointer stays inside, a ring stroke of 20 and a centre disc of
        // radius 84.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        mCenterX = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        mCenterY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        mPointerRadius = size / 16f;
        mRingRadius = size / 2f - mPointerRadius;
        mRingPaint.setStrokeWidth(mPointerRadius);
        // SweepGradient starts on the positive x axis and runs clockwise on screen, the same way
        // atan2 runs with y pointing down, so the ring colour under the pointer matches the hue.
        mRingPaint.setShader(new SweepGradient(mCenterX, mCenterY, HUES, null));
        float centerRadius = mRingRadius * 0.6f;
        mCenter.set(mCenterX - centerRadius, mCenterY - centerRadius, mCenterX + centerRadius, mCenterY + centerRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(mCenterX, mCenterY, mRingRadius, mRingPaint);

        double angle = Math.toRadians(mHsv[0]);
        float pointerX = mCenterX + (float) (mRingRadius * Math.cos(angle));
        float pointerY = mCenterY + (float) (mRingRadius * Math.sin(angle));
        mPaint.setStyle(Paint.Style.FILL);
        // The pointer shows the pure hue, ignoring saturation, value and alpha.
        mPaint.setColor(Color.HSVToColor(new float[]{mHsv[0], 1f, 1f}));
        canvas.drawCircle(pointerX, pointerY, mPointerRadius, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mPointerRadius / 4f);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(pointerX, pointerY, mPointerRadius, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOldCenterColor);
        // The arc from 90 through 270 degrees is the left half (bottom, left, top); the next arc
        // from 270 is the right half.
        canvas.drawArc(mCenter, 90, 180, true, mPaint);
        mPaint.setColor(getColor());
        canvas.drawArc(mCenter, 270, 180, true, mPaint);
    }

    /**
     * A touch outside the centre sets the hue from its angle around the centre.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - mCenterX;
        float dy = event.getY() - mCenterY;
        int action = event.getActionMasked();
        // Only a press inside the centre disc is refused; returning false there means the rest of
        // that gesture is not delivered, while a drag that starts outside may cross the centre and
        // still change the hue.
        if (action == MotionEvent.ACTION_DOWN && Math.hypot(dx, dy) < mCenter.width() / 2) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder maps it to 0 to
            // 360. Example: a touch straight above the centre gives -90, so hue 270.
            mHsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            onColorChanged();
        }
        return true;
    }
}
