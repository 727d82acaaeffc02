/*
 * Wraps a trimmed node-type string and sorts it into kinds. A value equal to "embedded", or one
 * starting with "embedded-", counts as embedded. A value starting with "edge-" counts as edge.
 * Jackson reads and writes the type as the bare string, through of and the value component.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public record CacheNodeType(
    @JsonValue String value
) {

    private static final CacheNodeType EMBEDDED = CacheNodeType.of("embedded");
    private static final CacheNodeType EDGE = CacheNodeType.of("edge");

    public boolean isEmbedded() {
        return isEmbeddedKey(value);
    }

    public boolean isEmbeddedOrEdge() {
        return this.isEmbedded() || isEdge();
    }

    public CacheNodeType normalize() {
        // Collapses every embedded variant, for example "embedded-abc", to the one shared
        // "embedded" constant.
        return isEmbedded() ? embedded() : this;
    }

    @JsonCreator
    public static CacheNodeType of(String value) {
        return new CacheNodeType(value.trim());
    }

    public static CacheNodeType fromConfig() {
        return CacheNodeType.of(NodeSettings.current().nodeType());
    }

    /**
     * The id under which this instance will provide services.
     */
    public static CacheNodeType currentEmbeddedId() {
        // Example: a configured node type of " abc " gives "embedded-abc", because of() trims the
        // configured value.
        return CacheNodeType.of(String.format("%s%s", embeddedPrefix(), fromConfig().value()));
    }

    public static CacheNodeType embedded() {
        return EMBEDDED;
    }

    public static String embeddedPrefix() {
        return EMBEDDED.value() + "-";
    }

    private static boolean isEmbeddedKey(String key) {
        return key.equals(EMBEDDED.value()) || key.startsWith(embeddedPrefix());
    }

    public boolean isEdge() {
        // Unlike isEmbedded, a bare "edge" value does not match here; only the "edge-" prefix
        // counts.
        return value.startsWith(edgePrefix());
    }

    @Override
    public String toString() {
        return value;
    }

    private static String edgePrefix() {
        return EDGE.value() + "-";
    }

}
