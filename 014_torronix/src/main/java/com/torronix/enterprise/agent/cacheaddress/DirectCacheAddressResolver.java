package com.torronix.enterprise.agent.cacheaddress;

import com.torronix.enterprise.agent.cache.config.CacheServerConfig;
import com.torronix.scan.agent.transport.ServerUrl;

import java.net.URI;

/**
 * Single fixed address: every get() returns a config for the same URL, and no failure ever leads
 * to a retry elsewhere.
 */
public class DirectCacheAddressResolver implements CacheAddressProvider {

    private final ServerUrl requestAddress;

    public DirectCacheAddressResolver(ServerUrl develocityRequestAddress) {
        this.requestAddress = develocityRequestAddress;
    }

    /**
     * No fallback available in direct mode, as we only have a single build cache server address.
     *
     * @return {@code false} always, signaling that no further attempts should be made.
     */
    @Override
    public boolean tryFallback(URI failedCacheServerUri, Exception fallbackCauseException) {
        return false; // No fallback in direct mode
    }

    /**
     * No fallback servers in direct mode as we have only the primary build cache server.
     *
     * @return {@code false} always indicating no fallback servers are available
     */
    @Override
    public boolean hasFallbackEdges() {
        return false; // Direct mode doesn't have fallbacks
    }

    /**
     * In direct mode, always use configured build cache server address.
     *
     * @return the configured build cache server address
     */
    public CacheServerConfig directAddress() {
        // A new config object is built on each call; its contents never change.
        return new CacheServerConfig(requestAddress);
    }

    @Override
    public CacheServerConfig get() {
        return directAddress();
    }
}
