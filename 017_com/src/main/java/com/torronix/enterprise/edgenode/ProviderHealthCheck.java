/*
 * Adapts one ExternalDataProvider to a Ratpack HealthCheck named after healthName() and maps
 * currentStatus() to a result. Disabled, pending, valid and failure-with-previous-value are
 * healthy. No previous value, or an expired one, is unhealthy.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;
import ratpack.health.HealthCheck;
import ratpack.registry.Registry;

final class ProviderHealthCheck implements HealthCheck {

  private final ExternalDataProvider provider;

  ProviderHealthCheck(ExternalDataProvider provider) {
    this.provider = provider;
  }

  @Override
  public final String getName() {
    return provider.healthName();
  }

  @Override
  public final Promise<Result> check(Registry registry) throws Exception {
    // Promise.sync reads the status when the promise is subscribed, not when check is called.
    return Promise.sync(() -> {
      ExternalDataStatus status = provider.currentStatus();

      switch (status.state) {
        case DISABLED:
          return Result.healthy("disabled");
        case PENDING:
          return Result.healthy("pending");
        case VALID:
          return Result.healthy("%s @ %s", status.valueDescription, status.lastRefreshAt);
        case FAILURE_USING_PREVIOUS:
          // Stays healthy because an earlier value is still being served despite the error.
          return Result.healthy("FAILED - using: %s @ %s, error: %s @ %s)", status.valueDescription, status.lastRefreshAt, status.lastError.toString(), status.lastErrorAt);
        case FAILURE_NO_PREVIOUS:
          return Result.unhealthy("FAILED - no previous value to use, error: %s @ %s)", status.lastError.toString(), status.lastErrorAt);
        case FAILURE_EXPIRED_PREVIOUS:
          return Result.unhealthy("FAILED (value has expired) - using: %s @ %s, error: %s @ %s)", status.valueDescription, status.lastRefreshAt, status.lastError.toString(), status.lastErrorAt);
        default:
          // Reached only if a State constant has no case here.
          throw new IllegalStateException("Unhandled external data provider status: " + status.state);
      }
    });
  }

}
