package com.torronix.enterprise.agent.cacheaddress;

import com.torronix.enterprise.agent.cache.config.CacheServerConfig;
import com.torronix.enterprise.agent.capability.CapabilityHandler;
import com.torronix.scan.agent.transport.ServerUrl;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.concurrent.AtomicInitializer;
import com.torronix.scan.plugin.internal.dep.org.apache.commons.lang3.concurrent.ConcurrentException;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Resolves the build cache server address using deferred initialization for thread-safety.
 * <p>
 * When Edge routing is enabled, addresses are resolved through an Edge-aware provider.
 * If that provider cannot be created, or Edge routing is disabled, the configured
 * build cache server address is used directly.
 **/
public abstract class CacheAddressResolver implements CacheAddressProvider {
    private static final Logger log = LoggerFactory.getLogger(CacheAddressResolver.class);

    /**
     * Lazily creates the address provider on first use.
     */
    private final transient AtomicInitializer<CacheAddressProvider> addressInitializer;

    /**
     * Protected constructor for deferred initialization.
     * Initialization occurs on first use to avoid all
     * configuration-time dependencies.
     */
    protected CacheAddressResolver() {
        // The provider is built on the first get() of this initializer, not here, so the abstract
        // hooks are never called while a subclass is still under construction.
        this.addressInitializer = AtomicInitializer.<CacheAddressProvider>builder()
                .setInitializer(this::createAddressProvider)
                .get();
    }

    /**
     * Determines whether Edge-aware routing is enabled for this resolver.
     * 
     * @return {@code true} if Edge resolution should be attempted
     */
    protected abstract boolean isEdgeRoutingEnabled();
    
    /**
     * Creates the Edge capability handler that will be used to determine Edge addresses.
     * Will only be invoked if edge routing is enabled.
     */
    protected abstract CapabilityHandler createEdgeResolver();

    /**
     * Creates the request address to use for the build cache when
     * Edge resolution is not applicable or fails.
     */
    protected abstract ServerUrl createFallbackRequestAddress();

    /**
     * Returns the feedback reporter for user notifications.
     */
    protected abstract FeedbackReporter getReporter();

    /**
     * Creates the Edge-aware provider when Edge routing is enabled, otherwise,
     * or if its creation fails, the direct provider.
     */
    private CacheAddressProvider createAddressProvider() {
        boolean useEdges = isEdgeRoutingEnabled();

        // Only an exception thrown while creating the Edge resolver leads to the fallback below; a
        // false flag skips straight to the direct provider.
        if (useEdges) {
            try {
                CapabilityHandler edgeResolver = createEdgeResolver();
                return new EdgeCacheAddressResolver(edgeResolver);
            } catch (Exception ex) {
                // Edge initialization failed, log the error and fall back to direct connection
                log.warn("Failed to create Edge-aware resolver", ex);
                // Some exceptions carry no message; the simple class name keeps the user warning
                // from reading "null".
                String message = ex.getMessage() != null ? ex.getMessage() : ex.getClass().getSimpleName();
                getReporter().warn("Edge-aware cache routing unavailable: " + message + ". Falling back to direct cache server connection.");
            }
        }

        // Direct mode: use traditional address resolution
        return new DirectCacheAddressResolver(createFallbackRequestAddress());
    }

    /**
     * Returns the build cache server configuration, creating the appropriate provider on first call.
     *
     * @return the build cache server configuration
     */
    public CacheServerConfig getCacheAddress() {
        try {
            // The first get() yields the memoized provider, the second asks that provider for the
            // current address, so in Edge mode each call may return a different Edge.
            return addressInitializer.get().get();
        } catch (ConcurrentException ex) {
            // Initialization failures are rethrown unchecked because Supplier.get() cannot declare
            // ConcurrentException.
            throw new RuntimeException("Failed to resolve the build cache server address", ex);
        }
    }

    /**
     * Attempts to handle a failure for the given resource.
     * <p>
     * Delegates to the underlying address provider.
     *
     * @param failedCacheServerUri the URI of the failed cache server
     * @param fallbackCauseException the exception that caused the failure
     * @return {@code true} if a fallback resource was found, {@code false} if no more resources available.
     */
    @Override
    public boolean tryFallback(URI failedCacheServerUri, Exception fallbackCauseException) {
        try {
            // Initialization is triggered here too, so a fallback request can be the first use of
            // the resolver.
            return addressInitializer.get().tryFallback(failedCacheServerUri, fallbackCauseException);
        } catch (ConcurrentException ex) {
            log.info("Failed to initialize cache address provider", ex);
            // Unlike getCacheAddress(), an initialization failure here is logged and reported as
            // "no fallback" instead of being thrown.
            return false; // No fallaback available as initialization failed.
        }
    }

    /**
     * Returns whether any fallback servers are configured in addition to the primary build cache server.
     *
     * @return {@code true} if fallback servers are available
     */
    @Override
    public boolean hasFallbackEdges() {
        try {
            return addressInitializer.get().hasFallbackEdges();
        } catch (ConcurrentException ex) {
            log.info("Failed to initialize cache address provider", ex);
            // Same policy as tryFallback: a failed initialization means no fallback Edges rather
            // than an error.
            return false; // No fallback Edge servers available as initialization failed.
        }
    }

    @Override
    public CacheServerConfig get() {
        // Supplier view of getCacheAddress(), with the same exception behaviour.
        return getCacheAddress();
    }

}
