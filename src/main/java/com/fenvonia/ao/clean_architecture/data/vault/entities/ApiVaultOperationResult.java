/*
 * Jackson binding for a generic vault operation result with a success message and gallery token.
 */
package com.fenvonia.ao.clean_architecture.data.vault.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiVaultOperationResult {

    @JsonProperty("SuccessMsg")
    public String successMsg;

    @JsonProperty("ViewGalleryAuthToken")
    public String gallery;
}
