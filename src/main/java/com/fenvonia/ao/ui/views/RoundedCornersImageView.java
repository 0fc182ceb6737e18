/*
 * Draws its image clipped to a rectangle with rounded corners. The corner radius is read once from
 * a dimension resource when the view is built. The clip path is rebuilt on every draw from the
 * view's current size.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvonia.ao.R;

/**
 * An image view with rounded corners
 */
public class RoundedCornersImageView extends AppCompatImageView {

    private Path mClipPath;
    private RectF mRect;
    private float mRadius;

    public RoundedCornersImageView(Context context) {
        super(context);
        init();
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Clipping is applied before super.onDraw, so the image itself is drawn inside the rounded
     * rectangle; calling super first would leave the corners square.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the current width and height each time, so a resize needs no extra handling.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }

    private void init() {
        // The path and rectangle are allocated once and reused by onDraw, so drawing creates no
        // new objects.
        mClipPath = new Path();
        mRect = new RectF();
        mRadius = getResources().getDimension(R.dimen.chat_message_rounded_rect_corners);
    }
}
