/*
 * Holds one immutable terms record: an identifier, its text and the time it was added. All three
 * are set once in the constructor and read through getters.
 */
package com.fenvonia.ao.clean_architecture.domain.terms.entities;

public class Terms {
    private final String termsId;
    private final String termsText;
    private final long termsAddedTimeUTC;

    public Terms(String termsId, String termsText, long termsAddedTimeUTC) {
        this.termsId = termsId;
        this.termsText = termsText;
        this.termsAddedTimeUTC = termsAddedTimeUTC;
    }

    public String getTermsId() {
        return termsId;
    }

    public String getTermsText() {
        return termsText;
    }

    public long getTermsAddedTimeUTC() {
        return termsAddedTimeUTC;
    }
}
