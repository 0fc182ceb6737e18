/*
 * Serializable name/value string pair, mapped to the JSON keys Name and Value.
 */
package com.fenvonia.ao.io.models.user;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ConfigSettingPair implements Serializable {
    @JsonProperty("Name")
    public String name;

    @JsonProperty("Value")
    public String value;

    /**
     * Jackson uses this no-argument constructor; the two-argument one builds pairs in code.
     */
    public ConfigSettingPair() {

    }

    public ConfigSettingPair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
