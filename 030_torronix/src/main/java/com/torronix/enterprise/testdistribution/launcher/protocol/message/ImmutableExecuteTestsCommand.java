package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "ExecuteTestsCommand", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableExecuteTestsCommand implements ExecuteTestsCommand {
  private final TestPlan testPlan;
  private final TestFilters testFilters;
  private final TestRetryConfig testRetryConfig;
  private final Map<String, String> configurationParameters;
  private final boolean isCaptureTrimmedStackTraces;

  private ImmutableExecuteTestsCommand() {
    this.testPlan = null;
    this.testFilters = null;
    this.testRetryConfig = null;
    this.configurationParameters = null;
    this.isCaptureTrimmedStackTraces = false;
  }

  private ImmutableExecuteTestsCommand(
      TestPlan testPlan,
      TestFilters testFilters,
      TestRetryConfig testRetryConfig,
      Map<String, ? extends String> configurationParameters,
      boolean isCaptureTrimmedStackTraces) {
    this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
    this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
    this.testRetryConfig = Objects.requireNonNull(testRetryConfig, "testRetryConfig");
    this.configurationParameters = createUnmodifiableMap(true, false, configurationParameters);
    this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
  }

  private ImmutableExecuteTestsCommand(ExecuteTestsCommandBuilder builder) {
    this.testPlan = builder.testPlan;
    this.testFilters = builder.testFilters;
    this.testRetryConfig = builder.testRetryConfig;
    this.configurationParameters = createUnmodifiableMap(false, false, builder.configurationParameters);
    this.isCaptureTrimmedStackTraces = builder.isCaptureTrimmedStackTraces;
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

  @Override
  public Map<String, String> getConfigurationParameters() {
    return configurationParameters;
  }

  @Override
  public boolean isCaptureTrimmedStackTraces() {
    return isCaptureTrimmedStackTraces;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExecuteTestsCommand
        && equalTo(0, (ImmutableExecuteTestsCommand) another);
  }

  private boolean equalTo(int synthetic, ImmutableExecuteTestsCommand another) {
    return testPlan.equals(another.testPlan)
        && testFilters.equals(another.testFilters)
        && testRetryConfig.equals(another.testRetryConfig)
        && configurationParameters.equals(another.configurationParameters)
        && isCaptureTrimmedStackTraces == another.isCaptureTrimmedStackTraces;
  }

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

  public static ExecuteTestsCommand of(
      TestPlan testPlan,
      TestFilters testFilters,
      TestRetryConfig testRetryConfig,
      Map<String, ? extends String> configurationParameters,
      boolean isCaptureTrimmedStackTraces) {
    return new ImmutableExecuteTestsCommand(
        testPlan,
        testFilters,
        testRetryConfig,
        configurationParameters,
        isCaptureTrimmedStackTraces);
  }

  public static ExecuteTestsCommandBuilder builder() {
    return new ExecuteTestsCommandBuilder();
  }

  @Generated(from = "ExecuteTestsCommand", generator = "Immutables")
  public static final class ExecuteTestsCommandBuilder {
    private static final long INIT_BIT_TEST_PLAN = 0x1L;
    private static final long INIT_BIT_TEST_FILTERS = 0x2L;
    private static final long INIT_BIT_TEST_RETRY_CONFIG = 0x4L;
    private static final long INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES = 0x8L;
    private long initBits = 0xfL;

    private TestPlan testPlan;
    private TestFilters testFilters;
    private TestRetryConfig testRetryConfig;
    private Map<String, String> configurationParameters = new LinkedHashMap<String, String>();
    private boolean isCaptureTrimmedStackTraces;
    private ExecuteTestsCommandBuilder() {
    }

    public final ExecuteTestsCommandBuilder from(ExecuteTestsCommand instance) {
      Objects.requireNonNull(instance, "instance");
      setTestPlan(instance.getTestPlan());
      setTestFilters(instance.getTestFilters());
      setTestRetryConfig(instance.getTestRetryConfig());
      putAllConfigurationParameters(instance.getConfigurationParameters());
      setIsCaptureTrimmedStackTraces(instance.isCaptureTrimmedStackTraces());
      return this;
    }

    public final ExecuteTestsCommandBuilder setTestPlan(TestPlan testPlan) {
      this.testPlan = Objects.requireNonNull(testPlan, "testPlan");
      initBits &= ~INIT_BIT_TEST_PLAN;
      return this;
    }

    public final ExecuteTestsCommandBuilder setTestFilters(TestFilters testFilters) {
      this.testFilters = Objects.requireNonNull(testFilters, "testFilters");
      initBits &= ~INIT_BIT_TEST_FILTERS;
      return this;
    }

    public final ExecuteTestsCommandBuilder setTestRetryConfig(TestRetryConfig testRetryConfig) {
      this.testRetryConfig = Objects.requireNonNull(testRetryConfig, "testRetryConfig");
      initBits &= ~INIT_BIT_TEST_RETRY_CONFIG;
      return this;
    }

    public final ExecuteTestsCommandBuilder putConfigurationParameters(String key, String value) {
      this.configurationParameters.put(
          Objects.requireNonNull(key, "configurationParameters key"),
          value == null ? Objects.requireNonNull(value, "configurationParameters value for key: " + key) : value);
      return this;
    }

    public final ExecuteTestsCommandBuilder putConfigurationParameters(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      this.configurationParameters.put(
          Objects.requireNonNull(k, "configurationParameters key"),
          v == null ? Objects.requireNonNull(v, "configurationParameters value for key: " + k) : v);
      return this;
    }

    public final ExecuteTestsCommandBuilder setConfigurationParameters(Map<String, ? extends String> entries) {
      this.configurationParameters.clear();
      return putAllConfigurationParameters(entries);
    }

    public final ExecuteTestsCommandBuilder putAllConfigurationParameters(Map<String, ? extends String> entries) {
      for (Map.Entry<? extends String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        this.configurationParameters.put(
            Objects.requireNonNull(k, "configurationParameters key"),
            v == null ? Objects.requireNonNull(v, "configurationParameters value for key: " + k) : v);
      }
      return this;
    }

    public final ExecuteTestsCommandBuilder setIsCaptureTrimmedStackTraces(boolean isCaptureTrimmedStackTraces) {
      this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
      initBits &= ~INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES;
      return this;
    }

    public ExecuteTestsCommand build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableExecuteTestsCommand(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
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
        if (v == null) Objects.requireNonNull(v, "value for key: " + k);
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            if (v == null) Objects.requireNonNull(v, "value for key: " + k);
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
