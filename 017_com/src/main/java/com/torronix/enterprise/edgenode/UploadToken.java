package com.torronix.enterprise.edgenode;

import java.util.Objects;

/**
 * Verified values obtained from the upload token
 */
public record UploadToken(ExpiryTime expiry, NodeId node) {
    /**
     * Both fields are required. A null value throws NullPointerException at construction.
     */
    public UploadToken {
        Objects.requireNonNull(expiry);
        Objects.requireNonNull(node);
    }
}
