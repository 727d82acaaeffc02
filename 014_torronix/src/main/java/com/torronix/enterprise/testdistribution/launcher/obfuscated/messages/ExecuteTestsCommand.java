package com.torronix.enterprise.testdistribution.launcher.obfuscated.messages;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "ExecuteTestsCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ExecuteTestsCommand implements ExecuteCommand {
  private final TestPlan2 testPlan;
  private final TestFilters testFilters;
  private final RetryConfig testRetryConfig;
  private final Map<String, String> configurationParameters;
  private final boolean isCaptureTrimmedStackTraces;

  private ExecuteTestsCommand() {
    this.testPlan = null;
    this.testFilters = null;
    this.testRetryConfig = null;
    this.configurationParameters = null;
    this.isCaptureTrimmedStackTraces = false;
  }

  private ExecuteTestsCommand(
      TestPlan2 testPlan,
      TestFilters testFilters,
      RetryConfig testRetryConfig,
      Map<String, ? extends String> configurationParameters,
      boolean isCaptureTrimmedStackTraces) {
    this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
    this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
    this.testRetryConfig = Objects.requireNonNull(testRetryConfig, "testRetryConfig");
    this.configurationParameters = createUnmodifiableMap(true, false, configurationParameters);
    this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
  }

  private ExecuteTestsCommand(ExecuteTestsCommand.Builder builder) {
    this.testPlan = builder.testPlan;
    this.testFilters = builder.testFilters;
    this.testRetryConfig = builder.testRetryConfig;
    this.configurationParameters = createUnmodifiableMap(false, false, builder.configurationParameters);
    this.isCaptureTrimmedStackTraces = builder.isCaptureTrimmedStackTraces;
  }

  /**
   * @return The value of the {@code testPlan} attribute
   */
  @Override
  public TestPlan2 getTestPlan() {
    return testPlan;
  }

  /**
   * @return The value of the {@code testFilters} attribute
   */
  @Override
  public TestFilters getTestFilters() {
    return testFilters;
  }

  /**
   * @return The value of the {@code testRetryConfig} attribute
   */
  @Override
  public RetryConfig getTestRetryConfig() {
    return testRetryConfig;
  }

  /**
   * @return The value of the {@code configurationParameters} attribute
   */
  @Override
  public Map<String, String> getConfigurationParameters() {
    return configurationParameters;
  }

  /**
   * @return The value of the {@code isCaptureTrimmedStackTraces} attribute
   */
  @Override
  public boolean isCaptureTrimmedStackTraces() {
    return isCaptureTrimmedStackTraces;
  }

  /**
   * This instance is equal to all instances of {@code ExecuteTestsCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExecuteTestsCommand
        && equalsByValue((ExecuteTestsCommand) another);
  }

  private boolean equalsByValue(ExecuteTestsCommand another) {
    return testPlan.equals(another.testPlan)
        && testFilters.equals(another.testFilters)
        && testRetryConfig.equals(another.testRetryConfig)
        && configurationParameters.equals(another.configurationParameters)
        && isCaptureTrimmedStackTraces == another.isCaptureTrimmedStackTraces;
  }

  /**
   * Computes a hash code from attributes: {@code testPlan}, {@code testFilters}, {@code testRetryConfig}, {@code configurationParameters}, {@code isCaptureTrimmedStackTraces}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + testPlan.hashCode();
    h += (h << 5) + testFilters.hashCode();
    h += (h << 5) + testRetryConfig.hashCode();
    h += (h << 5) + configurationParameters.hashCode();
    h += (h << 5) + Boolean.hashCode(isCaptureTrimmedStackTraces);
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
        + ", configurationParameters=" + configurationParameters
        + ", isCaptureTrimmedStackTraces=" + isCaptureTrimmedStackTraces
        + "}";
  }

  /**
   * Construct a new immutable {@code ExecuteTestsCommand} instance.
   * @param testPlan The value for the {@code testPlan} attribute
   * @param testFilters The value for the {@code testFilters} attribute
   * @param testRetryConfig The value for the {@code testRetryConfig} attribute
   * @param configurationParameters The value for the {@code configurationParameters} attribute
   * @param isCaptureTrimmedStackTraces The value for the {@code isCaptureTrimmedStackTraces} attribute
   * @return An immutable ExecuteTestsCommand instance
   */
  public static ExecuteCommand of(TestPlan2 testPlan, TestFilters testFilters, RetryConfig testRetryConfig, Map<String, ? extends String> configurationParameters, boolean isCaptureTrimmedStackTraces) {
    return new ExecuteTestsCommand(testPlan, testFilters, testRetryConfig, configurationParameters, isCaptureTrimmedStackTraces);
  }

  /**
   * Creates a builder for {@link ExecuteTestsCommand ExecuteTestsCommand}.
   * <pre>
   * ExecuteTestsCommand.builder()
   *    .setTestPlan(TestPlan2) // required {@link ExecuteTestsCommand#getTestPlan() testPlan}
   *    .setTestFilters(TestFilters) // required {@link ExecuteTestsCommand#getTestFilters() testFilters}
   *    .setTestRetryConfig(RetryConfig) // required {@link ExecuteTestsCommand#getTestRetryConfig() testRetryConfig}
   *    .putConfigurationParameters|putAllConfigurationParameters(String =&gt; String) // {@link ExecuteTestsCommand#getConfigurationParameters() configurationParameters} mappings
   *    .setIsCaptureTrimmedStackTraces(boolean) // required {@link ExecuteTestsCommand#isCaptureTrimmedStackTraces() isCaptureTrimmedStackTraces}
   *    .build();
   * </pre>
   * @return A new ExecuteTestsCommand builder
   */
  public static ExecuteTestsCommand.Builder builder() {
    return new ExecuteTestsCommand.Builder();
  }

  /**
   * Builds instances of type {@link ExecuteTestsCommand ExecuteTestsCommand}.
   * Use {@link ExecuteTestsCommand#builder()} to get a builder.
   * Initialize attributes and then invoke the {@link #build()} method.
   */
  @Generated(from = "ExecuteTestsCommand", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TEST_PLAN = 0x1L;
    private static final long INIT_BIT_TEST_FILTERS = 0x2L;
    private static final long INIT_BIT_TEST_RETRY_CONFIG = 0x4L;
    private static final long INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES = 0x8L;
    private long initBits = 0xfL;

    private @Nullable TestPlan2 testPlan;
    private @Nullable TestFilters testFilters;
    private @Nullable RetryConfig testRetryConfig;
    private Map<String, String> configurationParameters = new LinkedHashMap<String, String>();
    private boolean isCaptureTrimmedStackTraces;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ExecuteCommand} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ExecuteCommand instance) {
      Objects.requireNonNull(instance, "instance");
      setTestPlan(instance.getTestPlan());
      setTestFilters(instance.getTestFilters());
      setTestRetryConfig(instance.getTestRetryConfig());
      putAllConfigurationParameters(instance.getConfigurationParameters());
      setIsCaptureTrimmedStackTraces(instance.isCaptureTrimmedStackTraces());
      return this;
    }

    /**
     * Initializes the value for the {@link ExecuteTestsCommand#getTestPlan() testPlan} attribute.
     * @param testPlan The value for testPlan 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestPlan(TestPlan2 testPlan) {
      this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
      initBits &= ~INIT_BIT_TEST_PLAN;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecuteTestsCommand#getTestFilters() testFilters} attribute.
     * @param testFilters The value for testFilters 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestFilters(TestFilters testFilters) {
      this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
      initBits &= ~INIT_BIT_TEST_FILTERS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecuteTestsCommand#getTestRetryConfig() testRetryConfig} attribute.
     * @param testRetryConfig The value for testRetryConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestRetryConfig(RetryConfig testRetryConfig) {
      this.testRetryConfig = Objects.requireNonNull(testRetryConfig, "testRetryConfig");
      initBits &= ~INIT_BIT_TEST_RETRY_CONFIG;
      return this;
    }

    /**
     * Put one entry to the {@link ExecuteTestsCommand#getConfigurationParameters() configurationParameters} map.
     * @param key The key in the configurationParameters map
     * @param value The associated value in the configurationParameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putConfigurationParameters(String key, String value) {
      this.configurationParameters.put(
          Objects.requireNonNull(key, "configurationParameters key"),
          Objects.requireNonNull(value, value == null ? "configurationParameters value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link ExecuteTestsCommand#getConfigurationParameters() configurationParameters} map.
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putConfigurationParameters(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      this.configurationParameters.put(
          Objects.requireNonNull(k, "configurationParameters key"),
          Objects.requireNonNull(v, v == null ? "configurationParameters value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link ExecuteTestsCommand#getConfigurationParameters() configurationParameters} map.
     * @param entries The entries that will be added to the configurationParameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setConfigurationParameters(Map<String, ? extends String> entries) {
      this.configurationParameters.clear();
      return putAllConfigurationParameters(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link ExecuteTestsCommand#getConfigurationParameters() configurationParameters} map.
     * @param entries The entries that will be added to the configurationParameters map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllConfigurationParameters(Map<String, ? extends String> entries) {
      for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        this.configurationParameters.put(
            Objects.requireNonNull(k, "configurationParameters key"),
            Objects.requireNonNull(v, v == null ? "configurationParameters value for key: " + k : null));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ExecuteTestsCommand#isCaptureTrimmedStackTraces() isCaptureTrimmedStackTraces} attribute.
     * @param isCaptureTrimmedStackTraces The value for isCaptureTrimmedStackTraces 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setIsCaptureTrimmedStackTraces(boolean isCaptureTrimmedStackTraces) {
      this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
      initBits &= ~INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES;
      return this;
    }

    /**
     * Builds a new {@link ExecuteTestsCommand ExecuteTestsCommand}.
     * @return An immutable instance of ExecuteTestsCommand
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ExecuteCommand build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ExecuteTestsCommand(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TEST_PLAN) != 0) attributes.add("testPlan");
      if ((initBits & INIT_BIT_TEST_FILTERS) != 0) attributes.add("testFilters");
      if ((initBits & INIT_BIT_TEST_RETRY_CONFIG) != 0) attributes.add("testRetryConfig");
      if ((initBits & INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES) != 0) attributes.add("isCaptureTrimmedStackTraces");
      return "Cannot build ExecuteTestsCommand, some of required attributes are not set " + attributes;
    }
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size() * 4 / 3 + 1);
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, v == null ? "value for key: " + k : null);
          }
          linkedMap.put(k, v);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
