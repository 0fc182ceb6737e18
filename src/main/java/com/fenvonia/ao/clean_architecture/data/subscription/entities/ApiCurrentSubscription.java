/*
 * Jackson-bound snapshot of the account's current subscription and usage, with every value,
 * including flags and counts, kept as raw text; unknown keys are ignored and null fields are left
 * out when serialized.
 */
package com.fenvonia.ao.clean_architecture.data.subscription.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ApiCurrentSubscription {
    /**
     * Only this field and platformInd are carried into the presentation CurrentSubscription by
     * SubscriptionMapper.
     */
    @JsonProperty("SubLevelCode")
    public String subLevelCode;
    @JsonProperty("FileStoreLimitReachedFlag")
    public String fileStoreLimitReachedFlag;
    @JsonProperty("TotalEmailLimitReachedFlag")
    public String totalEmailLimitReachedFlag;
    @JsonProperty("FileStorageUsedMB")
    public String fileStorageUsedMB;
    @JsonProperty("EmailSentTotal")
    public String emailSentTotal;
    @JsonProperty("SubscriptionStatus")
    public String subscriptionStatus;
    /**
     * SubscriptionMapper calls equals on this value without a null check, so it must be present;
     * text matching none of the known platforms maps to GENERAL.
     */
    @JsonProperty("PlatformInd")
    public String platformInd;
}
