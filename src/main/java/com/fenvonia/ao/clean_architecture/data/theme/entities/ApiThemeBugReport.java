/*
 * Jackson-serializable report that bundles a theme request's URL and parameters, the
 * ApiGetCompanyTheme response received, the app's version and type, and a cause text.
 */
package com.fenvonia.ao.clean_architecture.data.theme.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiThemeBugReport {

    @JsonProperty("type")
    public String type;

    @JsonProperty("requestURL")
    public String requestURL;

    @JsonProperty("requestParameters")
    public ApiThemeRequestParameters requestParameters;

    @JsonProperty("response")
    public ApiGetCompanyTheme response;

    @JsonProperty("appVersion")
    public String appVersion;

    @JsonProperty("appType")
    public String appType;

    @JsonProperty("cause")
    public String cause;
}
