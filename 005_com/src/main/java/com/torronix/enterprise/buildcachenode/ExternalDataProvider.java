package com.torronix.enterprise.buildcachenode;

/**
 * A source of external data whose status is reported through health checks.
 * Usually, it'll be easier to implement
 * {@link com.torronix.enterprise.buildcachenode.AbstractExternalDataProvider}.
 */
public interface ExternalDataProvider {

    /**
     * The name to use to identify this provider.
     *
     * Defaults to the simple class name.
     */
    default String providerName() {
        // Providers that share a simple class name in different packages report under the same
        // name unless they override this.
        return getClass().getSimpleName();
    }

    /**
     * Returns the latest {@link ProviderStatus} of this provider.
     *
     * @return  the latest status, disabled by default
     */
    default ProviderStatus getStatus() {
        // Providers that do not override this never make a health check unhealthy.
        return ProviderStatus.disabled();
    }

}
