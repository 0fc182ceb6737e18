package com.fenvonia.ao.eventbus.themingevents;

import com.fenvonia.ao.clean_architecture.data.theme.entities.ApiGetCompanyTheme;

/**
 * Holds the original company theme response from the back-end together with
 * the theme result used by the app.
 */
public class GetCompanyThemeGeneralResult {

    /**
     * Both fields are final and set once; the raw back-end response travels alongside the
     * converted result the app uses.
     */
    public final ApiGetCompanyTheme originalBrokenResponse;
    public final GetCompanyThemeResult companyThemeResult;

    public GetCompanyThemeGeneralResult(ApiGetCompanyTheme originalBrokenResponse, GetCompanyThemeResult companyThemeResult) {
        this.originalBrokenResponse = originalBrokenResponse;
        this.companyThemeResult = companyThemeResult;
    }
}
