/*
 * Holds string key-value pairs, built in one of three ways: of() from alternating keys and values,
 * a fluent MetadataBuilder, or build(), which hands a fresh builder to a callback. Duplicate keys
 * behave differently by path: of() throws on them, while the builder keeps the last value.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Supplementary request data as key-value pairs.
 */
public record RequestMetadata(Map<String, String> entries) implements Described {
    private static final RequestMetadata EMPTY = new RequestMetadata(Map.of());

    public static RequestMetadata empty() {
        return EMPTY;
    }

    public static RequestMetadata of(String... entries) {
        // An odd count such as of("a", "b", "c") is rejected before any pair is read.
        if (entries.length % 2 != 0) {
            throw new IllegalArgumentException("Entries must be key-value pairs");
        }
        var builder = ImmutableMap.<String, String>builder();
        // Steps by two, so for ("k1", "v1", "k2", "v2") it puts k1 to v1 and then k2 to v2;
        // ImmutableMap's build() throws if a key repeats.
        for (int i = 0; i < entries.length - 1; i+=2) {
            builder.put(entries[i], entries[i + 1]);
        }
        return new RequestMetadata(builder.build());
    }

    public static MetadataBuilder builder() {
        return new MetadataBuilder();
    }

    /**
     * The callback fills the builder before build() runs, so only the puts made inside the
     * callback end up in the result.
     */
    public static RequestMetadata build(Consumer<MetadataBuilder> builder) {
        var metadataBuilder = builder();
        builder.accept(metadataBuilder);
        return metadataBuilder.build();
    }

    public Map<String, String> asMap() {
        return entries;
    }

    public static class MetadataBuilder {
        MetadataBuilder() {
        }

        private final ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();

        public MetadataBuilder put(String key, String value) {
            builder.put(key, value);
            return this;
        }

        /**
         * An empty Optional adds nothing and leaves any earlier value for the key in place.
         */
        public MetadataBuilder putIfPresent(String key, Optional<String> value) {
            value.ifPresent(s -> builder.put(key, s));
            return this;
        }

        public RequestMetadata build() {
            // buildKeepingLast lets a later put replace an earlier one, so put("a", "1").put("a",
            // "2") yields a=2 instead of throwing.
            return new RequestMetadata(builder.buildKeepingLast());
        }
    }

    public static class MetadataKeys {
        public static final String REQUEST_ORIGIN_ADDRESS = "requestOriginAddress";

        private MetadataKeys() {}
    }
}
