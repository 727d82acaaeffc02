package com.torronix.enterprise.buildcachenode;

import java.time.Instant;

import ratpack.api.Nullable;

/**
 * Records the current status of an <code>ExternalDataProvider</code>.
 *
 * <p>The status includes details of the most recent fetched value and of the most recent error, if any.
 */
public final class ProviderStatus {

    /**
     * Specifies the current status state of a {@link ProviderStatus}.
     */
    enum ProviderState {

        /**
         * The provider is not enabled.
         */
        DISABLED,

        /**
         * The provider is enabled, and has not yet finished loading its first value.
         */
        PENDING,

        /**
         * The provider is enabled, and has fetched its current value and not had any failed fetches.
         */
        VALID,

        /**
         * The provider is enabled, but the most recent fetch failed, and the previously fetched value is still used.
         */
        FAILURE_USING_PREVIOUS,

        /**
         * The provider is enabled, but the most recent fetch failed, and there is no previous value.
         */
        FAILURE_NO_PREVIOUS,

        /**
         * The provider is enabled, but the most recent fetch failed, and the previous value has expired.
         */
        FAILURE_EXPIRED_PREVIOUS,
    }

    /**
     * Which fields are set depends on the state: DISABLED and PENDING set none; VALID sets the
     * refresh time and description; FAILURE_NO_PREVIOUS sets only the error and its time; the
     * other two failure states set all four.
     */
    public static ProviderStatus disabled() {
        return new ProviderStatus(ProviderState.DISABLED, null, null, null, null);
    }

    public static ProviderStatus pending() {
        return new ProviderStatus(ProviderState.PENDING, null, null, null, null);
    }

    public static ProviderStatus valid(
        Instant lastRefreshAt,
        String valueDescription
    ) {
        return new ProviderStatus(
            ProviderState.VALID,
            lastRefreshAt,
            valueDescription,
            null,
            null);
    }

    public static ProviderStatus failureUsingPrevious(
        Instant lastRefreshAt,
        String valueDescription,
        Instant lastErrorAt,
        Throwable lastError
    ) {
        return new ProviderStatus(
            ProviderState.FAILURE_USING_PREVIOUS,
            lastRefreshAt,
            valueDescription,
            lastErrorAt,
            lastError);
    }

    public static ProviderStatus failureNoPrevious(
        Instant lastErrorAt,
        Throwable lastError
    ) {
        return new ProviderStatus(
            ProviderState.FAILURE_NO_PREVIOUS,
            null,
            null,
            lastErrorAt,
            lastError);
    }

    public static ProviderStatus failureExpiredPrevious(
        Instant lastRefreshAt,
        String valueDescription,
        Instant lastErrorAt,
        Throwable lastError
    ) {
        return new ProviderStatus(
            ProviderState.FAILURE_EXPIRED_PREVIOUS,
            lastRefreshAt,
            valueDescription,
            lastErrorAt,
            lastError);
    }

    /**
     * Only the factory methods can create instances, so each state always has the field pattern
     * its factory sets.
     */
    public final ProviderState state;

    @Nullable
    final Instant lastRefreshAt;

    @Nullable
    final String valueDescription;

    @Nullable
    final Instant lastErrorAt;

    @Nullable
    final Throwable lastError;

    private ProviderStatus(
        ProviderState state,
        Instant lastRefreshAt,
        String valueDescription,
        Instant lastErrorAt,
        Throwable lastError
    ) {
        this.state = state;
        this.lastRefreshAt = lastRefreshAt;
        this.valueDescription = valueDescription;
        this.lastErrorAt = lastErrorAt;
        this.lastError = lastError;
    }
}
