/*
 * Jackson response model for one file item; FileMapper copies its three fields into the
 * presentation-layer ConverseFileFromVaultItem.
 */
package com.fenvonia.ao.clean_architecture.data.file.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiConverseFileFromVaultItem {
    
    @JsonProperty("FileId")
    public String fileId;
    
    @JsonProperty("MediaStreamUrl")
    public String mediaStreamUrl;
    
    @JsonProperty("FilePreviewInd")
    public String filePreviewInd;
}
