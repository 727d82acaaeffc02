package com.torronix.enterprise.testdistribution.agent.registration;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.time.Duration;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "Registration", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableRegistration implements Registration {
  private final URI distributionBrokerUri;
  private final String token;
  private final Duration refreshInterval;

  private ImmutableRegistration() {
    this.distributionBrokerUri = null;
    this.token = null;
    this.refreshInterval = null;
  }

  private ImmutableRegistration(URI distributionBrokerUri, String token, Duration refreshInterval) {
    this.distributionBrokerUri = Objects.requireNonNull(distributionBrokerUri, "distributionBrokerUri");
    this.token = Objects.requireNonNull(token, "token");
    this.refreshInterval = Objects.requireNonNull(refreshInterval, "refreshInterval");
  }

  /**
   * @return The value of the {@code distributionBrokerUri} attribute
   */
  @Override
  public URI getDistributionBrokerUri() {
    return distributionBrokerUri;
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @Override
  public String getToken() {
    return token;
  }

  /**
   * @return The value of the {@code refreshInterval} attribute
   */
  @Override
  public Duration getRefreshInterval() {
    return refreshInterval;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRegistration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRegistration
        && equalTo(0, (ImmutableRegistration) another);
  }

  private boolean equalTo(int synthetic, ImmutableRegistration another) {
    return distributionBrokerUri.equals(another.distributionBrokerUri)
        && token.equals(another.token)
        && refreshInterval.equals(another.refreshInterval);
  }

  /**
   * Computes a hash code from attributes: {@code distributionBrokerUri}, {@code token}, {@code refreshInterval}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + distributionBrokerUri.hashCode();
    h += (h << 5) + token.hashCode();
    h += (h << 5) + refreshInterval.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code Registration} with attribute values.
   * <p>
   * Note that sensitive data such as secrets, passwords or tokens will be masked in the string representation.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Registration{"
        + "distributionBrokerUri=" + distributionBrokerUri
        + ", token=<redacted>"
        + ", refreshInterval=" + refreshInterval
        + "}";
  }

  /**
   * Construct a new immutable {@code Registration} instance.
   * @param distributionBrokerUri The value for the {@code distributionBrokerUri} attribute
   * @param token The value for the {@code token} attribute
   * @param refreshInterval The value for the {@code refreshInterval} attribute
   * @return An immutable Registration instance
   */
  public static Registration create(URI distributionBrokerUri, String token, Duration refreshInterval) {
    return new ImmutableRegistration(distributionBrokerUri, token, refreshInterval);
  }
}
