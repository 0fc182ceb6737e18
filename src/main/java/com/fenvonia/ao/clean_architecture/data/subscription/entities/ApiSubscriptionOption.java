/*
 * Jackson-bound description of one subscription level: its code, display name, cost text and quota
 * limits.
 */
package com.fenvonia.ao.clean_architecture.data.subscription.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiSubscriptionOption {
    @JsonProperty("LevelCode")
    public String levelCode;

    @JsonProperty("LevelName")
    public String levelName;

    /**
     * The cost stays as the server's text and is not parsed into a number.
     */
    @JsonProperty("MonthlyCost")
    public String monthlyCost;

    /**
     * Stays 0 when TotalEmailLimit is absent; the other numeric fields are primitives, so they
     * also default to zero.
     */
    @JsonProperty("TotalEmailLimit")
    public int totalEmailLimit = 0;

    @JsonProperty("FileStorageLimitGB")
    public float fileStorageLimitGB;

    @JsonProperty("FileSizeLimitMB")
    public int fileSizeLimitMB;
}
