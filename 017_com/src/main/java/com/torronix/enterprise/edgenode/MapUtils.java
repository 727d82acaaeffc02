package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Map helpers; written from their caller (the settings model's {@code AdvancedAppBase}), which no
 * part held.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /**
     * The immutable map that {@code spec} fills.
     */
    public static <K, V> Map<K, V> buildMap(Consumer<? super ImmutableMap.Builder<K, V>> spec) {
        ImmutableMap.Builder<K, V> builder = ImmutableMap.builder();
        spec.accept(builder);
        return builder.build();
    }
}
