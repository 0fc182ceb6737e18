package com.fenvonia.ao.utils.guava.base;

/**
 * Helpers for objects, after Guava's MoreObjects.
 */
public final class MoreObjects {

    private MoreObjects() {
    }

    /**
     * Returns first when it is non-null, otherwise second, which must then be non-null.
     */
    public static <T> T firstNonNull(T first, T second) {
        if (first != null) {
            return first;
        }
        if (second == null) {
            throw new NullPointerException("Both parameters are null");
        }
        return second;
    }
}
