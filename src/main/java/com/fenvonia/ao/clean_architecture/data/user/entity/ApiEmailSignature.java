/*
 * Jackson target for the email-signature response; UserEntityMapper keeps only the apply flag and
 * the HTML.
 */
package com.fenvonia.ao.clean_architecture.data.user.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys not declared below are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiEmailSignature {

    @JsonProperty("ApplySignatureFlag")
    public String applySignatureFlag;

    @JsonProperty("JsonSignatureVals")
    public String jsonSignatureVals;

    @JsonProperty("SignatureHtml")
    public String signatureHtml;

    @JsonProperty("TemplateId")
    public String templateId;
}
