package com.torronix.enterprise.testdistribution.common.client.websocket.transport;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link WebSocketPingConfig}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code WebSocketPingConfigImpl.create()}
 */
@Generated(from = "WebSocketPingConfig", generator = "Immutables")
@SuppressFBWarnings
final class WebSocketPingConfigImpl implements WebSocketPingConfig {
  private final boolean isEnabled;
  private final Duration initialDelay;
  private final Duration period;

  private WebSocketPingConfigImpl() {
    this.isEnabled = false;
    this.initialDelay = null;
    this.period = null;
  }

  private WebSocketPingConfigImpl(
      boolean isEnabled,
      Duration initialDelay,
      Duration period) {
    this.isEnabled = isEnabled;
    this.initialDelay = Objects.requireNonNull(initialDelay, "initialDelay");
    this.period = Objects.requireNonNull(period, "period");
  }

  /**
   * @return The value of the {@code isEnabled} attribute
   */
  @Override
  public boolean isEnabled() {
    return isEnabled;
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
   * This instance is equal to all instances of {@code WebSocketPingConfigImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof WebSocketPingConfigImpl
        && equalTo(0, (WebSocketPingConfigImpl) another);
  }

  private boolean equalTo(int unused, WebSocketPingConfigImpl another) {
    return isEnabled == another.isEnabled
        && initialDelay.equals(another.initialDelay)
        && period.equals(another.period);
  }

  /**
   * Computes a hash code from attributes: {@code isEnabled}, {@code initialDelay}, {@code period}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(isEnabled);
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
        + "isEnabled=" + isEnabled
        + ", initialDelay=" + initialDelay
        + ", period=" + period
        + "}";
  }

  /**
   * Construct a new immutable {@code WebSocketPingConfig} instance.
   * @param isEnabled The value for the {@code isEnabled} attribute
   * @param initialDelay The value for the {@code initialDelay} attribute
   * @param period The value for the {@code period} attribute
   * @return An immutable WebSocketPingConfig instance
   */
  public static WebSocketPingConfig create(boolean isEnabled, Duration initialDelay, Duration period) {
    return new WebSocketPingConfigImpl(isEnabled, initialDelay, period);
  }
}
