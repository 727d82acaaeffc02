package com.torronix.enterprise.edgenode;

/**
 * Implemented by providers of external data.
 * Each implementation is picked up by the health checks and reported on.
 */
public interface ExternalDataProvider {

  /**
   * Name under which the status of this provider is reported.
   *
   * @return the name to report
   */
  default String healthName() {
    // Defaults to the simple class name, so two providers sharing one simple name report under the
    // same name.
    return this.getClass().getSimpleName();
  }

  /**
   * Provide the current status of the data provider.
   *
   * @return the current status used by the health checks.
   * The returned status must not be `null`
   */
  default ExternalDataStatus currentStatus() {
    // By default a provider reports disabled, which the health check counts as healthy.
    return ExternalDataStatus.disabled();
  }
}
