/*
 * Plain data holder that Jackson serializes into the JSON feedback report, writing each public
 * field under its annotated property name.
 */
package com.fenvonia.ao.clean_architecture.data.feedback;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiFeedbackReport {

    @JsonProperty("type")
    public String type;

    @JsonProperty("appType")
    public String appType;

    @JsonProperty("appVersion")
    public String appVersion;

    @JsonProperty("subject")
    public String subject;

    @JsonProperty("body")
    public String body;
}
