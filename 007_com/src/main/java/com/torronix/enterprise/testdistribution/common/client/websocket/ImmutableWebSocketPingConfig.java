package com.torronix.enterprise.testdistribution.common.client.websocket;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link WebSocketPingConfig}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "WebSocketPingConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableWebSocketPingConfig implements WebSocketPingConfig {
    private final Duration initialDelay;
    private final Duration period;

    private ImmutableWebSocketPingConfig() {
        this.initialDelay = null;
        this.period = null;
    }

    private ImmutableWebSocketPingConfig(Duration initialDelay, Duration period) {
        this.initialDelay = Objects.requireNonNull(initialDelay, "initialDelay");
        this.period = Objects.requireNonNull(period, "period");
    }

    /**
     * @return The value of the {@code initialDelay} attribute
     */
    @Override
    public Duration initialDelay() {
        return initialDelay;
    }

    /**
     * @return The value of the {@code period} attribute
     */
    @Override
    public Duration period() {
        return period;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableWebSocketPingConfig} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableWebSocketPingConfig
            && isEqualTo((ImmutableWebSocketPingConfig) another);
    }

    private boolean isEqualTo(ImmutableWebSocketPingConfig another) {
        return initialDelay.equals(another.initialDelay)
            && period.equals(another.period);
    }

    /**
     * Computes a hash code from attributes: {@code initialDelay}, {@code period}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + initialDelay.hashCode();
        h += (h << 5) + period.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code WebSocketPingConfig} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "WebSocketPingConfig{"
            + "initialDelay=" + initialDelay
            + ", period=" + period
            + "}";
    }

    /**
     * Constructs a new immutable {@code WebSocketPingConfig} instance.
     *
     * @param initialDelay The value for the {@code initialDelay} attribute
     * @param period The value for the {@code period} attribute
     * @return An immutable WebSocketPingConfig instance
     */
    public static WebSocketPingConfig of(Duration initialDelay, Duration period) {
        return new ImmutableWebSocketPingConfig(initialDelay, period);
    }
}
