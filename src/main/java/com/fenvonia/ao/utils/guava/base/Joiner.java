/*
 * A Joiner holds only its separator; withKeyValueSeparator wraps it in a MapJoiner that reuses
 * that separator between entries and puts the key-value separator inside each one. Both join
 * methods walk their input once with a StringBuilder and put separators only between elements, so
 * an empty input gives "" and a single element gives just its text.
 */
package com.fenvonia.ao.utils.guava.base;

import java.util.Iterator;
import java.util.Map;

/**
 * Joins the string forms of parts with a separator, after Guava's Joiner. A null part throws
 * NullPointerException. Example: Joiner.on(";").join([a, b]) gives "a;b", and
 * Joiner.on("&").withKeyValueSeparator("=").join({k=v, x=y}) gives "k=v&x=y".
 */
public class Joiner {

    private final String separator;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public String join(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        Iterator<?> iterator = parts.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            // Appending only when another part follows leaves no trailing separator; [a] gives
            // "a".
            if (iterator.hasNext()) {
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
        return new MapJoiner(this, keyValueSeparator);
    }

    /**
     * Joins map entries in the map's iteration order.
     */
    public static final class MapJoiner {

        private final Joiner joiner;
        private final String keyValueSeparator;

        private MapJoiner(Joiner joiner, String keyValueSeparator) {
            this.joiner = joiner;
            this.keyValueSeparator = keyValueSeparator;
        }

        public String join(Map<?, ?> map) {
            StringBuilder builder = new StringBuilder();
            // Starts empty and becomes the joiner's separator after the first entry, so no
            // separator leads the result.
            String separator = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                builder.append(separator).append(entry.getKey().toString())
                        .append(keyValueSeparator).append(entry.getValue().toString());
                separator = joiner.separator;
            }
            return builder.toString();
        }
    }
}
