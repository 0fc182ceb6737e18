/*
 * Jackson binding for a folder listing: the current folder's name and id paths, its size, and its
 * entries.
 */
package com.fenvonia.ao.clean_architecture.data.vault.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class ApiVaultFileList {
    @JsonProperty("CurrFolderNamePath")
    public String currFolderNamePath;

    @JsonProperty("CurrFolderIdPath")
    public String currFolderIdPath;

    @JsonProperty("CurrDirSize")
    public double currDirSizeMb;

    @JsonProperty("VaultFileList")
    public ArrayList<ApiVaultFile> files;

    /**
     * Has no annotation, so Jackson binds it by its own field name if the response contains it.
     */
    public String relationId;
}
