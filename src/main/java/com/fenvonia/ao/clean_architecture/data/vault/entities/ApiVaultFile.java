/*
 * Jackson binding for one vault entry in a file list. Every field except the timestamp arrives as
 * a string, including size and version number, so parsing happens later in VaultEntityMapper.
 */
package com.fenvonia.ao.clean_architecture.data.vault.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiVaultFile {
    @JsonProperty("AccessRight")
    public String accessRight;

    @JsonProperty("CurrVersFileId")
    public String currVersFileId;

    @JsonProperty("Desc")
    public String description;

    @JsonProperty("FullName")
    public String fullName;

    @JsonProperty("Id")
    public String id;

    @JsonProperty("Name")
    public String name;

    @JsonProperty("ParentFolderId")
    public String parentFolderId;

    @JsonProperty("PreviewInd")
    public String previewInd;

    @JsonProperty("SizeMB")
    public String sizeMB;

    @JsonProperty("Type")
    public String type;

    @JsonProperty("VersionedInd")
    public String versionedInd;

    /**
     * Kept as text; the mapper turns it into an int with Integer.valueOf, using 0 when it is null.
     */
    @JsonProperty("VersioningNo")
    public String versioningNo;

    @JsonProperty("VersionText")
    public String versionText;

    /**
     * Primitive long, so a missing JSON field leaves 0, which the mapper treats as having no
     * upload date.
     */
    @JsonProperty("LastModifiedTimeUTC")
    public long lastModifiedTimeUTC;

    @JsonProperty("HasFullPdfPreviewFlag")
    public String hasFullPdfPreviewFlag;
}
