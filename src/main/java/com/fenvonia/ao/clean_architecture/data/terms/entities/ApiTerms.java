/*
 * Jackson-bound terms response: an identifier, the full terms text and the numeric time the terms
 * were added.
 */
package com.fenvonia.ao.clean_architecture.data.terms.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ApiTerms {
    @JsonProperty("TermsId")
    public String termsId;
    @JsonProperty("TermsText")
    public String termsText;
    @JsonProperty("TermsAddedTimeUTC")
    public long termsAddedTimeUTC;
}
