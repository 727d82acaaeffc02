package com.torronix.enterprise.edgenode;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

public record RequestMetadata(Map<String, String> entries) implements Describable {

    /**
     * Backed by an immutable Map.of, so one instance is shared by every empty() call.
     */
    private static final RequestMetadata EMPTY = new RequestMetadata(Map.<String, String>of());

    /**
     * Returns the stored metadata entry with the given key or an empty {@link Optional} if the key could not be found.
     *
     * @param key key to look up the metadata entry
     * @return stored value for the given key or an empty {@link Optional} if the key could not be resolved
     */
    public Optional<String> get(String key) {
        return Optional.ofNullable(entries.get(key));
    }

    public static RequestMetadata empty() {
        return EMPTY;
    }

    /**
     * Arguments alternate key, value; an odd count is rejected. For example, of("a", "1", "b",
     * "2") gives {a=1, b=2}. Unlike Builder, a repeated key throws here, because
     * ImmutableMap.Builder.build() rejects duplicates.
     */
    public static RequestMetadata of(String... entries) {
        if (entries.length % 2 != 0) {
            throw new IllegalArgumentException("Entries must be key-value pairs");
        }

        ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
        for (int i = 0 ; i < entries.length - 1; i += 2) {
            builder.put(entries[i], entries[i + 1]);
        }

        return new RequestMetadata(builder.build());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static RequestMetadata build(Consumer<Builder> builder) {
        Builder result = builder();
        builder.accept(result);
        return result.build();
    }

    /**
     * An empty address yields metadata without the REQUEST_ORIGIN_ADDRESS key rather than a blank
     * value.
     */
    public static RequestMetadata fromOrigin(Optional<String> requestOriginAddress) {
        return builder()
            .putIfPresent(MetadataKeys.REQUEST_ORIGIN_ADDRESS, requestOriginAddress)
            .build();
    }

    public static class MetadataKeys {
        public static final String REQUEST_ORIGIN_ADDRESS = "requestOriginAddress";
        private MetadataKeys() {}
    }

    /**
     * Created through builder() or build(Consumer).
     */
    public static class Builder {
        Builder() {
        }

        private final ImmutableMap.Builder<String, String> entries = ImmutableMap.builder();

        public Builder put(String key, String value) {
            entries.put(key, value);
            return this;
        }

        public Builder putIfPresent(String key, Optional<String> value) {
            value.ifPresent(s -> entries.put(key, s));
            return this;
        }

        /**
         * A repeated key keeps the last value, e.g. put("k", "a").put("k", "b") gives k=b.
         */
        public RequestMetadata build() {
            return new RequestMetadata(entries.buildKeepingLast());
        }
    };

    /**
     * Returns the record's own map, not a copy.
     */
    public Map<String, String> asMap() {
        return this.entries;
    }
}
