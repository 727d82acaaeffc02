package com.torronix.enterprise.agent.cacheaddress;

import java.net.URI;

/**
 * Manages fallback behavior when servers become unavailable.
 * <p>
 * Implementations of this interface are responsible for tracking server failures and
 * determining whether to attempt operations again or give up.
 */
public interface CacheFallbackPolicy {

    /**
     * Attempts to handle a failure for the given resource and return whether a fallback resource was found.
     * <p>
     * Implementations should:
     * <ul>
     *     <li>Mark the resource as failed</li>
     *     <li>Return {@code true} if a different resource is available, {@code false} if no more resources available</li>
     * </ul>
     *
     * @param failedCacheServerUri the URI of the failed cache server
     * @param fallbackCauseException the exception that caused the failure
     * @return {@code true} if a fallback resource was found, {@code false} if no more resources available.
     */
    boolean tryFallback(URI failedCacheServerUri, Exception fallbackCauseException);

    /**
     * Returns whether any fallback servers are configured in addition to the primary build cache server.
     *
     * @return {@code true} if fallback servers are available
     */
    boolean hasFallbackEdges();
}
