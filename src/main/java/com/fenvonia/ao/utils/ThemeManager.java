/*
 * Holds the app's color theme as hex strings inside one GetCompanyThemeResult and turns them into
 * Android backgrounds and color selectors for widgets. The constructor starts a background thread
 * that reads the stored theme from the content provider, swaps in the mapped settings object and
 * posts an event on the bus. applyTheme also swaps the object, while resetToDefault overwrites
 * part of it in place. Color getters parse the stored string on every call and setters store ints
 * back as hex, so each apply* method uses whatever settings are current when it runs and passes
 * them, with a RoundingSide, to Drawing.
 */
package com.fenvonia.ao.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.data.theme.entities.ThemeMapper;
import com.fenvonia.ao.eventbus.BusProvider;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.ui.views.contactactionslayout.ContactActionRoundView;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

    public static final String LOGO_NAME_MAIN = "logo.png";
    public static final String LOGO_NAME_THUMB = "logo-thumb.png";
    private static final String LOGO_MOBILE_SMALL = "logo-mob-retina.png";
    private static final String LOGO_TABLET_SMALL = "logo-tab-retina.png";


    private static final String TAG = "ThemeManager";
    /**
     * The settings object that every getter reads and every setter writes. It is replaced outright
     * by applyTheme and by the loader thread in reset, so a reference taken earlier from
     * getAllSettings can point at an object the manager no longer uses.
     */
    private GetCompanyThemeResult mThemeSettings;
    /**
     * Starts false and becomes true when a theme comes from the provider or applyTheme.
     * resetToDefault sets it back to false.
     */
    private boolean mIsLoaded;
    private Resources mResources;
    /**
     * Application context, used for drawables and resource colors. isClientAsContactsRadioButton
     * casts it to AOApplication, so the application class must be that type.
     */
    private Context mContext;

    /**
     * Starts with a freshly constructed settings object, so until the loader thread finishes, the
     * getters return whatever that empty object holds.
     */
    public ThemeManager(Context context) {
        mResources = context.getResources();
        mContext = context.getApplicationContext();
        mThemeSettings = new GetCompanyThemeResult();
        reset(context);
    }


    /**
     * Each color getter parses the stored hex string again on each call, so a setter or a reload
     * takes effect on the very next call without caching.
     */
    public int getBorderColor() {
        return ColorUtils.parseColor(mThemeSettings.getBorderColor());
    }

    public int getColor() {
        return ColorUtils.parseColor(mThemeSettings.getColor());
    }

    public int getColorDisabled() {
        return ColorUtils.parseColor(mThemeSettings.getColorDisabled());
    }

    public int getNavBtnHighlightColor() {
        return ColorUtils.parseColor(mThemeSettings.getNavBtnHighlightColor());
    }

    public int getSliderRangeBgColor() {
        return ColorUtils.parseColor(mThemeSettings.getSliderRangeBgColor());
    }

    public int getWidgetHoverBgColor() {
        return ColorUtils.parseColor(mThemeSettings.getWidgetHoverBgColor());
    }

    public int getBorderDisabledColor() {
        return ColorUtils.parseColor(mThemeSettings.getBorderDisabledColor());
    }

    public int getNavBtnColor() {return ColorUtils.parseColor(mThemeSettings.getNavBtnColor());}

    public String getLogoRoot() {
        return mThemeSettings.getLogo();
    }

    /**
     * The stored alpha is on a 0–100 scale: 100 gives 1.0 and 50 gives 0.5. setLogoAlpha stores
     * its argument unscaled, so a value set there comes back divided by 100.
     */
    public float getLogoAlpha() {
        return mThemeSettings.getLogoAlpha() / 100.0F;
    }

    public int getWidgetActiveBgColor() {
        return ColorUtils.parseColor(mThemeSettings.getWidgetActiveBgColor());
    }

    public int getBgColor() {
        return ColorUtils.parseColor(mThemeSettings.getBgColor());
    }

    /**
     * Raw getters return the stored string exactly as held, with no parsing, for callers that need
     * the hex text itself.
     */
    public String getRawBorderColor() {
        return mThemeSettings.getBorderColor();
    }

    public String getRawColor() {
        return mThemeSettings.getColor();
    }

    public String getRawColorDisabled() {
        return mThemeSettings.getColorDisabled();
    }

    public String getRawColorNavBtnHighlight() {
        return mThemeSettings.getNavBtnHighlightColor();
    }

    public String getRawSliderRangeBgColor() {
        return mThemeSettings.getSliderRangeBgColor();
    }

    public String getRawWidgetHoverBgColor() {
        return mThemeSettings.getWidgetHoverBgColor();
    }

    public String getRawBorderDisabledColor() {
        return mThemeSettings.getBorderDisabledColor();
    }

    public String getColorRawNavBtn() {return mThemeSettings.getNavBtnColor(); }

    public String getRawWidgetActiveBgColor() {
        return mThemeSettings.getWidgetActiveBgColor();
    }

    public String getRawBgColor() {
        return mThemeSettings.getBgColor();
    }

    /**
     * Setters convert the int color to a hex string through ColorUtils, so a value always passes
     * through its string form before a getter parses it back.
     */
    public void setBgColor(int bgColor) {
        mThemeSettings.setBgColor(ColorUtils.intColorToHex(bgColor));
    }

    public void setBorderColor(int borderColor) {
        mThemeSettings.setBorderColor(ColorUtils.intColorToHex(borderColor));
    }

    public void setBorderDisabledColor(int borderDisabledColor) {
        mThemeSettings.setBorderDisabledColor(ColorUtils.intColorToHex(borderDisabledColor));
    }

    public void setNavBtnHighlightColor(int colorNavBtnHighlight) {
            mThemeSettings.setNavBtnHighlightColor(ColorUtils.intColorToHex(colorNavBtnHighlight));
    }

    public void setNavBtnColor(int color) {mThemeSettings.setNavBtnColor(ColorUtils.intColorToHex(color));}

    public void setColor(int color) {
            mThemeSettings.setColor(ColorUtils.intColorToHex(color));
    }

    public void setColorDisabled(int color) {
        mThemeSettings.setColorDisabled(ColorUtils.intColorToHex(color));
    }

    /**
     * Stores the decimal text of the int, so 42 is kept as "42" and getLogoRoot returns that
     * string.
     */
    public void setLogoRoot(int logoRoot) {
        mThemeSettings.setLogo(String.valueOf(logoRoot));
    }

    public void setLogoAlpha(float logoAlpha) {
        mThemeSettings.setLogoAlpha(logoAlpha);
    }

    public void setSliderRangeBgColor(int sliderRangeBgColor) {
        mThemeSettings.setSliderRangeBgColor(ColorUtils.intColorToHex(sliderRangeBgColor));
    }

    public void setWidgetActiveBgColor(int widgetActiveBgColor) {
        mThemeSettings.setWidgetActiveBgColor(ColorUtils.intColorToHex(widgetActiveBgColor));
    }

    public void setWidgetHoverBgColor(int widgetHoverBgColor) {
        mThemeSettings.setWidgetHoverBgColor(ColorUtils.intColorToHex(widgetHoverBgColor));
    }

    /**
     * Returns the live object, not a copy, so changes made through it show up in every getter.
     */
    public GetCompanyThemeResult getAllSettings() {
        return mThemeSettings;
    }

    /**
     * Keeps the caller's object itself. Later setter calls therefore modify that same instance.
     */
    public void applyTheme(GetCompanyThemeResult settings) {
        mThemeSettings = settings;
        mIsLoaded = true;
    }

    /**
     * Writes into the current object in place and touches only six colors plus the logo and its
     * alpha. Background, nav button, disabled border and active widget colors keep their previous
     * values. Alpha 0 makes getLogoAlpha return 0.
     */
    public void resetToDefault() {
        mIsLoaded = false;
        mThemeSettings.setBorderColor("#720EA4");
        mThemeSettings.setColor("#720EA4");
        mThemeSettings.setColorDisabled("#aaaaaa");
        mThemeSettings.setNavBtnHighlightColor("#720EA4");
        mThemeSettings.setWidgetHoverBgColor("#720EA4");
        mThemeSettings.setSliderRangeBgColor("#720EA4");
        mThemeSettings.setLogo(null);
        mThemeSettings.setLogoAlpha(0.f);
    }

    public boolean isLoaded() {
        return mIsLoaded;
    }


    /**
     * Returns at once, and the query runs on a new thread. When the cursor has no rows, the
     * settings and the loaded flag stay as they were. The posted event is a new empty
     * GetCompanyThemeResult, not the loaded data, so listeners receive only a signal and read the
     * values through this manager.
     */
    public void reset(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = context.getContentResolver().query(AoContract.ThemeSettingsContract.CONTENT_URI, null, null, null, null);
                if (cursor != null) {
                    // Positions the cursor on the first row, which is the one the mapper reads.
                    // Any further rows are ignored.
                    cursor.moveToFirst();
                    if (cursor.getCount() > 0) {
                        ThemeMapper settingsMapper = new ThemeMapper();
                        mThemeSettings = settingsMapper.transform(cursor);
                        mIsLoaded = true;
                        BusProvider.getInstance().post(new GetCompanyThemeResult());
                    }

                    // Closed whether or not a row was found.
                    cursor.close();
                }
            }
        }).start();
    }


    /**
     * Styles segmented bars: within each layout, the visible children get a background rounded
     * according to their position. Every child is cast to TextView, so any other view type throws
     * ClassCastException. A null layout returns from the method, so the layouts after it are left
     * unstyled.
     */
    public void applyThemeBtnsSequence(LinearLayout... views) {

        for (LinearLayout view : views) {
            List<View> viewsToRemove = new ArrayList<>();

            if (view == null) {
                return;
            }

            int childCount = view.getChildCount();

            // hidden children are taken out so that rounding is computed over visible ones only
            for (int childIndex = 0; childIndex < childCount; childIndex++) {
                TextView child = (TextView) view.getChildAt(childIndex);
                if (child == null) {
                    continue;
                }
                int visibility = child.getVisibility();

                if (visibility != LinearLayout.VISIBLE) {
                    // The original index is saved in the tag so the view can be put back at the
                    // same slot later. Any tag the child already had is overwritten.
                    child.setTag(String.valueOf(childIndex));
                    viewsToRemove.add(child);
                    continue;
                }
            }

            // Removal happens after the scan, because removing while indexing would shift the
            // positions still to be read.
            for (View viewToRemove : viewsToRemove) {
                view.removeView(viewToRemove);
            }

            // Recounted so that the first and last indices refer to visible children only.
            childCount = view.getChildCount();
            for (int childIndex = 0; childIndex <= childCount - 1; childIndex++) {
                TextView child = (TextView) view.getChildAt(childIndex);

                int orientation = view.getOrientation();
                RoundingSide side = RoundingSide.NONE;

                // Horizontal case: a lone child gets ALL, the first gets LEFT, the last gets RIGHT
                // and the middle ones get NONE; three visible children give LEFT, NONE, RIGHT. The
                // clients radio button gets ALL wherever it sits. Vertical case: index 0 is
                // checked first, so a lone child gets TOP, not ALL.
                if (orientation == LinearLayout.HORIZONTAL) {
                    if (isClientAsContactsRadioButton(child)) {
                        side = RoundingSide.ALL;
                    } else {
                        if (childCount - 1 == 0) {
                            side = RoundingSide.ALL;
                        } else if (childIndex == 0) {
                            side = RoundingSide.LEFT;
                        } else if (childIndex == childCount - 1) {
                            side = RoundingSide.RIGHT;
                        }
                    }
                } else {
                    if (childIndex == 0) {
                        side = RoundingSide.TOP;
                    } else if (childIndex == childCount - 1) {
                        side = RoundingSide.BOTTOM;
                    }
                }
                child.setBackground(
                        Drawing.createRectSelectableCheckableBgSelector(mContext, getBorderColor(), Color.WHITE, getWidgetHoverBgColor(), getNavBtnHighlightColor(), side));
                child.setTextColor(Drawing.createColorCheckableSelector(Color.LTGRAY, getColor(), Color.WHITE));
            }

            // put hidden children back at their original positions
            for (View removedView : viewsToRemove) {
                // Views are re-added in ascending original index, so each insert index is valid at
                // that point. With A hidden at 0, B visible and C hidden at 2, the layout becomes
                // [B], then [A, B], then [A, B, C].
                view.addView(removedView, Integer.parseInt(removedView.getTag().toString()));
            }
        }
    }

    /**
     * True only for a RadioButton with the clients id whose text equals the localised
     * relationships label.
     */
    private boolean isClientAsContactsRadioButton(TextView child) {
        String clientBtnLocalisedText = ((AOApplication) mContext).getLocalisedString(R.string.nav_relationships);
        return child instanceof RadioButton && child.getId() == R.id.rbtn_clients && child.getText().equals(clientBtnLocalisedText);
    }

    /**
     * Ignores its argument and answers from UserController alone.
     */
    private boolean hasNoPrivateArea(TextView child) {
        return UserController.hasNoPrivateArea();
    }

    /**
     * Every child is cast to Button and there is no null check, so the group must hold Buttons
     * only.
     */
    public void applyThemeRoundFilters(ViewGroup filters) {
        Button child;
        int childCount = filters.getChildCount();
        for (int i = 0; i < childCount; i++) {
            child = (Button) filters.getChildAt(i);
            child.setBackground(
                    Drawing.createRoundCheckableBgSelector(mContext,
                            getBorderColor(),
                            getColorDisabled(),
                            Color.WHITE,
                            getWidgetHoverBgColor(),
                            Color.WHITE));
            child.setTextColor(Drawing.createColorCheckableSelector(Color.LTGRAY, Color.LTGRAY, getColor()));
        }
    }

    /**
     * Child 1 of each group must be a TextView, the amount label. Apart from the disabled color,
     * the colors come from app resources rather than the theme.
     */
    public void applyThemeComplexBtns(boolean isValueSum, ViewGroup... viewGroups) {

        for (ViewGroup viewGroup : viewGroups) {
            if (viewGroup == null) {
                continue;
            }

            int amountTextColor = ContextCompat.getColor(mContext, R.color.scheme_color_title);
            int whiteColor = ContextCompat.getColor(mContext, R.color.background_white);
            int pressedBgColor = ContextCompat.getColor(mContext, R.color.scheme_color_main_darkToLight);

            TextView amount = (TextView) viewGroup.getChildAt(1);
            amount.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, amountTextColor, Color.WHITE));

            viewGroup.setBackground(Drawing.createRectSimpleRectBgSelector(mContext,
                    whiteColor,
                    whiteColor,
                    pressedBgColor,
                    getColorDisabled(),
                    RoundingSide.NONE));
        }
    }

    /**
     * Uses the theme's main color for the icon and name text.
     */
    public void applyThemeContactActionView(ContactActionRoundView... roundViews) {
        applyThemeContactActionView(getColor(), roundViews);
    }

    /**
     * Child 0 is the icon and child 1 is the name; both share one selector built from the disabled
     * color and the given color.
     */
    public void applyThemeContactActionView(int iconTextColor, ContactActionRoundView... roundViews) {

        for (ViewGroup roundView : roundViews) {
            if (roundView == null) {
                continue;
            }

            TextView icon = (TextView) roundView.getChildAt(0);
            TextView name = (TextView) roundView.getChildAt(1);

            ColorStateList colorSelector = Drawing.createColorContactActionViewSelector(getColorDisabled(), iconTextColor);
            icon.setTextColor(colorSelector);
            name.setTextColor(colorSelector);
        }
    }

    /**
     * The text color is replaced only when it currently equals the resource main color or the
     * theme color, or when the button is disabled, so custom text colors survive. The background,
     * rounded on all sides, is always replaced.
     */
    public void applyThemeRoundedBtns(TextView... btns) {

        for (TextView btn : btns) {
            if (btn == null) {
                continue;
            }
            if (btn.getCurrentTextColor() == mResources.getColor(R.color.scheme_color_main) ||
                    btn.getCurrentTextColor() == getColor() || !btn.isEnabled()) {
                btn.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, getColor(), Color.WHITE));
            }
            btn.setBackground(Drawing.createRectSimpleRectBgSelector(mContext, getBorderColor(), Color.WHITE,
                    getWidgetHoverBgColor(), getColorDisabled(), RoundingSide.ALL));
        }
    }

    /**
     * Same test as applyThemeRoundedBtns, but white and the theme color trade places in the text
     * selector. The background uses the hover color in the first two slots, then white and the
     * border color.
     */
    public void applyThemeRoundedBtnsLogin(TextView... btns) {

        for (TextView btn : btns) {
            if (btn == null) {
                continue;
            }
            if (btn.getCurrentTextColor() == mResources.getColor(R.color.scheme_color_main) ||
                    btn.getCurrentTextColor() == getColor() || !btn.isEnabled()) {
                btn.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, Color.WHITE, getColor()));
            }
            btn.setBackground(Drawing.createRectSimpleRectBgSelector(mContext, getWidgetHoverBgColor(), getWidgetHoverBgColor(),
                    Color.WHITE, getBorderColor(), RoundingSide.ALL));
        }
    }

    /**
     * Like applyThemeRoundedBtns without rounding, and the text color is replaced unconditionally.
     */
    public void applyThemeBtns(TextView... btns) {

        for (TextView btn : btns) {
            if (btn == null) {
                continue;
            }
            btn.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, getColor(), Color.WHITE));
            btn.setBackground(Drawing.createRectSimpleRectBgSelector(mContext, getBorderColor(), Color.WHITE, getWidgetHoverBgColor(), getColorDisabled(), RoundingSide.NONE));
        }
    }


    /**
     * Stroke, fill and text colors come from app resources; only the disabled and hover colors
     * follow the theme. The text is also set to bold.
     */
    public void applyThemeRoundBtns(TextView... btns) {

        for (TextView btn : btns) {
            if (btn == null) {
                continue;
            }

            int whiteColor = ContextCompat.getColor(mContext, R.color.foreground_white);
            int strokeColor = ContextCompat.getColor(mContext, R.color.stroke_color);

            int textColor = ContextCompat.getColor(mContext, R.color.scheme_color_title);

            btn.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, textColor, Color.WHITE));
            btn.setTypeface(null, Typeface.BOLD);
            btn.setBackground(Drawing.createRoundSimpleBgSelector(mContext, strokeColor, getColorDisabled(),
                    whiteColor, getWidgetHoverBgColor()));
        }
    }


    /**
     * Applies the theme's main color as the normal text state, with light gray and white in the
     * other selector slots.
     */
    public void applyThemeTextColor(TextView... textControl) {

        for (TextView textView : textControl) {
            if (textView == null) {
                continue;
            }
            textView.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, getColor(), Color.WHITE));
        }
    }

    /**
     * Same selector as applyThemeTextColor, but with the caller's color in place of the theme
     * color.
     */
    public void applyTextColor(int color, TextView... textControl) {

        for (TextView textView : textControl) {
            if (textView == null) {
                continue;
            }
            textView.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, color, Color.WHITE));
        }
    }

    /**
     * The theme color fills two selector slots, paired with the resource stroke and white colors.
     */
    public void applyThemePinCodeIndicators(TextView... indicators) {

        for (TextView indicator : indicators) {

            if (indicator == null) {
                continue;
            }

            int strokeColor = ContextCompat.getColor(mContext, R.color.stroke_color);
            int whiteColor = ContextCompat.getColor(mContext, R.color.foreground_white);

            indicator.setBackground(Drawing.createRoundSimpleBgSelector(mContext,
                    strokeColor, getColor(), whiteColor, getColor()));
        }
    }


    /**
     * Each view's text must be a parsable color string such as "#002333". Its background is filled
     * with that color and the text color is chosen by ColorUtils to contrast with it.
     */
    public void applyUiForColorIndicatorView(TextView... viewsColor) {

        for (TextView viewColor : viewsColor) {
            if (viewColor == null) {
                continue;
            }
            viewColor.setBackground(Drawing.createColoredBg(ColorUtils.parseColor(viewColor.getText().toString()), mResources));
            viewColor.setTextColor(ColorUtils.detectTextColorDependingOnBg(ColorUtils.parseColor(viewColor.getText().toString())));
        }
    }

    /**
     * Each tab must contain views with the ids tab_icon and tab_title, and null tabs are not
     * skipped.
     */
    public void applyThemeMobileTabs(ViewGroup... mobileTabs) {

        for (ViewGroup mobileTab : mobileTabs) {

            mobileTab.setBackground(Drawing.createRectSelectableCheckableBgSelector(mContext, Color.WHITE, Color.WHITE, getWidgetHoverBgColor(), getNavBtnHighlightColor(),
                    RoundingSide.NONE));

            TextView icon = mobileTab.findViewById(R.id.tab_icon);
            icon.setTextColor(Drawing.createColorSelectableSelector(getColor(), Color.WHITE));

            TextView title = mobileTab.findViewById(R.id.tab_title);
            title.setTextColor(Drawing.createColorSelectableSelector(getColor(), Color.WHITE));
        }
    }

    /**
     * Light gray and the slider range color, rounded on all sides, become the SeekBar background.
     */
    public void applyThemeSlider(SeekBar... sliders) {

        for (SeekBar slider : sliders) {
            slider.setBackground(Drawing.createRectSimpleRectBg(mContext, Color.LTGRAY, getSliderRangeBgColor(), RoundingSide.ALL));
        }
    }

    /**
     * Border color outline on white, rounded on all sides.
     */
    public void applyThemeEditText(EditText... editControls) {
        for (EditText editControl : editControls) {
            editControl.setBackground(Drawing.createRectSimpleRectBg(mContext, getBorderColor(), Color.WHITE, RoundingSide.ALL));
        }
    }

    /**
     * The arrays are paired by index, so homeImageIds needs at least as many entries as
     * actionsHome.
     */
    public void applyThemeRichEditorAction(int[] homeImageIds, ImageButton[] actionsHome) {
        for (int j = 0; j < actionsHome.length; j++) {
            actionsHome[j].setImageDrawable(Drawing.createDrawableSelector(mContext, homeImageIds[j], getColorDisabled(), getColor(), getNavBtnHighlightColor()));
        }
    }

    /**
     * Tells Drawing which sides of a background to round; applyThemeBtnsSequence picks one for
     * each child from its position.
     */
    public enum RoundingSide {
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        ALL,
        NONE
    }

    public enum LogoType {
        M,
        S,
        T
    }

    /**
     * Always returns the mobile retina name, whatever the device.
     */
    public String getSmallLogoLastUrlPart() {
        return LOGO_MOBILE_SMALL;
    }


    /**
     * Fixed hex defaults exposed as constants. resetToDefault does not read them and writes its
     * own literal values instead.
     */
    public class DefaultTheme {
        public static final String BORDER_COLOR_DISABLED = "#d8dee2";
        public static final String COLOR_DISABLED = "#d8dee2";
        public static final String COLOR_NAV_BTN = "#ffffff";

        public static final String WIDGET_HOVER_BG_COLOR = "#727d82";
        public static final String BG_COLOR = "#002333";
        public static final String COLOR_NAV_BTN_HIGHLIGHT = "#002333";
        public static final String WIDGET_ACTIVE_BG_COLOR = "#949494";
        public static final String BORDER_COLOR = "#002333";
        public static final String COLOR = "#002333";
        public static final String SLIDER_RANGE_BG_COLOR = "#002333";
    }

}
