/*
 * Jackson binding for a download eligibility check; VaultEntityMapper turns it into a
 * VaultFileBeDownloadedItem.
 */
package com.fenvonia.ao.clean_architecture.data.vault.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiVaultFileBeDownloaded {
    @JsonProperty ( "CanBeDownloaded" )
    public String canBeDownloaded;

    @JsonProperty ("DownloadMethodInd")
    public String downloadMethodInd;

    @JsonProperty ("DownloadUrl")
    public String downloadUrl;
}
