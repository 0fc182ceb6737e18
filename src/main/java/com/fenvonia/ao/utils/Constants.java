package com.fenvonia.ao.utils;

import com.fenvonia.ao.utils.guava.base.Joiner;
import com.fenvonia.ao.utils.guava.base.Splitter;

/**
 * Joiners and splitters for the list columns stored in the local database. File names use the
 * special separator, since a name may contain a comma.
 */
public final class Constants {

    private static final String COMMA = ",";
    private static final String SPECIAL = "|";

    public static final Joiner COMMA_SEPARATED_JOINER = Joiner.on(COMMA);
    public static final Splitter COMMA_SEPARATED_SPLITTER = Splitter.on(COMMA);
    public static final Joiner SPECIAL_SEPARATED_JOINER = Joiner.on(SPECIAL);
    public static final Splitter SPECIAL_SEPARATED_SPLITTER = Splitter.on(SPECIAL);

    private Constants() {
    }
}
