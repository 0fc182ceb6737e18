/*
 * Jackson binding for the result of copying a vault file to a new folder: a success message and a
 * warning reason code.
 */
package com.fenvonia.ao.clean_architecture.data.vault.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiCopyVaultFileToNewFolder {
    @JsonProperty("SuccessMsg")
    public String successMsg;

    @JsonProperty("WarnReasonCode")
    public String warnReasonCode;
}
