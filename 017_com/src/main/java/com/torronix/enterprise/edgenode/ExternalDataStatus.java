/*
 * Immutable snapshot of an external data provider's health. It is built only through the static
 * factories, so each state carries just the fields it needs. VALID has a refresh time and a
 * description. The failure states add the last error and its time. FAILURE_NO_PREVIOUS has only
 * the error fields.
 */
package com.torronix.enterprise.edgenode;

import java.time.Instant;

import ratpack.api.Nullable;

/**
 * Status of an external data provider, as reported by its health check.
 */
public final class ExternalDataStatus {

  /**
   * FAILURE_USING_PREVIOUS still serves an older value. FAILURE_EXPIRED_PREVIOUS holds one that
   * ProviderHealthCheck reports as unhealthy.
   */
  enum State {
    DISABLED, PENDING, VALID, FAILURE_USING_PREVIOUS, FAILURE_NO_PREVIOUS, FAILURE_EXPIRED_PREVIOUS
  }

  public final State state;

  /**
   * Null for DISABLED, PENDING and FAILURE_NO_PREVIOUS.
   */
  @Nullable
  final Instant lastRefreshAt;
  @Nullable
  final String valueDescription;
  /**
   * Set only by the three failure factories and null otherwise.
   */
  @Nullable
  final Instant lastErrorAt;
  @Nullable
  final Throwable lastError;

  public static ExternalDataStatus disabled() {
    return new ExternalDataStatus(State.DISABLED, null, null, null, null);
  }

  public static ExternalDataStatus pending() {
    return new ExternalDataStatus(State.PENDING, null, null, null, null);
  }

  public static ExternalDataStatus valid(Instant lastRefreshAt, String valueDescription) {
    return new ExternalDataStatus(State.VALID, lastRefreshAt, valueDescription, null, null);
  }

  public static ExternalDataStatus failureUsingPrevious(Instant lastRefreshAt, String valueDescription, Instant lastErrorAt, Throwable lastError) {
    return new ExternalDataStatus(State.FAILURE_USING_PREVIOUS, lastRefreshAt, valueDescription, lastErrorAt, lastError);
  }

  public static ExternalDataStatus failureNoPrevious(Instant lastErrorAt, Throwable lastError) {
    return new ExternalDataStatus(State.FAILURE_NO_PREVIOUS, null, null, lastErrorAt, lastError);
  }

  public static ExternalDataStatus failureExpiredPrevious(Instant lastRefreshAt, String valueDescription, Instant lastErrorAt, Throwable lastError) {
    return new ExternalDataStatus(State.FAILURE_EXPIRED_PREVIOUS, lastRefreshAt, valueDescription, lastErrorAt, lastError);
  }

  /**
   * Private, so callers must go through a factory and cannot mix fields across states. Arguments
   * are stored without null checks.
   */
  private ExternalDataStatus(State state, Instant lastRefreshAt, String valueDescription, Instant lastErrorAt, Throwable lastError) {
    this.state = state;
    this.lastRefreshAt = lastRefreshAt;
    this.valueDescription = valueDescription;
    this.lastErrorAt = lastErrorAt;
    this.lastError = lastError;
  }
}
