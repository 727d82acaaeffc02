/*
 * Holds one static helper that turns a possibly nested map into a single sorted string.
 */
package com.torronix.scan.eventmodel;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class Utils {

    // Renders the entries sorted by key as "[key:value]", recursing into nested maps.
    public static <K,V> String formatMap(@Nullable Map<K, V> map) {
        if (map == null) {
            return null;
        }
        // A SortedMap keeps its own order; any other map is copied into a TreeMap, so its keys
        // must be mutually comparable.
        SortedMap<K,V> sorted = map instanceof SortedMap ? ((SortedMap <K,V>)map): new TreeMap<>(map);
        return sorted.entrySet().stream().map(e -> {
                    K key = e.getKey();
                    V value = e.getValue();
                    if (value instanceof Map) {
                        // Nested maps are sorted in turn: {b=1, a={y=2, x=3}} becomes "[a:[x:3],
                        // [y:2]], [b:1]".
                        return "[" + key + ":" + formatMap((Map)value) + "]";
                    } else {
                        return "[" + key + ":" + value + "]";
                    }
                }
        ).collect(Collectors.joining(", "));
    }
}
