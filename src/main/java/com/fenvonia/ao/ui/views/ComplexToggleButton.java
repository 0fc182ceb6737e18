/*
 * Compound toggle made of an icon toggle and a description check box whose checked and enabled
 * states are driven from this layout. The layout's own mIsChecked flag is the source of truth:
 * setChecked copies it to both children and refreshes drawable state, which onCreateDrawableState
 * turns into state_checked for background selectors. Attributes are applied after inflation
 * because each handler writes into the child views. The children are made non-clickable, so state
 * changes come through setChecked or toggle.
 */
package com.fenvonia.ao.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenvonia.ao.R;
import com.fenvonia.ao.utils.Drawing;

public class ComplexToggleButton extends LinearLayout {
    private static final String TAG = ComplexToggleButton.class.getName();
    /**
     * Single-entry state set merged into this layout's drawable state while checked.
     */
    private static final int[] STATE_CHECKED = { android.R.attr.state_checked };

    private IconedToggleButton mItbIcon;
    private CheckBox mCbDescription;
    private LinearLayout mLlComplexToggleBtn;
    private View mVwBottomDivider;

    private boolean mClickable;
    /**
     * Checked state of the whole control; the children only mirror it.
     */
    private boolean mIsChecked;
    private boolean mIsEnabled;

    public ComplexToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ComplexToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Sets the icon text for all toggle states.
     * @param icon - Iconed Stay Private icon.
     */
    public void setIcon(String icon) {
        // All three texts get the same glyph, so the icon does not change when the toggle flips.
        mItbIcon.setText(icon);
        mItbIcon.setTextOff(icon);
        mItbIcon.setTextOn(icon);
    }

    public String getIcon() {
        // Reads the on-text, which setIcon keeps equal to the other two.
        return mItbIcon.getTextOn().toString();
    }

    public void setDescription(String description) {
        mCbDescription.setText(description);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwards enabled to both children so their state-dependent colors and the icon's border
        // selector follow.
        super.setEnabled(enabled);
        mIsEnabled = enabled;
        mItbIcon.setEnabled(enabled);
        mCbDescription.setEnabled(enabled);
    }

    public String getDescription() {
        return mCbDescription.getText().toString();
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        // Ignores repeat values, so the children and drawable state are touched only on a real
        // change.
        if (mIsChecked != checked) {
            mIsChecked = checked;

            mItbIcon.setChecked(mIsChecked);
            mCbDescription.setChecked(mIsChecked);

            // Rebuilds drawable state so selectors on this layout pick up state_checked.
            refreshDrawableState();
        }
    }

    public void setBottomDividerVisible(boolean visible) {
        mVwBottomDivider.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isBottomDividerVisible() {
        return mVwBottomDivider.getVisibility() == VISIBLE;
    }

    public void setBottomDividerColor(int color) {
        mVwBottomDivider.setBackgroundColor(color);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if(!isInEditMode()) {
            // Asks for one extra slot so mergeDrawableStates has room to append state_checked.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            if (mIsChecked) {
                mergeDrawableStates(drawableState, STATE_CHECKED);
            }
            return drawableState;
        } else {
            // In the layout editor the checked state is not merged.
            return super.onCreateDrawableState(extraSpace);
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        mClickable = true;

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Children are inflated and looked up before the attribute loop because the handlers below
        // call setters that use them.
        inflater.inflate(R.layout.view_complex_toggle_button, this);
        mLlComplexToggleBtn = findViewById(R.id.ll_complex_toggle_btn);
        mItbIcon = findViewById(R.id.itv_icon);
        mCbDescription = findViewById(R.id.cb_description);
        mVwBottomDivider = findViewById(R.id.vw_complex_toggle_divider);

        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ComplexToggleButton);

        // Only attributes actually set in XML are visited, so absent ones keep the defaults above.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.ComplexToggleButton_borderColor:
                    // The given color is the enabled border; the disabled border is gray.
                    setBorderColor(a.getColor(attr, Color.WHITE), Color.GRAY);
                    break;
                case R.styleable.ComplexToggleButton_canClick:
                    mClickable = a.getBoolean(attr, true);
                    break;
                case R.styleable.ComplexToggleButton_checked:
                    // Goes through setChecked, so a checked attribute also checks both children.
                    setChecked(a.getBoolean(attr, false));
                    break;
                case R.styleable.ComplexToggleButton_description:
                    setDescription(a.getString(attr));
                    break;
                case R.styleable.ComplexToggleButton_iconColor: {
                    final int selectedColor = a.getColor(attr, Color.WHITE);
                    // Builds a checkable color list from the scheme light gray, the XML color and
                    // white, shared by the icon and the description text.
                    final ColorStateList color = Drawing.createColorCheckableSelector(
                            getResources().getColor(R.color.scheme_color_light_gray),
                            selectedColor, Color.WHITE);
                    setIconAndTextColor(color);
                    break;
                }
                case R.styleable.ComplexToggleButton_iconText:
                    setIcon(a.getString(attr));
                    break;
            }
        }

        a.recycle();
        // The divider is hidden regardless of attributes; callers show it with
        // setBottomDividerVisible.
        mVwBottomDivider.setVisibility(GONE);

        // Children do not take clicks themselves, so taps are left to this layout and its checked
        // state stays in one place.
        mItbIcon.setClickable(false);
        mCbDescription.setClickable(false);
    }

    /** Toggles the checked state. */
    public void toggle() {
        setChecked(!isChecked());
    }

    public void setBorderColor(int strokeColor, int strokeColorNonEnabled) {
        final Resources resources = getContext().getResources();
        // Entries are matched in the order added: disabled first, then enabled and checked with a
        // white stroke, then enabled and unchecked with strokeColor. All three share the same
        // corner radius and stroke width.
        StateListDrawable states = new StateListDrawable();

        GradientDrawable notEnabledBgPressed = new GradientDrawable();
        final int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.tablet_main_scr_btn_ic_bg_corners);
        notEnabledBgPressed.setCornerRadius(cornerRadius);
        notEnabledBgPressed.setStroke(resources.getDimensionPixelOffset(R.dimen.stroke_size), strokeColorNonEnabled);
        states.addState(new int[]{-android.R.attr.state_enabled}, notEnabledBgPressed);

        GradientDrawable bgPressed = new GradientDrawable();
        bgPressed.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.tablet_main_scr_btn_ic_bg_corners));
        bgPressed.setStroke(resources.getDimensionPixelOffset(R.dimen.stroke_size), resources.getColor(R.color.background_white));
        states.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_checked }, bgPressed);

        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.tablet_main_scr_btn_ic_bg_corners));
        bg.setStroke(resources.getDimensionPixelOffset(R.dimen.stroke_size), strokeColor);
        states.addState(new int[] { android.R.attr.state_enabled, -android.R.attr.state_checked }, bg);

        mItbIcon.setBackgroundDrawable(states);
    }

    public void setIconAndTextColor(ColorStateList color) {
        // Applies one state list to both children so the icon and description change color
        // together.
        mItbIcon.setTextColor(color);
        mCbDescription.setTextColor(color);
    }
}
