/*
 * Jackson binding for a create-folder response; holds only the new folder's id.
 */
package com.fenvonia.ao.clean_architecture.data.vault.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiCreateVaultFolder {
    @JsonProperty("FolderId")
    public String folderId;
}
