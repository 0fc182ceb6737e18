package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Pairs a field identifier with its error text; collected in ResultError.fieldErrors.
 */
public class FieldError {
    @JsonProperty("FieldIdent")
    public String fieldIdent;

    @JsonProperty("FieldError")
    public String error;
}
