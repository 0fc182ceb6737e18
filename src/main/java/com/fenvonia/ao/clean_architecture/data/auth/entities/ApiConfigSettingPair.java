/*
 * One name and value string pair, read from the JSON keys "Name" and "Value".
 */
package com.fenvonia.ao.clean_architecture.data.auth.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiConfigSettingPair {
    @JsonProperty("Name")
    public String name;

    @JsonProperty("Value")
    public String value;
}
