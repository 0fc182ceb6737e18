/*
 * Plays the selection animations of the vault bottom bar. The constructor shows the bar, finds its
 * background, content frame and action row, and adds a hidden copy of a selected item to the
 * content frame below the action row. It also loads the background slide-in and slide-out.
 * showFirstItemAnimation grows the action row out of the tapped item. showSecondItemAnimation
 * flies the copy into the bar, or lifts and fades it, then calls OnAnimationCompleteListener.
 * showEndItemAnimation slides the bar away. Grid and linear layouts use different geometry, chosen
 * from mLayoutManagerType, which callers keep current through setLayoutManagerType.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFile;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.VaultFileClickInfo;
import com.fenvonia.ao.clean_architecture.presentation.vault.views.VaultBottomBar;

/**
 * This class is used for handling animations for Vault
 */

public class VaultFileAnimator {

    /**
     * Every animation set runs 375 ms; scale and translate parts that take the offset wait 75 ms
     * within that time.
     */
    private static final int BOTTOM_ANIMATION_DURATION = 375;
    private static final int ANIMATION_START_OFFSET = 75;

    private View mVBottomBackground;
    private FrameLayout mFLContent;
    private LinearLayout mLlActionView;
    private View mVSelectedItem;
    /**
     * Loaded once in the constructor and reused for every selection.
     */
    private Animation mBottomBackgroundIn;
    private Animation mBottomBackgroundOut;
    private OnAnimationCompleteListener onAnimationCompleteListener;
    private int mLayoutManagerType;

    public VaultFileAnimator(
            OnAnimationCompleteListener listener,
            VaultBottomBar vaultBottomBar,
            int layoutManagerType) {
        onAnimationCompleteListener = listener;
        mLayoutManagerType = layoutManagerType;
        vaultBottomBar.setVisibility(View.VISIBLE);
        // findViews has to run first, because the later steps use mFLContent and mLlActionView.
        findViews(vaultBottomBar);
        initAnimatedView(vaultBottomBar);
        createBottomBackgroundAnimationIn();
        createBottomBackgroundAnimationOut();
    }

    private void findViews(View container) {
        mVBottomBackground = container.findViewById(R.id.view_bottom_background);
        mFLContent = container.findViewById(R.id.fl_vault_content);
        mLlActionView = container.findViewById(R.id.ll_action_view);
    }

    private void initAnimatedView(View container) {
        mVSelectedItem = LayoutInflater.from(container.getContext())
                .inflate(R.layout.list_item_vault_file_selected, mFLContent, false);
        mFLContent.addView(mVSelectedItem);
        // Keeps the action row drawn above the added copy, which was appended last.
        mFLContent.bringChildToFront(mLlActionView);
        // Hidden until showSecondItemAnimation makes it visible at its start.
        mVSelectedItem.setVisibility(View.INVISIBLE);
    }

    private void createBottomBackgroundAnimationIn() {
        mBottomBackgroundIn = AnimationUtils.loadAnimation(mFLContent.getContext(), R.anim.translate_vault_bottom_view_anim_in);
        mBottomBackgroundIn.setDuration(BOTTOM_ANIMATION_DURATION);
    }

