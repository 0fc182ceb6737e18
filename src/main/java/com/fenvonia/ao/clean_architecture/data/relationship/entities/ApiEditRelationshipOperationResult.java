/*
 * Carries the SuccessMsg string returned by a relationship edit call.
 */
package com.fenvonia.ao.clean_architecture.data.relationship.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiEditRelationshipOperationResult {
    @JsonProperty("SuccessMsg")
    public String successMsg;
}
