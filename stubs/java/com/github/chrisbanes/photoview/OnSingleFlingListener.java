package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

/** Small replacement for PhotoView 2.x's fling listener (the library is not served). */
public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
