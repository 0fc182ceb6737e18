package com.fenvonia.ao.clean_architecture.presentation.item_details.e_sign;

public enum ESignStatusInd {

    P("Pending"),
    R("Rejected"),
    A("Accepted"),
    N("No action/signing required");

    private final String value;

    ESignStatusInd(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
