/*
 * Read-only holder for app version data. Jackson fills the private fields directly through the
 * annotations, since no setters exist, and each getter returns one value unchanged.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AppVersionInfo {

    @JsonProperty("AppVersion")
    private String mAppVersion;
    @JsonProperty("AppUrl")
    private String mAppUrl;
    /**
     * The flag stays the raw response string; callers must interpret its value themselves.
     */
    @JsonProperty("ForceUpdateFlag")
    private String mForceUpdateFlag;
    @JsonProperty("AppInstructions")
    private String mAppInstructions;
    @JsonProperty("PrevAppVersion")
    private String mPrevAppVersion;

    public String getAppVersion() {
        return mAppVersion;
    }


    public String getForceUpdateFlag() {
        return mForceUpdateFlag;
    }

    public String getAppUrl() {
        return mAppUrl;
    }

    public String getAppInstructions() {
        return mAppInstructions;
    }

    public String getPrevAppVersion() {
        return mPrevAppVersion;
    }
}
