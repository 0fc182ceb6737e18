/*
 * Built for ItemType "ConvFileAccessItem". Its ItemData holds a file access together with its
 * linked item.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConvAssociatedFileAccessItem extends ConvBaseItem {

    @JsonProperty("ItemData")
    public AssociatedFileAccessItem itemData;
}
