/*
 * File-access entry that also carries the conversation item it is linked to.
 */
package com.fenvonia.ao.io.models.converse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AssociatedFileAccessItem extends FileAccessItem{
    @JsonProperty("AssociatedConverseItem")
    public AssociatedItem associatedItem;
}
