/*
 * Jackson target for the block-list response, mapped to BlockList by UserEntityMapper.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ApiBlockList {
    @JsonProperty("BlockedList")
    public List<ApiBlockListItem> blockListInfo;
}
