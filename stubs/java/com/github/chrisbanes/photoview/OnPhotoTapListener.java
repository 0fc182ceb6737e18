package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Small replacement for PhotoView 2.x's tap listener (the library is not served). */
public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
