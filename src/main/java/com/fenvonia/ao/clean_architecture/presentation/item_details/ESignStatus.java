/*
 * Maps one-letter e-sign status codes, through valueOf, to the readable labels that toString
 * returns, for example P to Pending.
 */
package com.fenvonia.ao.clean_architecture.presentation.item_details;

public enum ESignStatus {

    P("Pending"),
    R("Rejected"),
    A("Accepted"),
    N("No action/signing required");

    private final String value;

    ESignStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
