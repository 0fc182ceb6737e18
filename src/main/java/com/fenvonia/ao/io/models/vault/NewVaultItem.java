/*
 * Jackson-mapped server description of an item just added to the vault: its file name, folder,
 * vault and file ids, preview indicator and warning reason code. Unknown JSON keys are ignored.
 */
package com.fenvonia.ao.io.models.vault;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewVaultItem {

    @JsonProperty("FileName")
    public String fileName;

    @JsonProperty("FolderId")
    public String folderId;

    @JsonProperty("VaultFileId")
    public String vaultFileId;

    @JsonProperty("WarnReasonCode")
    public String warnReasonCode;

    @JsonProperty("FilePreviewInd")
    public String filePreviewInd;

    @JsonProperty("FileId")
    public String fileId;
}
