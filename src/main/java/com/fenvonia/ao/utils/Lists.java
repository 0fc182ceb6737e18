/*
 * Gives callers a new, empty, mutable ArrayList with its element type inferred.
 */
package com.fenvonia.ao.utils;

import java.util.ArrayList;

/**
 * Static helpers for lists.
 */
public final class Lists {

    private Lists() {
    }

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<>();
    }
}
