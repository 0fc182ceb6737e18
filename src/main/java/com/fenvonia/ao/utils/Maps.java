/*
 * Gives callers a new, empty, mutable HashMap with key and value types inferred.
 */
package com.fenvonia.ao.utils;

import java.util.HashMap;

/**
 * Static helpers for maps.
 */
public final class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
