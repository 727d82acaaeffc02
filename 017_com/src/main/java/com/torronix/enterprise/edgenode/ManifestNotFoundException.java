package com.torronix.enterprise.edgenode;

/**
 * The replication source has no manifest for a key (written: no part held it; the artifact cache
 * service's prefetch takes it as "nothing to prefetch").
 */
public class ManifestNotFoundException extends RuntimeException {

    public ManifestNotFoundException(String message) {
        super(message);
    }
}
