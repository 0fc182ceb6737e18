/*
 * Jackson maps two URL strings from one response object into these public fields.
 */
package com.fenvonia.ao.io.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiDeployBaseUrlResult {
    @JsonProperty("ApiDeployBaseUrl")
    public String apiDeployBaseUrl;

    @JsonProperty("CustomerPhpUrl")
    public String customerPhpUrl;
}
