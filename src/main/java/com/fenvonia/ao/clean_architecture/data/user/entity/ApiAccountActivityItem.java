/*
 * Jackson target for one account-activity entry; UserEntityMapper copies each field, defaulting a
 * null accessDesc and reading stillLoggedInFlag as a boolean.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiAccountActivityItem {
    @JsonProperty("AccessDesc")
    public String accessDesc;

    /**
     * A primitive long, so it stays 0 when the key is absent.
     */
    @JsonProperty("AccessTimeUTC")
    public long accessTimeUTC;

    @JsonProperty("ActivityInd")
    public String activityInd;

    @JsonProperty("CountryISOCode")
    public String countryISOCode;

    @JsonProperty("CountryName")
    public String countryName;

    @JsonProperty("IPAddress")
    public String ipAddress;

    @JsonProperty("LastUsedDateUTC")
    public long lastUsedDateUTC;

    @JsonProperty("StillLoggedInFlag")
    public String stillLoggedInFlag;

    @JsonProperty("UserAgent")
    public String userAgent;
}
