/*
 * Renders a map as one order-stable string of "[key:value]" entries, sorted by key, joined by ", "
 * and recursing into nested maps.
 */
package com.torronix.scan.eventmodel;

import com.torronix.nullability.Nullable;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class Utils {

    /**
     * A null map yields null, and an empty map yields an empty string.
     */
    public static <K, V> String toSortedString(@Nullable Map<K, V> input) {
        if (input == null) {
            return null;
        }
        // A given SortedMap keeps its own order; any other map is copied into a TreeMap, whose
        // keys must be mutually comparable.
        SortedMap<K, V> map = input instanceof SortedMap ? (SortedMap<K, V>) input : new TreeMap<>(input);
        return map.entrySet().stream()
            .map(entry -> {
                K key = entry.getKey();
                V value = entry.getValue();
                // For example, {b=1, a={c=2}} becomes "[a:[c:2]], [b:1]".
                if (value instanceof Map) {
                    //noinspection unchecked
                    return "[" + key + ":" + toSortedString((Map) value) + "]";
                } else {
                    return "[" + key + ":" + value + "]";
                }
            })
            .collect(Collectors.joining(", "));
    }

}
