/*
 * Jackson model that pairs one form field's identifier with the error reported against it.
 */
package com.fenvonia.ao.clean_architecture.data.net.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiFieldError {
    @JsonProperty("FieldError")
    public String error;

    @JsonProperty("FieldIdent")
    public String fieldIdent;
}
