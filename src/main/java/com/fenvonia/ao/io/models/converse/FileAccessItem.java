/*
 * Payload for one file-access history entry. It holds the file, action and sub-action codes, who
 * accessed the file and when, and the information before and after a change.
 * AssociatedFileAccessItem extends it with a linked item. Unknown keys are ignored.
 */
package com.fenvonia.ao.io.models.converse;

import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileAccessItem extends BaseItem{
    @JsonProperty("FileInfo")
    public FileInfo fileInfo;
    @JsonProperty("InfoBeforeChange")
    public String infoBeforeChange;
    @JsonProperty("InfoAfterChange")
    public String infoAfterChange;
    @JsonProperty("AccessInd")
    public String accessInd;
    @JsonProperty("AccessSubInd")
    public String accessSubInd;
    @JsonProperty("AccessedBy")
    public String accessedBy;
    @JsonProperty("AccessDate")
    public String accessDate;
    @JsonProperty("AccessTimeUTC")
    public String accessTimeUTC;
    @JsonProperty("UserNotes")
    public String userNotes;
    @JsonProperty("UserRoleInd")
    public String userRoleInd;
    @JsonProperty("HistId")
    public String histId;
}
