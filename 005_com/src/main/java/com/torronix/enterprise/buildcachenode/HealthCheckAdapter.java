/*
 * Reports an ExternalDataProvider's status as a health check named after the provider. Each check
 * reads the current status and maps its state to a result: disabled, pending, valid and failure
 * with a previous value are healthy, while failure with no value or with an expired value is
 * unhealthy. Where a state carries them, messages include the value description, refresh time,
 * error and error time.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;
import ratpack.registry.Registry;

/**
 * Delegates the health check logic to a configured
 * {@link com.torronix.enterprise.buildcachenode.ExternalDataProvider}.
 */
final class HealthCheckAdapter implements HealthCheck {

    private final ExternalDataProvider provider;

    HealthCheckAdapter(ExternalDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public final String getName() {
        return provider.providerName();
    }

    @Override
    public final Promise<Result> check(Registry registry) throws Exception {
        // The status is read inside the promise, so every check sees the provider's state at that
        // moment, not at construction.
        return Promise.sync(() -> {
            ProviderStatus status = provider.getStatus();
            switch (status.state) {
                case DISABLED:
                    return Result.healthy("disabled");

                case PENDING:
                    return Result.healthy("pending");

                case VALID:
                    return Result.healthy("%s @ %s",
                        status.valueDescription, status.lastRefreshAt);

                // Still healthy, because a value fetched earlier stays in use despite the failed
                // fetch.
                case FAILURE_USING_PREVIOUS:
                    return Result.healthy("FAILED - using: %s @ %s, error: %s @ %s)",
                        status.valueDescription, status.lastRefreshAt,
                        status.lastError.toString(), status.lastErrorAt);

                case FAILURE_NO_PREVIOUS:
                    return Result.unhealthy("FAILED - no previous value to use, error: %s @ %s)",
                        status.lastError.toString(), status.lastErrorAt);

                case FAILURE_EXPIRED_PREVIOUS:
                    return Result.unhealthy("FAILED (value has expired) - using: %s @ %s, error: %s @ %s)",
                        status.valueDescription, status.lastRefreshAt,
                        status.lastError.toString(), status.lastErrorAt);

                // Not reached for the states above; it fails when a ProviderState is added without
                // a case here.
                default:
                    throw new IllegalStateException("Unhandled external data provider status: " + status.state);
            }
        });
    }

}
