/*
 * Builds state-dependent backgrounds, tint lists and bitmaps for views from the colors passed in
 * and the app's dimension and color resources. Most selector methods create fresh GradientDrawable
 * shapes with a stroke, a fill and corner radii from createCornerRadii, then add them to a
 * StateListDrawable or ColorStateList. Each of these picks the first entry whose state set matches
 * the view's current state, so the order of addState calls or of the states array decides which
 * look wins. createTextDrawable and drawableToBitmap instead render onto a Canvas backed by an
 * ARGB_8888 bitmap.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;

public class Drawing {

    /**
     * One shared span instance for strikethrough text; every caller that uses it gets this same
     * object rather than a new one.
     */
    public static final StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();

    /**
     * A BitmapDrawable returns its own backing bitmap as is and ignores width and height. Any
     * other drawable is drawn into a new width-by-height bitmap, and both sizes must be positive
     * or createBitmap throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawing fills the whole bitmap only because the bounds are set to its size
            // first. This also changes the bounds of the passed-in drawable, and the caller sees
            // that change afterwards.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }


    /**
     * Oval toggle background. The first two entries cover every enabled non-pressed state and the
     * third covers every enabled pressed state, so the entries are tried in that order.
     */
    public static Drawable createRoundCheckableBgSelector(Context context, int strokeColorChecked, int strokeColorNotEnabled, int bgColorUnchecked, int btnColorPressed, int bgColorChecked) {
        // All four oval shapes use the same stroke width. Unchecked and pressed states use the
        // background_gray stroke, while checked and disabled states use the passed stroke colors.
        // Every earlier entry requires state_enabled, so a disabled view falls through to the last
        // entry, which is filled with btnColorPressed.
        Resources res = context.getResources();
        StateListDrawable bg = new StateListDrawable();

        GradientDrawable bgDrawableChecked = new GradientDrawable();
        bgDrawableChecked.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColorChecked);
        bgDrawableChecked.setColor(bgColorChecked);
        bgDrawableChecked.setShape(GradientDrawable.OVAL);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked, -android.R.attr.state_pressed}, bgDrawableChecked);

        GradientDrawable bgDrawableUnchecked = new GradientDrawable();
        bgDrawableUnchecked.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), res.getColor(R.color.background_gray));
        bgDrawableUnchecked.setColor(bgColorUnchecked);
        bgDrawableUnchecked.setShape(GradientDrawable.OVAL);
        bg.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_pressed}, bgDrawableUnchecked);

        GradientDrawable bgDrawableDown = new GradientDrawable();
        bgDrawableDown.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), res.getColor(R.color.background_gray));
        bgDrawableDown.setColor(btnColorPressed);
        bgDrawableDown.setShape(GradientDrawable.OVAL);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, bgDrawableDown);

        GradientDrawable bgDrawableNotEnabled = new GradientDrawable();
        bgDrawableNotEnabled.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColorNotEnabled);
        bgDrawableNotEnabled.setColor(btnColorPressed);
        bgDrawableNotEnabled.setShape(GradientDrawable.OVAL);
        bg.addState(new int[]{-android.R.attr.state_enabled}, bgDrawableNotEnabled);

        return bg;
    }

    /**
     * This oval background is switched by selection rather than by press. An enabled unselected
     * view gets strokeColor over bgColor, and an enabled selected view gets a background_gray
     * stroke over bgColorPressed. A disabled view keeps bgColor with strokeColorNotEnabled.
     */
    public static Drawable createRoundSimpleBgSelector(Context context, int strokeColor, int strokeColorNotEnabled, int bgColor, int bgColorPressed) {

        Resources res = context.getResources();
        StateListDrawable bg = new StateListDrawable();

        GradientDrawable bgDrawableUnselected = new GradientDrawable();
        bgDrawableUnselected.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColor);
        bgDrawableUnselected.setColor(bgColor);
        bgDrawableUnselected.setShape(GradientDrawable.OVAL);
        bg.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_selected}, bgDrawableUnselected);

        GradientDrawable bgDrawableDown = new GradientDrawable();
        bgDrawableDown.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), res.getColor(R.color.background_gray));
        bgDrawableDown.setColor(bgColorPressed);
        bgDrawableDown.setShape(GradientDrawable.OVAL);
        bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, bgDrawableDown);

        GradientDrawable bgDrawableNotEnabled = new GradientDrawable();
        bgDrawableNotEnabled.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColorNotEnabled);
        bgDrawableNotEnabled.setColor(bgColor);
        bgDrawableNotEnabled.setShape(GradientDrawable.OVAL);
        // Both earlier entries require state_enabled, so this is the only entry a disabled view
        // can match, whatever its selected state.
        bg.addState(new int[]{-android.R.attr.state_enabled}, bgDrawableNotEnabled);

        return bg;
    }

    /**
     * This rectangular background is chosen from the selected, checked and pressed states, with
     * corners rounded on the given side. The selected entry is added first, so it wins over
     * checked and pressed. The checked and pressed entries are layer stacks in which a rounded
     * inner shape is inset inside a filter_background rectangle.
     */
    public static Drawable createRectSelectableCheckableBgSelector(Context context, int colorChecked, int colorSelectedPressed, int colorNotSelected, int colorSelected, ThemeManager.RoundingSide side) {

        Resources res = context.getResources();
        StateListDrawable bgStateSelector = new StateListDrawable();

        // The filter_background color is the stroke for every entry and the fill for every entry
        // except the selected one.
        int bgColor = res.getColor(R.color.filter_background);
        // NONE gets a zero radius. Any other side gets the rounded_rect_corners dimension, applied
        // only to the corners that createCornerRadii picks for that side.
        float bgCornersRadius = ThemeManager.RoundingSide.NONE.equals(side) ?
                0 : res.getDimension(R.dimen.rounded_rect_corners);

        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), bgColor);
        selectedDrawable.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        selectedDrawable.setColor(colorSelected);
        bgStateSelector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);

        GradientDrawable selectedInnerDrawable = new GradientDrawable();
        selectedInnerDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedInnerDrawable.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), bgColor);
        // Passing the dimension directly instead of bgCornersRadius gives the same result for
        // NONE, because createCornerRadii returns all zeros for that side whatever the radius.
        selectedInnerDrawable.setCornerRadii(createCornerRadii(side, res.getDimension(R.dimen.rounded_rect_corners)));
        selectedInnerDrawable.setColor(bgColor);

        // A two-stop gradient with both stops equal paints a solid colorChecked fill.
        GradientDrawable selectedCircleGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{colorChecked, colorChecked});
        selectedCircleGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Unlike the outer shape, this inner shape is rounded on all four corners whatever side
        // was asked for.
        selectedCircleGradientDrawable.setCornerRadii(createCornerRadii(ThemeManager.RoundingSide.ALL, res.getDimension(R.dimen.rounded_rect_corners)));

        int paddingInner = res.getDimensionPixelOffset(R.dimen.radio_inner_padding);
        Drawable[] selectedLayerDrawables = {selectedInnerDrawable, selectedCircleGradientDrawable};
        LayerDrawable selectedLayersDrawable = new LayerDrawable(selectedLayerDrawables);
        // Layer 1 is inset twice as much horizontally as vertically. With a paddingInner of 4 px
        // it sits 8 px from the left and right edges and 4 px from the top and bottom of the outer
        // rectangle.
        selectedLayersDrawable.setLayerInset(1, paddingInner * 2, paddingInner, paddingInner * 2, paddingInner);

        // This entry is reached only when the view is checked but not selected, since the selected
        // entry above matches first.
        bgStateSelector.addState(new int[]{android.R.attr.state_checked}, selectedLayersDrawable);

        GradientDrawable selectedPressedDrawable = new GradientDrawable();
        selectedPressedDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedPressedDrawable.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), bgColor);
        selectedPressedDrawable.setCornerRadii(createCornerRadii(side, res.getDimension(R.dimen.rounded_rect_corners)));
        selectedPressedDrawable.setColor(bgColor);

        GradientDrawable selectedPressedGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{res.getColor(R.color.scheme_color_light_gray), res.getColor(R.color.scheme_color_light_gray)});
        selectedPressedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedPressedGradientDrawable.setCornerRadii(createCornerRadii(ThemeManager.RoundingSide.ALL, res.getDimension(R.dimen.rounded_rect_corners)));

        Drawable[] selectedPressedDrawables = {selectedPressedDrawable, selectedPressedGradientDrawable};
        LayerDrawable selectedPressedLayerDrawable = new LayerDrawable(selectedPressedDrawables);
        selectedPressedLayerDrawable.setLayerInset(1, paddingInner * 2, paddingInner, paddingInner * 2, paddingInner);

        // This entry is reached only when the view is pressed while neither selected nor checked.
        bgStateSelector.addState(new int[]{android.R.attr.state_pressed}, selectedPressedLayerDrawable);

        GradientDrawable notSelectedDrawable = new GradientDrawable();
        notSelectedDrawable.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), bgColor);
        notSelectedDrawable.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        notSelectedDrawable.setColor(bgColor);
        // This entry catches any remaining unselected state, such as one that is neither checked
        // nor pressed.
        bgStateSelector.addState(new int[]{-android.R.attr.state_selected}, notSelectedDrawable);

        return bgStateSelector;
    }

    /**
     * This rounded background has no stroke and is keyed on the checked state. A checked view
     * shows colorSelected; otherwise a pressed view shows colorSelectedPressed, and any other view
     * shows colorNotSelected.
     */
    public static Drawable createTabletMainBtnsBgSelector(Context context, int strokeColor, int colorNotSelected, int colorSelectedPressed, int colorSelected, ThemeManager.RoundingSide side) {
        Resources res = context.getResources();
        StateListDrawable bgStateSelector = new StateListDrawable();
        float bgCornersRadius = ThemeManager.RoundingSide.NONE.equals(side) ? 0
                : res.getDimension(R.dimen.rounded_rect_corners);

        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        selectedDrawable.setColor(colorSelected);
        // This entry is added before the pressed entry so that a checked view keeps colorSelected
        // while it is being pressed.
        bgStateSelector.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);

        GradientDrawable selectedPressedDrawable = new GradientDrawable();
        selectedPressedDrawable.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        selectedPressedDrawable.setColor(colorSelectedPressed);
        bgStateSelector.addState(new int[]{android.R.attr.state_pressed}, selectedPressedDrawable);

        GradientDrawable notSelectedDrawable = new GradientDrawable();
        notSelectedDrawable.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        notSelectedDrawable.setColor(colorNotSelected);
        // An unchecked view that is not pressed falls to this entry.
        bgStateSelector.addState(new int[]{-android.R.attr.state_checked}, notSelectedDrawable);

        return bgStateSelector;
    }

    /**
     * This single-entry selector draws a shape stroked with color and filled with colorSelected,
     * but only while the view is unchecked. A checked view matches no entry, so nothing is drawn.
     */
    public static Drawable createTabletMainLayoutBtnBg(Context context, int color, int colorSelected) {
        Resources res = context.getResources();
        StateListDrawable bgStateSelector = new StateListDrawable();
        GradientDrawable notSelectedDrawable = new GradientDrawable();

        notSelectedDrawable.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), color);
        notSelectedDrawable.setColor(colorSelected);
        bgStateSelector.addState(new int[]{-android.R.attr.state_checked}, notSelectedDrawable);
        return bgStateSelector;
    }


    /**
     * This rounded rectangle has three looks. A disabled view uses strokeColorNotEnabled; an
     * enabled view uses strokeColor with a bgColor fill, or a bgColorPressed fill while pressed.
     */
    public static Drawable createRectSimpleRectBgSelector(Context context, int strokeColor, int bgColor, int bgColorPressed, int strokeColorNotEnabled, ThemeManager.RoundingSide side) {
        Resources res = context.getResources();
        StateListDrawable bg = new StateListDrawable();

        float bgCornersRadius = ThemeManager.RoundingSide.NONE.equals(side) ?
                0 : res.getDimension(R.dimen.rounded_rect_corners);

        GradientDrawable bgDrawableNotEnabled = new GradientDrawable();
        bgDrawableNotEnabled.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColorNotEnabled);
        bgDrawableNotEnabled.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        bgDrawableNotEnabled.setColor(bgColor);
        // This entry is listed first so that a disabled view shows this shape even while pressed.
        bg.addState(new int[]{-android.R.attr.state_enabled}, bgDrawableNotEnabled);

        GradientDrawable bgDrawableUnpressed = new GradientDrawable();
        bgDrawableUnpressed.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColor);
        bgDrawableUnpressed.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        bgDrawableUnpressed.setColor(bgColor);
        bg.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, bgDrawableUnpressed);

        GradientDrawable bgDrawablePressed = new GradientDrawable();
        bgDrawablePressed.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColor);
        bgDrawablePressed.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        bgDrawablePressed.setColor(bgColorPressed);
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, bgDrawablePressed);

        return bg;
    }

    /**
     * One stroked, rounded shape is wrapped in a selector whose empty state set matches every view
     * state, so the look never changes with state.
     */
    public static Drawable createRectSimpleRectBg(Context context, int strokeColor, int bgColor, ThemeManager.RoundingSide side) {
        Resources res = context.getResources();
        StateListDrawable bg = new StateListDrawable();

        float bgCornersRadius = ThemeManager.RoundingSide.NONE.equals(side) ?
                0 : res.getDimension(R.dimen.rounded_rect_corners);

        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColor);
        bgDrawable.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        bgDrawable.setColor(bgColor);
        bg.addState(new int[]{}, bgDrawable);

        return bg;
    }

    /**
     * This rounded rectangle has two looks. A disabled view uses disableStrokeColor and
     * disableBgColor, and every other state uses strokeColor and bgColor.
     */
    public static Drawable createRectSimpleRectBgWithDisableState(Context context, int strokeColor,
                                                                  int bgColor, int disableBgColor,
                                                                  int disableStrokeColor,
                                                                  ThemeManager.RoundingSide side) {
        Resources res = context.getResources();
        StateListDrawable bg = new StateListDrawable();

        float bgCornersRadius = ThemeManager.RoundingSide.NONE.equals(side)
                ? 0 : res.getDimension(R.dimen.rounded_rect_corners);

        GradientDrawable bgDrawableNotEnabled = new GradientDrawable();
        bgDrawableNotEnabled.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), disableStrokeColor);
        bgDrawableNotEnabled.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        bgDrawableNotEnabled.setColor(disableBgColor);
        bg.addState(new int[]{-android.R.attr.state_enabled}, bgDrawableNotEnabled);

        GradientDrawable bgDrawableEnabled = new GradientDrawable();
        bgDrawableEnabled.setStroke(res.getDimensionPixelOffset(R.dimen.stroke_size), strokeColor);
        bgDrawableEnabled.setCornerRadii(createCornerRadii(side, bgCornersRadius));
        bgDrawableEnabled.setColor(bgColor);
        // The empty state set matches any state, so this entry must stay after the disabled one or
        // it would hide it.
        bg.addState(new int[]{}, bgDrawableEnabled);

        return bg;
    }

    /**
     * A disabled view gets disableColor whatever its checked state. An enabled and checked view
     * gets checkedColor, and an enabled unchecked view gets unCheckedColor.
     */
    public static ColorStateList createColorCheckableSelector(int disableColor, int unCheckedColor, int checkedColor) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, // not enabled
                new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, // enabled and checked
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},  // enabled and not checked
        };

        // Colors pair with states by index, so this order must match the states array above.
        int[] colors = new int[]{
                disableColor,
                checkedColor,
                unCheckedColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * A selected view gets selectedColor and an unselected one gets notSelectedColor.
     */
    public static ColorStateList createColorSelectableSelector(int notSelectedColor, int selectedColor) {

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{-android.R.attr.state_selected} // not selected
        };

        int[] colors = new int[]{
                selectedColor,
                notSelectedColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * A disabled view gets colorDisable even while pressed. An enabled view gets color, or
     * colorPressed while pressed.
     */
    public static ColorStateList createColorSimpleSelector(int colorDisable, int color, int colorPressed) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}
        };

        int[] colors = new int[]{
                colorDisable,
                color,
                colorPressed
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Colors depend only on the enabled state: disableColor when disabled and enableColor
     * otherwise.
     */
    public static ColorStateList createColorContactActionViewSelector(int disableColor,
                                                                      int enableColor) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                disableColor,
                enableColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Builds the eight-value array that GradientDrawable.setCornerRadii expects, holding an x and
     * a y radius for each corner in the order top-left, top-right, bottom-right, bottom-left. For
     * example, TOP with a radius of 8 gives {8, 8, 8, 8, 0, 0, 0, 0}, and LEFT rounds the first
     * and last corners. A null side makes the switch throw a NullPointerException.
     */
    public static float[] createCornerRadii(ThemeManager.RoundingSide roundingSide, float cornersRadius) {
        // The array starts as all zeros, which is the result for any side that no case handles.
        float[] radii = {0, 0, 0, 0, 0, 0, 0, 0};

        switch (roundingSide) {
            case ALL:
                radii = new float[]{cornersRadius, cornersRadius,
                        cornersRadius, cornersRadius,
                        cornersRadius, cornersRadius,
                        cornersRadius, cornersRadius};
                break;
            case TOP:
                radii = new float[]{
                        cornersRadius, cornersRadius,
                        cornersRadius, cornersRadius,
                        0, 0,
                        0, 0};
                break;
            case BOTTOM:
                radii = new float[]{
                        0, 0,
                        0, 0,
                        cornersRadius, cornersRadius,
                        cornersRadius, cornersRadius
                };
                break;
            case LEFT:
                radii = new float[]{
                        cornersRadius, cornersRadius,
                        0, 0,
                        0, 0,
                        cornersRadius, cornersRadius
                };
                break;
            case RIGHT:
                radii = new float[]{
                        0, 0,
                        cornersRadius, cornersRadius,
                        cornersRadius, cornersRadius,
                        0, 0
                };
                break;
            case NONE:
                radii = new float[]{
                        0, 0,
                        0, 0,
                        0, 0,
                        0, 0
                };
                break;
        }
        return radii;
    }

    /**
     * Builds a plain shape with the given fill, all four corners rounded by the
     * et_password_bottom_corners dimension, and a stroke_color stroke.
     */
    public static Drawable createColoredBg(int color, Resources res) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(res.getDimensionPixelOffset(R.dimen.et_password_bottom_corners));
        d.setColor(color);
        // getDimensionPixelSize rounds the stroke width and gives at least one pixel for a
        // non-zero size. The other builders here use getDimensionPixelOffset, which truncates
        // instead.
        d.setStroke(res.getDimensionPixelSize(R.dimen.stroke_size), res.getColor(R.color.stroke_color));
        return d;
    }

    /**
     * Loads an icon and tints it colorDisable when disabled and colorEnable otherwise.
     */
    public static Drawable createDrawableSelector(Context context, int drawableResource, int colorDisable, int colorEnable) {
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors = new int[]{
                colorDisable,
                colorEnable
        };

        Drawable icon = ContextCompat.getDrawable(context, drawableResource);
        // mutate gives this drawable its own state, so the tint is not shared with other drawables
        // loaded from the same resource. wrap lets DrawableCompat apply the tint list.
        Drawable wrappedDrawable = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTintList(wrappedDrawable, new ColorStateList(states, colors));

        return wrappedDrawable;
    }

    /**
     * This overload adds a third color for selection. A disabled view gets colorDisable, an
     * enabled and selected view gets colorSelected, and any other enabled view gets colorEnable.
     */
    public static Drawable createDrawableSelector(Context context, int drawableResource, int colorDisable, int colorEnable, int colorSelected) {
        // The selected entry must come before the plain enabled entry, because the enabled-only
        // set also matches a selected view and would win if listed first.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled}, //disable
                new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, //selected
                new int[]{android.R.attr.state_enabled}  // enable

        };

        int[] colors = new int[]{
                colorDisable,
                colorSelected,
                colorEnable
        };

        Drawable icon = ContextCompat.getDrawable(context, drawableResource);
        Drawable wrappedDrawable = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTintList(wrappedDrawable, new ColorStateList(states, colors));

        return wrappedDrawable;
    }

    /**
     * Renders one line of text into a bitmap drawable sized tightly to it. The text is 14 sp, uses
     * the typeface from AOApplication.getHelveticaRegularTypeface, and is colored from the color
     * resource id passed as color.
     */
    public static BitmapDrawable createTextDrawable(Context context, Resources res, String text, int color) {

        Paint textPaint = new Paint();

        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Utils.spToPx(14, context));
        textPaint.setColor(res.getColor(color));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(AOApplication.getHelveticaRegularTypeface(context));

        // ascent is negative above the baseline, so negating it gives the distance from the top of
        // the bitmap down to the baseline.
        float baseline = -textPaint.ascent();
        // Adding 0.5 before truncating rounds to the nearest pixel, so 37.4 becomes 37 and 37.6
        // becomes 38. An empty text measures 0 wide, and createBitmap then throws for the zero
        // width.
        int width = (int) (textPaint.measureText(text) + 0.5f); // round
        // The height spans from the top of the ascent to the bottom of the descent below the
        // baseline, rounded the same way as the width.
        int height = (int) (baseline + textPaint.descent() + 0.5f);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawText(text, 0.0f, baseline, textPaint);
        return new BitmapDrawable(res, image);
    }
}
