/*
 * Renders a map as "[key:value]" entries in key order, joined by ", ", and recurses into values
 * that are maps; a null map gives null and an empty map gives an empty string.
 */
package com.torronix.scan.eventmodel;

import java.io.Serializable;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

public class Utils {

    public static <K, V> String formatMap(@Nullable Map<K, V> map) {
        if (map == null) {
            return null;
        }
        // A map that is not already sorted is copied into a TreeMap, so its keys must be mutually
        // comparable.
        SortedMap<K, V> sortedMap = map instanceof SortedMap
            ? (SortedMap<K, V>) map
            : new TreeMap<>(map);
        return sortedMap.entrySet().stream()
            .map((Function<Map.Entry<K, V>, String> & Serializable) e -> {
                K key = e.getKey();
                V value = e.getValue();
                if (value instanceof Map) {
                    // Example: {b=1, a={y=2, x=3}} gives "[a:[x:3], [y:2]], [b:1]".
                    return "[" + key + ":" + formatMap((Map) value) + "]";
                } else {
                    return "[" + key + ":" + value + "]";
                }
            })
            .collect(Collectors.joining(", "));
    }

}
