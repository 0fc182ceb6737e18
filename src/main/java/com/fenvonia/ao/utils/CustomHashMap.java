package com.fenvonia.ao.utils;

import java.util.HashMap;

/**
 * HashMap that ignores a put with a null value, so a value loaded earlier is kept when a later
 * source leaves the same key out.
 */
public class CustomHashMap<K, V> extends HashMap<K, V> {

    @Override
    public V put(K key, V value) {
        return value == null ? get(key) : super.put(key, value);
    }
}
