/*
 * Maps one-letter push type codes to enum constants, each with a numeric index.
 */
package com.fenvonia.ao.firebase;

public enum FCMType {

    EMAIL("E", 1),
    VAULT("V", 2),
    TEXT_CHAT("T", 3),
    MISSED_CALL("C", 4),
    /**
     * MISSED_CALL, RECORDING and SMS all use index 4, so the index alone does not identify a
     * single type.
     */
    RECORDING("R", 4),
    SMS("S", 4),
    UNKNOWN("O", 0);

    private final String value;
    private final int index;

    FCMType(String value, int index) {
        this.value = value;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    /**
     * Linear scan comparing codes exactly and case-sensitively; null or unmatched input returns
     * UNKNOWN, for example "X" or "e".
     */
    public static FCMType findFCMType(String value) {
        for (FCMType fcmType : values()) {
            if (fcmType.value.equals(value)) {
                return fcmType;
            }
        }
        return UNKNOWN;
    }

}
