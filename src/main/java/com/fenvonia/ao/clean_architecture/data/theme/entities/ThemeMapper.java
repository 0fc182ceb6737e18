/*
 * Builds a GetCompanyThemeResult from either of two sources: a server ApiGetCompanyTheme object or
 * a database Cursor row. The API path copies only non-empty strings, so setters for missing values
 * are skipped and the result keeps whatever defaults GetCompanyThemeResult starts with. The Cursor
 * path copies every column unconditionally, including nulls. The cb field of the API object is
 * used by neither path.
 */
package com.fenvonia.ao.clean_architecture.data.theme.entities;

import android.database.Cursor;
import android.text.TextUtils;

import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;

public class ThemeMapper {
    public GetCompanyThemeResult transform(ApiGetCompanyTheme apiGetCompanyTheme) {
        GetCompanyThemeResult companyThemeResult = new GetCompanyThemeResult();

        // TextUtils.isEmpty treats null and the empty string alike, so neither one is copied into
        // the result.
        if (!TextUtils.isEmpty(apiGetCompanyTheme.bgColor)) {
            companyThemeResult.setBgColor(apiGetCompanyTheme.bgColor);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.borderColor)) {
            companyThemeResult.setBorderColor(apiGetCompanyTheme.borderColor);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.borderDisabledColor)) {
            companyThemeResult.setBorderDisabledColor(apiGetCompanyTheme.borderDisabledColor);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.color)) {
            companyThemeResult.setColor(apiGetCompanyTheme.color);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.colorDisabled)) {
            companyThemeResult.setColorDisabled(apiGetCompanyTheme.colorDisabled);
        }

        // The quote stripping also writes back into the passed-in API object, so the caller's
        // instance changes as well; for example, '/img/logo.png' with its quotes becomes
        // /img/logo.png in both objects.
        if (!TextUtils.isEmpty(apiGetCompanyTheme.logo)) {
            //strip single quotes from the logo path
            apiGetCompanyTheme.logo = apiGetCompanyTheme.logo.replace("'", "");
            companyThemeResult.setLogo(apiGetCompanyTheme.logo);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.navBtnColor)) {
            companyThemeResult.setNavBtnColor(apiGetCompanyTheme.navBtnColor);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.navBtnHighlightColor)) {
            companyThemeResult.setNavBtnHighlightColor(apiGetCompanyTheme.navBtnHighlightColor);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.sliderRangeBgColor)) {
            companyThemeResult.setSliderRangeBgColor(apiGetCompanyTheme.sliderRangeBgColor);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.widgetActiveBgColor)) {
            companyThemeResult.setWidgetActiveBgColor(apiGetCompanyTheme.widgetActiveBgColor);
        }

        if (!TextUtils.isEmpty(apiGetCompanyTheme.widgetHoverBgColor)) {
            companyThemeResult.setWidgetHoverBgColor(apiGetCompanyTheme.widgetHoverBgColor);
        }
        // logoAlpha has no emptiness check because it is a primitive, so it is always copied,
        // including 0 when the server sent no value.
        companyThemeResult.setLogoAlpha(apiGetCompanyTheme.logoAlpha);
        return companyThemeResult;
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor on a row first. Every
     * named column must exist in the query, and the column names use underscores where the JSON
     * keys use hyphens.
     */
    public GetCompanyThemeResult transform(Cursor cursor) {
        GetCompanyThemeResult companyThemeResult = new GetCompanyThemeResult();
        companyThemeResult.setColor(cursor.getString(cursor.getColumnIndex("color")));
        companyThemeResult.setColorDisabled(cursor.getString(cursor.getColumnIndex("color_disabled")));
        companyThemeResult.setBgColor(cursor.getString(cursor.getColumnIndex("background_color")));
        companyThemeResult.setNavBtnColor(cursor.getString(cursor.getColumnIndex("color_nav_button")));
        companyThemeResult.setNavBtnHighlightColor(cursor.getString(cursor.getColumnIndex("color_nav_button_highlight")));
        companyThemeResult.setBorderColor(cursor.getString(cursor.getColumnIndex("border_color")));
        companyThemeResult.setBorderDisabledColor(cursor.getString(cursor.getColumnIndex("border_color_disabled")));
        companyThemeResult.setWidgetActiveBgColor(cursor.getString(cursor.getColumnIndex("widget_active_background_color")));
        companyThemeResult.setWidgetHoverBgColor(cursor.getString(cursor.getColumnIndex("widget_hover_background_color")));
        companyThemeResult.setSliderRangeBgColor(cursor.getString(cursor.getColumnIndex("slider_range_background_color")));
        // The logo path is used exactly as stored, without the quote stripping done in the API
        // path.
        companyThemeResult.setLogo(cursor.getString(cursor.getColumnIndex("logo_root")));
        companyThemeResult.setLogoAlpha(cursor.getFloat(cursor.getColumnIndex("logo_alpha")));
        return companyThemeResult;
    }
}
