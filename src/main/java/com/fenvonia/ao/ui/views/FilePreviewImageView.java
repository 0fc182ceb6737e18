/*
 * Draws its image clipped to a rounded rectangle that covers the whole view. The corner radius is
 * read once from a dimension resource at construction, and each draw rebuilds the clip from the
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

public class FilePreviewImageView extends AppCompatImageView {

    /**
     * Path and rect are created once in init and reused on every draw, so onDraw makes no new
     * objects.
     */
    private Path mClipPath;
    private RectF mRect;
    private float mRadius;

    public FilePreviewImageView(Context context) {
        super(context);
        init();
    }

    public FilePreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilePreviewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Rebuilt from the current width and height on every draw, so a resize needs no extra
        // handling; the clip must be set before super.onDraw for the image corners to be cut.
        mRect.set(0, 0, this.getWidth(), this.getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
    }

    private void init() {
        mClipPath = new Path();
        mRect = new RectF();
        mRadius = getResources().getDimension(R.dimen.file_preview_rounded_rect_corners);
    }
}
