/*
 * Slides a top bar down into view and a bottom view up into view, and back out again, each by its
 * own height over 150 ms using ViewCompat's property animator. The show calls first snap the view
 * one height off screen and then animate it back to rest. The dismiss calls move it one height
 * from wherever it currently sits, after a 50 ms delay.
 */
package com.fenvonia.ao.clean_architecture.presentation.preview.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

public class PreviewAnimator {
    public static final int DURATION_ANIMATION_SLIDING = 150;
    public static final int DELAY_ANIMATION_SLIDING_OUT = 50;

    public void showToolbar(View toolbar) {
        // Uses getHeight, so the view must already be laid out; with a height of 0 nothing moves.
        ViewCompat.setTranslationY(toolbar, -toolbar.getHeight());
        ViewCompat.animate(toolbar)
                .translationYBy(toolbar.getHeight())
                .setDuration(DURATION_ANIMATION_SLIDING)
                .setStartDelay(0)
                .start();
    }

    public void dismissToolbar(View toolbar) {
        ViewCompat.animate(toolbar)
                .translationYBy(-toolbar.getHeight())
                .setDuration(DURATION_ANIMATION_SLIDING)
                .setStartDelay(DELAY_ANIMATION_SLIDING_OUT)
                .start();
    }

    public void showBottomView(View bottom) {
        ViewCompat.setTranslationY(bottom, bottom.getHeight());
        ViewCompat.animate(bottom)
                .translationYBy(-bottom.getHeight())
                .setDuration(DURATION_ANIMATION_SLIDING)
                .setStartDelay(0)
                .start();
    }

    public void dismissBottomView(View bottom) {
        ViewCompat.animate(bottom)
                .translationYBy(bottom.getHeight())
                .setDuration(DURATION_ANIMATION_SLIDING)
                .setStartDelay(DELAY_ANIMATION_SLIDING_OUT)
                .start();
    }
}
