/*
 * Base success response holding one message; unknown JSON properties are skipped instead of
 * failing the read.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultSuccess {
    @JsonProperty("SuccessMsg")
    public String successMsg;
}
