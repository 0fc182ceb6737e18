package com.fenvonia.ao.utils.guava.base;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits text on a fixed separator, after Guava's Splitter. Empty pieces are kept: "a,,b" gives
 * [a, "", b] and "" gives [""].
 */
public class Splitter {

    private final String separator;

    private Splitter(String separator) {
        this.separator = separator;
    }

    public static Splitter on(String separator) {
        return new Splitter(separator);
    }

    public Iterable<String> split(CharSequence sequence) {
        return splitToList(sequence);
    }

    public List<String> splitToList(CharSequence sequence) {
        return Arrays.asList(sequence.toString().split(Pattern.quote(separator), -1));
    }
}
