/*
 * Jackson target for the account-activity response; UserEntityMapper copies its entries and
 * CurrentIPAddress into AccountActivity.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ApiAccountActivity {
    @JsonProperty("ActivityInfoList")
    public List<ApiAccountActivityItem> activityInfo;

    @JsonProperty("CurrentIPAddress")
    public String currentIPAddress;
}
