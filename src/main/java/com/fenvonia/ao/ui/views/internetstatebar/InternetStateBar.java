/*
 * Shows and hides an internet-state banner (an InternetStateView) inside a host container, driven
 * by the state codes "D", "S" and "C". make either wraps an existing banner or inflates a new one
 * for a container chosen by findSuitableParent. handleState first filters through mustHandleState,
 * then restyles the view, and then either attaches it and slides it down once it has been laid
 * out, or slides it up after a delay and detaches it. The isAnimatingSlideOut flag ties these
 * steps together: a new "D" or "S" that arrives during a slide-out cancels the animation and
 * detaches the view so it can be shown again. The preview variants differ in three ways: they use
 * the view's preview colours, they append the view as the last child, and they offset the slide by
 * PreviewViewerActivity.mToolbarHeight.
 */
package com.fenvonia.ao.ui.views.internetstatebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.core.widget.NestedScrollView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.preview.PreviewViewerActivity;
import com.google.android.material.appbar.AppBarLayout;

public class InternetStateBar {

    private static final int DURATION_ANIMATION_SLIDING = 500;
    public static final int DURATION_ANIMATING_SLIDING_OUT = 2000;
    /**
     * Equals 2000 - 500 = 1500 ms, so the 500 ms slide-out starts 1500 ms after dismissal begins
     * and ends at the public 2000 ms mark.
     */
    private static final int DELAY_ANIMATION_SLIDING_OUT = DURATION_ANIMATING_SLIDING_OUT - DURATION_ANIMATION_SLIDING;

    private final InternetStateView mView;
    private final ViewGroup mTargetParent;

    /**
     * Set when dismissInternal starts the slide-out, and cleared either by its end callback or
     * when mustHandleState cancels it.
     */
    private boolean isAnimatingSlideOut;

    private InternetStateBar(ViewGroup parent) {

        mTargetParent = parent;
        // The view is inflated with attachToRoot false, so it takes layout params from the
        // container but only joins it in showInternal.
        mView = (InternetStateView) LayoutInflater
                .from(mTargetParent.getContext())
                .inflate(R.layout.view_internet_state_container, parent, false);

    }

    private InternetStateBar(InternetStateView initView) {
        // The container is whatever currently holds the given banner.
        mTargetParent = (ViewGroup) initView.getParent();
        mView = initView;
    }


    public static InternetStateBar make(View view) {

        if (view instanceof InternetStateView) {
            return new InternetStateBar(((InternetStateView) view));
        }

        return new InternetStateBar(findSuitableParent(view));
    }

    /**
     * For a CoordinatorLayout, the target is its first child, or that child's first child when it
     * is a NestedScrollView. Otherwise, a ScrollView is replaced by its only child, or returned
     * itself when empty. Any other ViewGroup is returned, and a plain View is swapped for the
     * first child of its parent, or for the parent itself when the view is that first child.
     */
    private static ViewGroup findSuitableParent(View view) {
        if (view instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;

            final View child = coordinatorLayout.getChildAt(0);

            if(child instanceof NestedScrollView){
                // When the first child is a NestedScrollView, the target is the content inside the
                // scroll view rather than the scroll view itself.
                return (ViewGroup) ((NestedScrollView)child).getChildAt(0);
            }

            return (ViewGroup) coordinatorLayout.getChildAt(0);
        }


        do {
            if (view instanceof ViewGroup) {
                if (view instanceof ScrollView) {

                    ScrollView scrollView = (ScrollView) view;
                    if (scrollView.getChildCount() == 0) {
                        return scrollView;
                    }
                    view = scrollView.getChildAt(0);
                    continue;
                }
                return (ViewGroup) view;
            }
            final ViewParent parent = view.getParent();

            // For a plain view, the next candidate is the parent's first child; if the view is
            // that child, the parent is used instead. For example, if a TextView is the second
            // child of a LinearLayout whose first child is also a TextView, the next candidate is
            // that first TextView, and after it the LinearLayout.
            if (parent instanceof ViewGroup)
                view = ((ViewGroup) parent).getChildAt(0) == view ? (View) parent : ((ViewGroup) parent).getChildAt(0);
            else
                view = null;

        } while (view != null);

        // Reached only when a plain view has no ViewGroup parent.
        return null;
    }


    private static ViewGroup findAppBarLayout(View view) {


        if (!(view instanceof ViewGroup)) {
            return null;
        }

        ViewGroup viewGroup = view instanceof ScrollView ?
                ((ViewGroup) ((ScrollView) view).getChildAt(0)) :
                (ViewGroup) view;

        if (viewGroup == null) {
            return null;
        }

        for (int index = 0; index < viewGroup.getChildCount(); index++) {
            if (viewGroup.getChildAt(index) instanceof AppBarLayout) {
                return (ViewGroup) viewGroup.getChildAt(index);
            }
        }
        return null;
    }

    public boolean isShown() {
        // The banner counts as shown while it is a child of the container, including during the
        // delayed slide-out.
        return mTargetParent.indexOfChild(mView) != -1;
    }

