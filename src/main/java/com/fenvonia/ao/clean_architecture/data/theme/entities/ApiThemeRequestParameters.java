/*
 * Jackson-bound parameters of a theme request; the JSON key id maps to the field companyType, and
 * native maps to nativeParam.
 */
package com.fenvonia.ao.clean_architecture.data.theme.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiThemeRequestParameters {

    @JsonProperty("id")
    public String companyType;

    @JsonProperty("native")
    public String nativeParam;
}
