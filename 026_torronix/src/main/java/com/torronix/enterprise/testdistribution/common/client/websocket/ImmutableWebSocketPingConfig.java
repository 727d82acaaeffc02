package com.torronix.enterprise.testdistribution.common.client.websocket;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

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
      public Duration getInitialDelay() {
        return initialDelay;
      }

    /**
     * @return The value of the {@code period} attribute
     */
      @Override
      public Duration getPeriod() {
        return period;
      }

    /**
     * This instance is equal to all instances of {@code ImmutableWebSocketPingConfig} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
      @Override
      public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableWebSocketPingConfig
            && equalTo(0, (ImmutableWebSocketPingConfig) another);
      }

      private boolean equalTo(int synthetic, ImmutableWebSocketPingConfig another) {
        return initialDelay.equals(another.initialDelay)
            && period.equals(another.period);
      }

    /**
     * Computes a hash code from attributes: {@code initialDelay}, {@code period}.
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
     * Creates an immutable {@code WebSocketPingConfig} instance from the given non-null values.
     * @return A new immutable WebSocketPingConfig instance
     */
    public static WebSocketPingConfig of(Duration initialDelay, Duration period) {
        return new ImmutableWebSocketPingConfig(initialDelay, period);
    }
}
