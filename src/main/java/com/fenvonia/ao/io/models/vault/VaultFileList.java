/*
 * Jackson-mapped server listing of one vault folder: its files, size, and folder name and id
 * paths, plus client-set relationId and isNewVaultSession fields.
 */
package com.fenvonia.ao.io.models.vault;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class VaultFileList {
    @JsonProperty("VaultFileList")
    public ArrayList<FileInfo> fileList;
    @JsonProperty("CurrDirSize")
    public double currDirSize;
    @JsonProperty("CurrFolderNamePath")
    public String fullFolderNamePath;
    @JsonProperty("CurrFolderIdPath")
    public String fullFolderIdPath;

    public String relationId;
    public boolean isNewVaultSession;
}
