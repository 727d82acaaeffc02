package com.torronix.enterprise.agent.cacheaddress;

import com.torronix.enterprise.agent.cache.config.CacheServerConfig;
import com.torronix.scan.agent.transport.ServerAddress;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Provides cache server addresses for build cache and manages fallback behavior
 * when servers become unavailable.
 * <p>
 * This interface abstracts the address resolution strategy, allowing the build cache client
 * to work with different address providers (direct static addresses in a non-Edge enabled 
 * configuration and dynamic Edge-provided fully enabled Edge configuration).
 */
public interface CacheAddressProvider extends CacheFallbackPolicy, Supplier<CacheServerConfig> {

    /**
     * A server address specific to the build cache wins; otherwise the Develocity server address
     * is used, unless it is the public server.
     */
    static ServerAddress resolveBuildCacheAddress(ServerAddress develocityServerAddress, ServerAddress buildCacheSpecificServerAddress) {
        // orElseGet keeps the public-server check lazy, so it only runs when no cache-specific
        // address was given.
        return Optional.ofNullable(buildCacheSpecificServerAddress).orElseGet(() -> {
            if (develocityServerAddress.isPublicServer()) {
                // The public server cannot host the build cache, so a missing cache address is a
                // configuration error rather than something to default.
                throw new IllegalStateException("Cannot use Develocity build cache client without specifying Develocity server address.");
            }
            return develocityServerAddress;
        });
    }

}
