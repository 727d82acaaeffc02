package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFilterMessage;
import com.torronix.enterprise.testdistribution.obfuscated.subscription.SubscriptionId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "RemoteHistoricalExecutionTimeService.ContextKey", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
final class ContextKey implements RemoteHistoricalExecutionTimeService.Key {
  private final String rootProjectName;
  private final SubscriptionId subscriptionId;
  private final TestFilterMessage testFilters;

  private ContextKey() {
    this.rootProjectName = null;
    this.subscriptionId = null;
    this.testFilters = null;
  }

  private ContextKey(
      String rootProjectName,
      SubscriptionId subscriptionId,
      TestFilterMessage testFilters) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
  }

  /**
   * @return value of {@code rootProjectName} attribute
   */
  @Override
  public String rootProjectName() {
    return rootProjectName;
  }

  /**
   * @return value of {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId subscriptionId() {
    return subscriptionId;
  }

  /**
   * @return value of {@code testFilters} attribute
   */
  @Override
  public TestFilterMessage testFilters() {
    return testFilters;
  }

  /**
   * This instance is equal to all instances of {@code ContextKey} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ContextKey
        && equalTo(0, (ContextKey) another);
  }

  private boolean equalTo(int synthetic, ContextKey another) {
    return rootProjectName.equals(another.rootProjectName)
        && subscriptionId.equals(another.subscriptionId)
        && testFilters.equals(another.testFilters);
  }

  /**
   * Computes a hash code from attributes: {@code rootProjectName}, {@code subscriptionId}, {@code testFilters}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + testFilters.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ContextKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ContextKey{"
        + "rootProjectName=" + rootProjectName
        + ", subscriptionId=" + subscriptionId
        + ", testFilters=" + testFilters
        + "}";
  }

  /**
   * Construct a new immutable {@code ContextKey} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param testFilters The value for the {@code testFilters} attribute
   * @return An immutable ContextKey instance
   */
  public static RemoteHistoricalExecutionTimeService.Key of(String rootProjectName, SubscriptionId subscriptionId, TestFilterMessage testFilters) {
    return new ContextKey(rootProjectName, subscriptionId, testFilters);
  }
}
