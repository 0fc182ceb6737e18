/*
 * Jackson-bound holder for one directory availability flag, kept as a raw string.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiContactDirectoryAvailability {
    @JsonProperty("IsAvailableFlag")
    public String availabilityFlag;
}
