package com.fenvonia.ao.utils.mimetype;

/**
 * Immutable pair of ints, e.g. a name resource and an icon resource.
 */
public class PrimitivePair {

    private final int first;
    private final int second;

    public PrimitivePair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