    private void createBottomBackgroundAnimationOut() {
        mBottomBackgroundOut = AnimationUtils.loadAnimation(mFLContent.getContext(), R.anim.translate_vault_bottom_view_anim_out);
        mBottomBackgroundOut.setDuration(BOTTOM_ANIMATION_DURATION);
        // Accelerating makes the bar leave slowly at first and fast at the end.
        mBottomBackgroundOut.setInterpolator(new AccelerateInterpolator());
        mBottomBackgroundOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same animation is attached to both views; when it ends, the row becomes
                // invisible and the background is removed from layout.
                mLlActionView.setVisibility(View.INVISIBLE);
                mVBottomBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setLayoutManagerType(int layoutManagerType) {
        mLayoutManagerType = layoutManagerType;
    }

    public void showFirstItemAnimation(VaultFileClickInfo clickInformation) {
        AnimationSet bottomActionViewAnimationSet = new AnimationSet(true);
        Animation translateAnimation;
        if (mLayoutManagerType == VaultFragment.GRID_LAYOUT_MANAGER) {
            float gridVerticalScale = calculateGridYScale(clickInformation, mLlActionView);
            // Starts at half width and at the tile-height ratio, with the pivot at the top-left,
            // then grows to full size.
            bottomActionViewAnimationSet.addAnimation(new ScaleAnimation(0.5f, 1.0f, gridVerticalScale,
                    1.0f, 0, 0));
            float bottomActionViewPosition = getGridYViewPosition(clickInformation, gridVerticalScale, mLlActionView);
            translateAnimation = new TranslateAnimation(clickInformation.getXPosition(), 0,
                    bottomActionViewPosition, 0);
        } else {
            // Linear mode starts the row at the tapped row's offset; with the row at Y 300 and the
            // action row at Y 1200, it starts 900 px higher and slides to 0.
            translateAnimation = new TranslateAnimation(clickInformation.getXPosition(), 0,
                    clickInformation.getYPosition() - mLlActionView.getY(), 0);
        }
        // Only the translation is delayed, so in grid mode the scale starts moving first.
        translateAnimation.setStartOffset(ANIMATION_START_OFFSET);
        // Set on the AnimationSet, this duration applies to every child animation.
        bottomActionViewAnimationSet.setDuration(BOTTOM_ANIMATION_DURATION);
        bottomActionViewAnimationSet.addAnimation(translateAnimation);
        bottomActionViewAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        bottomActionViewAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The views become visible only when the animation starts, so they do not appear
                // at their final place first.
                mLlActionView.setVisibility(View.VISIBLE);
                mVBottomBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLlActionView.startAnimation(bottomActionViewAnimationSet);
        mVBottomBackground.setAnimation(mBottomBackgroundIn);
    }

    public void showSecondItemAnimation(VaultFileClickInfo clickInformation) {
        float density = mFLContent.getResources().getDisplayMetrics().density;
        populateSelectedView(clickInformation.getFile());
        AnimationSet setAnimation;
        // The click info decides whether the copy flies into the bar or lifts away and fades out.
        if (clickInformation.isFileAdded()) {
            setAnimation = createAddAnimation(density, clickInformation);
        } else {
            setAnimation = createRemoveAnimation(density);
        }
        setAnimation.setDuration(BOTTOM_ANIMATION_DURATION);
        setAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mVSelectedItem.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mVSelectedItem.setVisibility(View.INVISIBLE);
                // The listener fires only after the copy is hidden again, so callers can continue
                // from a clean state.
                onAnimationCompleteListener.onVaultBottomAnimationCompleted();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mVSelectedItem.startAnimation(setAnimation);
    }

    private void populateSelectedView(VaultFile vaultFile) {
        TextView nameView = mVSelectedItem.findViewById(R.id.htv_list_item_vault_selected_file_name);
        TextView timeView = mVSelectedItem.findViewById(R.id.htv_list_item_vault_selected_file_modified_time);
        nameView.setText(vaultFile.getName());
        // The modified-time line is shown only in linear mode and hidden from layout in grid mode.
        if (mLayoutManagerType == VaultFragment.LINEAR_LAYOUT_MANAGER) {
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    private AnimationSet createAddAnimation(float density, VaultFileClickInfo clickInformation) {
        // Converts dp to pixels; at density 2 these are 30 px and 56 px.
        float topOffset = 15 * density;
        float rightOffset = 28 * density;
        // The copy is placed 15 dp below the action row's top, and the translation ends at
        // -topOffset, which returns it to the row's top.
        float selectedViewYPosition = mLlActionView.getY() + topOffset;
        AnimationSet animationSet = new AnimationSet(true);
        mVSelectedItem.setY(selectedViewYPosition);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVSelectedItem.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        mVSelectedItem.setLayoutParams(params);
        ScaleAnimation scaleAnimation;
        Animation translateAnimation;
        if (mLayoutManagerType == VaultFragment.GRID_LAYOUT_MANAGER) {
            float gridVerticalScale = calculateGridYScale(clickInformation, mVSelectedItem);
            // These pivot values are absolute pixels, (0, selectedViewYPosition); the copy ends at
            // 0.84 width and 0.9 height, as in linear mode.
            scaleAnimation = new ScaleAnimation(0.5f, 0.84f, gridVerticalScale, 0.9f, 0, selectedViewYPosition);
            float selectedViewPosition = getGridYViewPosition(clickInformation, gridVerticalScale, mVSelectedItem);
            // The copy ends 28 dp right of its centered spot.
            translateAnimation = new TranslateAnimation(clickInformation.getXPosition(), rightOffset,
                    selectedViewPosition, -topOffset);

        } else {
            scaleAnimation = new ScaleAnimation(1.0f, 0.84f, 1.0f, 0.9f, 0, selectedViewYPosition);
            translateAnimation = new TranslateAnimation(clickInformation.getXPosition(), rightOffset,
                    clickInformation.getYPosition() - selectedViewYPosition, -topOffset);

        }
        scaleAnimation.setStartOffset(ANIMATION_START_OFFSET);
        translateAnimation.setStartOffset(ANIMATION_START_OFFSET);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Folders scale to the tapped tile's height; a 60 px tile and a 120 px view give 0.5. Files
     * always use 0.6.
     */
    private float calculateGridYScale(VaultFileClickInfo clickInformation, View v) {
        float scale;
        if (clickInformation.getFile().isFolder()) {
            scale = (float) clickInformation.getHeight() / v.getHeight();
        } else {
            scale = 0.6f;
        }
        return scale;
    }

    private float getGridYViewPosition(VaultFileClickInfo clickInformation, float scale, View view) {
        float translationY;
        if (clickInformation.getFile().isFolder()) {
            translationY = clickInformation.getYPosition() - view.getY();
        } else {
            // Lines up the bottom of the scaled view with the tile's bottom: tile Y 400 and height
            // 200, view Y 900 and height 100, and scale 0.6 give -360, a top at 540 and a bottom
            // at 600.
            translationY = clickInformation.getYPosition() - view.getY() + clickInformation.getHeight() - view.getHeight() * scale;
        }
        return translationY;
    }

    private AnimationSet createRemoveAnimation(float density) {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaOut = new AlphaAnimation(1.0f, 0.0f);
        // Constant scale centered on the view, so the copy shrinks at once and stays that size
        // while it rises.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 0.85f, 0.8f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        float startUpTranslation = 15 * density;
        float endUpTranslation = 100 * density;
        // Rises from 15 dp to 100 dp above its spot; the int cast drops the fraction of the end
        // offset.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -startUpTranslation, -(int) endUpTranslation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(alphaOut);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    public void showEndItemAnimation() {
        // Runs the shared slide-out on both views; its end listener hides them.
        mLlActionView.startAnimation(mBottomBackgroundOut);
        mVBottomBackground.setAnimation(mBottomBackgroundOut);
    }


    public interface OnAnimationCompleteListener {
        void onVaultBottomAnimationCompleted();
    }
}
