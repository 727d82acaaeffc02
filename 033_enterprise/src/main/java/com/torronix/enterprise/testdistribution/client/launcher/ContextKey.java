package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.client.launcher.RemoteHistoricalExecutionTimeService.ContextKeyType;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestFilters;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "RemoteHistoricalExecutionTimeService.ContextKey", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ContextKey implements ContextKeyType {
  private final String rootProjectName;
  private final String id;
  private final TestFilters testFilters;

  private ContextKey() {
    this.rootProjectName = null;
    this.id = null;
    this.testFilters = null;
  }

  private ContextKey(String rootProjectName, String id, TestFilters testFilters) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.id = Objects.requireNonNull(id, "id");
    this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
  }

  /**
   * @return The value of the {@code rootProjectName} attribute
   */
  @Override
  public String getRootProjectName() {
    return rootProjectName;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * @return The value of the {@code testFilters} attribute
   */
  @Override
  public TestFilters getTestFilters() {
    return testFilters;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ContextKey && isEqualTo((ContextKey) another);
  }

  private boolean isEqualTo(ContextKey another) {
    return rootProjectName.equals(another.rootProjectName)
        && id.equals(another.id)
        && testFilters.equals(another.testFilters);
  }

  /**
   * Computes a hash code from attributes: {@code rootProjectName}, {@code id}, {@code testFilters}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + rootProjectName.hashCode();
    hash += (hash << 5) + id.hashCode();
    hash += (hash << 5) + testFilters.hashCode();
    return hash;
  }

  /**
   * Prints the immutable value {@code ContextKey} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ContextKey{"
        + "rootProjectName=" + rootProjectName
        + ", id=" + id
        + ", testFilters=" + testFilters
        + "}";
  }

  /**
   * Construct a new immutable {@code ContextKey} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param id The value for the {@code id} attribute
   * @param testFilters The value for the {@code testFilters} attribute
   * @return An immutable ContextKey instance
   */
  public static ContextKeyType of(String rootProjectName, String id, TestFilters testFilters) {
    return new ContextKey(rootProjectName, id, testFilters);
  }
}
