/*
 * Soft or hard logout; constants S and H return the full word from toString().
 */
package com.fenvonia.ao.io.models.user;

public enum LogoutType {
    S("SOFT"),
    H("HARD");

    private final String value;

    LogoutType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
