package com.torronix.enterprise.edgenode;

import java.util.Objects;

/**
 * Identifies the node named in an upload token.
 */
public record NodeId(String value) {
    /**
     * A null value throws NullPointerException, while an empty string is accepted.
     */
    public NodeId {
        Objects.requireNonNull(value);
    }
}
