package com.torronix.enterprise.ratpack.filestore.api;

import java.time.Instant;

/**
 * Metadata stored with an entry: the time it was created.
 */
public class ContentHash {

    public final Instant creationTime;

    public ContentHash(Instant creationTime) {
        this.creationTime = creationTime;
    }
}
