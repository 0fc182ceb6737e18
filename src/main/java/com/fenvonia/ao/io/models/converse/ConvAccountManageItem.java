/*
 * Conversation entry whose ItemData is an account-management payload.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvAccountManageItem extends ConvBaseItem {
    @JsonProperty("ItemData")
    public AccountManageItem itemData;
}
