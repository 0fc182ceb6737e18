/*
 * Keeps the latest capture passed to updateVisualizer and, on each draw, joins neighbouring
 * samples with line segments spread evenly over the full width around the vertical middle.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest audio waveform capture (unsigned 8-bit samples) as a line across the view.
 */
public class VisualizerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] mBytes;
    private float[] mPoints;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0, 128, 255));
    }

    public void updateVisualizer(byte[] bytes) {
        mBytes = bytes;
        // postInvalidate can be called from threads other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At least two samples are needed to form one segment.
        if (mBytes == null || mBytes.length < 2) {
            return;
        }
        // The points buffer is reused and only ever grown: four floats (x0, y0, x1, y1) per
        // segment between neighbouring samples.
        if (mPoints == null || mPoints.length < (mBytes.length - 1) * 4) {
            mPoints = new float[(mBytes.length - 1) * 4];
        }
        float width = getWidth();
        float height = getHeight();
        for (int i = 0; i < mBytes.length - 1; i++) {
            mPoints[i * 4] = width * i / (mBytes.length - 1);
            // Adding 128 and casting back to byte turns the unsigned sample into a signed offset:
            // the midpoint 128 becomes 0 and sits at mid-height, 255 becomes 127 near the bottom,
            // and 0 becomes -128 at the top.
            mPoints[i * 4 + 1] = height / 2 + ((byte) (mBytes[i] + 128)) * (height / 2) / 128;
            mPoints[i * 4 + 2] = width * (i + 1) / (mBytes.length - 1);
            mPoints[i * 4 + 3] = height / 2 + ((byte) (mBytes[i + 1] + 128)) * (height / 2) / 128;
        }
        canvas.drawLines(mPoints, 0, (mBytes.length - 1) * 4, mPaint);
    }
}
