/*
 * Jackson-bound response body holding the current subscription and the list of available
 * subscription options; JSON keys without a matching field are skipped instead of failing.
 */
package com.fenvonia.ao.clean_architecture.data.subscription.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiAvailableSubscriptionOptions {
    @JsonProperty("CurrentSubscription")
    public ApiCurrentSubscription currentSubscription;
    /**
     * SubscriptionMapper.transform iterates this list without a null check, so the response must
     * contain SubOptionList.
     */
    @JsonProperty("SubOptionList")
    public ArrayList<ApiSubscriptionOption> subscriptionOptions;
}