    /**
     * mustHandleState may already have cancelled a pending slide-out and detached the view.
     * Restyling happens before attaching, so the banner never appears with the old colours.
     */
    public void handleState(String internetState) {
        if (!mustHandleState(internetState))
            return;

        mView.updateState(internetState);

        if (internetState.equals("D") || internetState.equals("S")) {
            showInternal();
        } else if (internetState.equals("C")) {
            dismissInternal();
        } else if (internetState.equals("CING")) {
            // TODO connecting State Bar;
        }
    }

    /**
     * Decides whether a state changes anything. "C" matters only while the banner is attached, and
     * "D" or "S" only while it is detached.
     */
    private boolean mustHandleState(String internetState) {

        if (internetState.equals("C")) {

            return mTargetParent.indexOfChild(mView) != -1;

        } else if (internetState.equals("D") || internetState.equals("S")) {

            if (isAnimatingSlideOut) {
                // Clearing the listener before cancelling keeps the dismiss end callback from
                // running its translation reset and removal. The removal is done right here
                // instead, which makes the attach check below return true.
                ViewCompat.animate(mView).setListener(null).cancel();
                isAnimatingSlideOut = false;
                onViewDismissed();
            }
            return mTargetParent.indexOfChild(mView) == -1;

        } else if (internetState.equals("CING")) {

        }
        return false;
    }

    private void showInternal() {

        // The banner is inserted first, and the animation waits for the layout callback because
        // the height is not known until the view has been measured.
        mTargetParent.addView(mView, getInsertPosition());

        mView.setOnLayoutChangedListener(new InternetStateView.OnLayoutChangedListener() {
            @Override
            public void onLayoutChanged(View view, int l, int t, int r, int b) {
                // Clearing the listener right away makes the slide-in start once per show rather
                // than on every later layout pass.
                mView.setOnLayoutChangedListener(null);
                // Starting at minus its own height and moving by plus its height brings it back to
                // rest. For a height of 48 the banner slides from -48 to 0 over 500 ms.
                ViewCompat.setTranslationY(mView, -mView.getHeight());
                ViewCompat.animate(mView)
                        .translationYBy(mView.getHeight())
                        .setDuration(DURATION_ANIMATION_SLIDING)
                        .setStartDelay(0)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View view) {
                                super.onAnimationEnd(view);
                            }
                        })
                        .start();
            }
        });
    }

    private int getInsertPosition() {
        if (mTargetParent instanceof AppBarLayout) {
            // Inside an AppBarLayout the banner goes below the existing children; elsewhere index
            // 0 places it first.
            return mTargetParent.getChildCount();
        } else {
            return 0;
        }
    }

    private void dismissInternal() {
        isAnimatingSlideOut = true;
        ViewCompat.animate(mView)
                .translationYBy(-mView.getHeight())
                .setDuration(DURATION_ANIMATION_SLIDING)
                .setStartDelay(DELAY_ANIMATION_SLIDING_OUT)
                .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(View view) {
                        isAnimatingSlideOut = false;
                        // Adding the height back undoes the slide-out offset (for example 0 to
                        // -48, then back to 0), so that after it is removed the view keeps no
                        // leftover translation.
                        ViewCompat.setTranslationY(mView, mView.getTranslationY() + mView.getHeight());
                        onViewDismissed();

                    }
                })
                .start();
    }

    private void onViewDismissed() {
        // Removes the view from its current parent; nothing happens when it is already detached.
        ViewParent vp = mView.getParent();
        if (vp instanceof ViewGroup) {
            ((ViewGroup) vp).removeView(mView);
        }
    }

    public boolean isAnimatingSlideOut() {
        return isAnimatingSlideOut;
    }


    /**
     * Same filtering and dismissal as handleState, but with the preview colours and the preview
     * insert position.
     */
    public void handleStateForPreview(String internetState) {
        if (!mustHandleState(internetState))
            return;

        mView.updateStateForPreview(internetState);

        if (internetState.equals("D") || internetState.equals("S")) {
            showInternalForPreview();
        } else if (internetState.equals("C")) {
            dismissInternal();
        } else if (internetState.equals("CING")) {
            // TODO connecting State Bar;
        }
    }

    private void showInternalForPreview() {

        mTargetParent.addView(mView, getInsertPositionForPreview());

        mView.setOnLayoutChangedListener(new InternetStateView.OnLayoutChangedListener() {
            @Override
            public void onLayoutChanged(View view, int l, int t, int r, int b) {
                mView.setOnLayoutChangedListener(null);
                // Adds the toolbar height, so the banner slides down to rest just under the
                // toolbar. With a height of 48 and a toolbar of 56 it moves from 8 to 56.
                ViewCompat.setTranslationY(mView, -mView.getHeight() + PreviewViewerActivity.mToolbarHeight);
                ViewCompat.animate(mView)
                        .translationYBy(mView.getHeight())
                        .setDuration(DURATION_ANIMATION_SLIDING)
                        .setStartDelay(0)
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(View view) {
                                super.onAnimationEnd(view);
                            }
                        })
                        .start();
            }
        });
    }

    private int getInsertPositionForPreview() {
        return mTargetParent.getChildCount();
    }

    public void setViability(boolean isVisible) {
        if (isVisible) {
            mView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the banner but keeps its space in the layout.
            mView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requires the banner's layout params to be FrameLayout.LayoutParams; setting them again
     * requests a new layout.
     */
    public void setRightMargin(int margin){
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.rightMargin = margin;
        mView.setLayoutParams(params);
    }

}
