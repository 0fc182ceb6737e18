/*
 * Jackson maps a history id string and a nested FileAccessItem object from one response into these
 * two fields.
 */
package com.fenvonia.ao.io.models;

import com.fenvonia.ao.io.models.converse.FileAccessItem;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ApieVaultFileAccessInfo {
    @JsonProperty("HistId")
    public String histId;

    @JsonProperty("FileAccessItem")
    public FileAccessItem fileAccessItem;
}
