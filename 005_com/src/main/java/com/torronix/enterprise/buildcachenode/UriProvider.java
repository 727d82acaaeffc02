package com.torronix.enterprise.buildcachenode;

import java.net.URI;
import java.util.Optional;

/**
 * Supplies a URI, if one is available.
 */
@FunctionalInterface
public interface UriProvider {
    /**
     * Empty when no URI is available; callers must handle absence.
     */
    Optional<URI> getUri();
}
