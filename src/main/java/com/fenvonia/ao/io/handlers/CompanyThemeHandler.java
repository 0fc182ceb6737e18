/*
 * Stores a company theme result as one theme settings insert and applies the same theme to the
 * running app while parsing. The base handler calls parse, then applies the returned batch unless
 * it was canceled. The theme is applied inside parse itself, so it takes effect even when the
 * batch is later dropped.
 */
package com.fenvonia.ao.io.handlers;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.utils.Lists;

import java.util.ArrayList;

public class CompanyThemeHandler extends ContentProviderHandler<GetCompanyThemeResult> {

    /**
     * Holds the context as passed in, unlike the base class field, which keeps the application
     * context; it is used here only to reach the application's theme manager.
     */
    private Context mContext;

    public CompanyThemeHandler(Context context, ContentResolver resolver) {
        super(context, "com.alwaysorg.pl.provider", resolver);
        this.mContext = context;
    }

    @Override
    protected ArrayList<ContentProviderOperation> parse(final GetCompanyThemeResult themeSettings, ContentResolver resolver) {
        final ArrayList<ContentProviderOperation> batch = Lists.newArrayList();

        // A null result gives an empty batch, so nothing is inserted and no theme is applied.
        if (themeSettings != null) {
            final ContentValues values = new ContentValues(11);

            values.put("background_color", themeSettings.getBgColor());
            values.put("border_color", themeSettings.getBorderColor());
            values.put("border_color_disabled", themeSettings.getBorderDisabledColor());
            values.put("color", themeSettings.getColor());
            values.put("color_disabled", themeSettings.getColorDisabled());
            values.put("color_nav_button", themeSettings.getNavBtnColor());
            values.put("color_nav_button_highlight", themeSettings.getNavBtnHighlightColor());
            values.put("slider_range_background_color", themeSettings.getSliderRangeBgColor());
            values.put("widget_active_background_color", themeSettings.getWidgetActiveBgColor());
            values.put("widget_hover_background_color", themeSettings.getWidgetHoverBgColor());
            values.put("logo_root", themeSettings.getLogo());
            values.put("logo_alpha", themeSettings.getLogoAlpha());

            final AOApplication app = AOApplication.getApplication(mContext);
            app.getThemeManager().applyTheme(themeSettings);

            batch.add(ContentProviderOperation.newInsert(
                    AoContract.ThemeSettingsContract.CONTENT_URI).withValues(values).build());
        }

        return batch;
    }
}
