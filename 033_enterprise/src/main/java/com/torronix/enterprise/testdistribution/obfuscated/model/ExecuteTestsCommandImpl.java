package com.torronix.enterprise.testdistribution.obfuscated.model;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ExecuteTestsCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ExecuteTestsCommandImpl
    implements ExecuteTestsCommand
{
  private final TestPlan testPlan;
  private final TestFilters testFilters;
  private final TestRetryConfig testRetryConfig;

  private ExecuteTestsCommandImpl() {
    this.testPlan = null;
    this.testFilters = null;
    this.testRetryConfig = null;
  }

  private ExecuteTestsCommandImpl(
      TestPlan testPlan,
      TestFilters testFilters,
      TestRetryConfig testRetryConfig) {
    this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
    this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
    this.testRetryConfig = Objects.requireNonNull(testRetryConfig, "testRetryConfig");
  }

  @Override
  public TestPlan getTestPlan() {
    return testPlan;
  }

  @Override
  public TestFilters getTestFilters() {
    return testFilters;
  }

  @Override
  public TestRetryConfig getTestRetryConfig() {
    return testRetryConfig;
  }

  /**
   * This instance is equal to all instances of {@code ExecuteTestsCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExecuteTestsCommandImpl
        && equalTo((ExecuteTestsCommandImpl) another);
  }

  private boolean equalTo(ExecuteTestsCommandImpl another) {
    return testPlan.equals(another.testPlan)
        && testFilters.equals(another.testFilters)
        && testRetryConfig.equals(another.testRetryConfig);
  }

  /**
   * Computes a hash code from attributes: {@code testPlan}, {@code testFilters}, {@code testRetryConfig}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testPlan.hashCode();
    h += (h << 5) + testFilters.hashCode();
    h += (h << 5) + testRetryConfig.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExecuteTestsCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ExecuteTestsCommand{"
        + "testPlan=" + testPlan
        + ", testFilters=" + testFilters
        + ", testRetryConfig=" + testRetryConfig
        + "}";
  }

  /**
   * Construct a new immutable {@code ExecuteTestsCommand} instance.
   * @param testPlan The value for the {@code testPlan} attribute
   * @param testFilters The value for the {@code testFilters} attribute
   * @param testRetryConfig The value for the {@code testRetryConfig} attribute
   * @return An immutable ExecuteTestsCommand instance
   */
  public static ExecuteTestsCommand of(TestPlan testPlan, TestFilters testFilters, TestRetryConfig testRetryConfig) {
    return new ExecuteTestsCommandImpl(testPlan, testFilters, testRetryConfig);
  }
}
