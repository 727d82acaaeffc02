package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRunRequest;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestTargetIdentifier;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "TestDistributionRequest", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class TestDistributionRequest extends ExecutionRequest {
  private final TestDistributionRequestIdentifier requestIdentifier;
  private final TestTargetIdentifier testTargetIdentifier;
  private final TestRunRequest discoverTestsCommand;
  private final ForkOptions forkOptions;
  private final WorkspaceOptions workspaceOptions;
  private final @Nullable Long forkEvery;
  private final int maxLocalExecutors;
  private final @Nullable Integer maxRemoteExecutors;
  private final boolean isRemoteExecutionPreferred;
  private final @Nullable Duration preferredMaxDuration;
  private final Duration waitTimeout;
  private final Set<BuildRequirement> requirements;
  private final RetryConfig retryConfig;
  private final boolean isCaptureTrimmedStackTraces;
  private final FeatureToggle testDistributionConfig;
  private final DistributionSettings predictiveTestSelectionConfig;

  private TestDistributionRequest() {
    this.requestIdentifier = null;
    this.testTargetIdentifier = null;
    this.discoverTestsCommand = null;
    this.forkOptions = null;
    this.workspaceOptions = null;
    this.forkEvery = null;
    this.maxLocalExecutors = 0;
    this.maxRemoteExecutors = null;
    this.isRemoteExecutionPreferred = false;
    this.preferredMaxDuration = null;
    this.waitTimeout = null;
    this.requirements = null;
    this.retryConfig = null;
    this.isCaptureTrimmedStackTraces = false;
    this.testDistributionConfig = null;
    this.predictiveTestSelectionConfig = null;
  }

  private TestDistributionRequest(
      TestDistributionRequestIdentifier requestIdentifier,
      TestTargetIdentifier testTargetIdentifier,
      TestRunRequest discoverTestsCommand,
      ForkOptions forkOptions,
      WorkspaceOptions workspaceOptions,
      @Nullable Long forkEvery,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      @Nullable Duration preferredMaxDuration,
      Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      RetryConfig retryConfig,
      boolean isCaptureTrimmedStackTraces,
      FeatureToggle testDistributionConfig,
      DistributionSettings predictiveTestSelectionConfig) {
    this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
    this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
    this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkEvery = forkEvery;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.isRemoteExecutionPreferred = isRemoteExecutionPreferred;
    this.preferredMaxDuration = preferredMaxDuration;
    this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
    this.requirements = TestDistributionRequest.toUnmodifiableSet(TestDistributionRequest.copyOf(requirements, true, false));
    this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
    this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
    this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
    this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
  }

  private TestDistributionRequest(Builder builder) {
    this.requestIdentifier = builder.requestIdentifier;
    this.testTargetIdentifier = builder.testTargetIdentifier;
    this.discoverTestsCommand = builder.discoverTestsCommand;
    this.forkOptions = builder.forkOptions;
    this.workspaceOptions = builder.workspaceOptions;
    this.forkEvery = builder.forkEvery;
    this.maxLocalExecutors = builder.maxLocalExecutors;
    this.maxRemoteExecutors = builder.maxRemoteExecutors;
    this.isRemoteExecutionPreferred = builder.isRemoteExecutionPreferred;
    this.preferredMaxDuration = builder.preferredMaxDuration;
    this.waitTimeout = builder.waitTimeout;
    this.requirements = TestDistributionRequest.toUnmodifiableSet(builder.requirements);
    this.retryConfig = builder.retryConfig;
    this.isCaptureTrimmedStackTraces = builder.isCaptureTrimmedStackTraces;
    this.testDistributionConfig = builder.testDistributionConfig;
    this.predictiveTestSelectionConfig = builder.predictiveTestSelectionConfig;
  }

  @Override
  public TestDistributionRequestIdentifier getRequestIdentifier() {
    return requestIdentifier;
  }

  @Override
  public TestTargetIdentifier getTestTarget() {
    return testTargetIdentifier;
  }

  @Override
  public TestRunRequest getDiscoverTestsCommand() {
    return discoverTestsCommand;
  }

  @Override
  public ForkOptions getForkOptions() {
    return forkOptions;
  }

  @Override
  public WorkspaceOptions getWorkspaceOptions() {
    return workspaceOptions;
  }

  @Override
  public @Nullable Long getForkEvery() {
    return forkEvery;
  }

  @Override
  public int getMaxLocalExecutors() {
    return maxLocalExecutors;
  }

  @Override
  public @Nullable Integer getMaxRemoteExecutors() {
    return maxRemoteExecutors;
  }

  @Override
  public boolean isRemoteExecutionPreferred() {
    return isRemoteExecutionPreferred;
  }

  @Override
  public @Nullable Duration getPreferredMaxDuration() {
    return preferredMaxDuration;
  }

  @Override
  public Duration getWaitTimeout() {
    return waitTimeout;
  }

  @Override
  public Set<BuildRequirement> getRequirements() {
    return requirements;
  }

  @Override
  public RetryConfig getRetryConfig() {
    return retryConfig;
  }

  @Override
  public boolean isCaptureTrimmedStackTraces() {
    return isCaptureTrimmedStackTraces;
  }

  @Override
  public FeatureToggle getTestDistributionConfig() {
    return testDistributionConfig;
  }

  @Override
  public DistributionSettings getPredictiveTestSelectionConfig() {
    return predictiveTestSelectionConfig;
  }

  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof TestDistributionRequest
        && equalTo(0, (TestDistributionRequest) another);
  }

  private boolean equalTo(int synthetic, TestDistributionRequest another) {
    return requestIdentifier.equals(another.requestIdentifier)
        && testTargetIdentifier.equals(another.testTargetIdentifier)
        && discoverTestsCommand.equals(another.discoverTestsCommand)
        && forkOptions.equals(another.forkOptions)
        && workspaceOptions.equals(another.workspaceOptions)
        && Objects.equals(forkEvery, another.forkEvery)
        && maxLocalExecutors == another.maxLocalExecutors
        && Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
        && isRemoteExecutionPreferred == another.isRemoteExecutionPreferred
        && Objects.equals(preferredMaxDuration, another.preferredMaxDuration)
        && waitTimeout.equals(another.waitTimeout)
        && requirements.equals(another.requirements)
        && retryConfig.equals(another.retryConfig)
        && isCaptureTrimmedStackTraces == another.isCaptureTrimmedStackTraces
        && testDistributionConfig.equals(another.testDistributionConfig)
        && predictiveTestSelectionConfig.equals(another.predictiveTestSelectionConfig);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestIdentifier.hashCode();
    h += (h << 5) + testTargetIdentifier.hashCode();
    h += (h << 5) + discoverTestsCommand.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    h += (h << 5) + workspaceOptions.hashCode();
    h += (h << 5) + Objects.hashCode(forkEvery);
    h += (h << 5) + maxLocalExecutors;
    h += (h << 5) + Objects.hashCode(maxRemoteExecutors);
    h += (h << 5) + Boolean.hashCode(isRemoteExecutionPreferred);
    h += (h << 5) + Objects.hashCode(preferredMaxDuration);
    h += (h << 5) + waitTimeout.hashCode();
    h += (h << 5) + requirements.hashCode();
    h += (h << 5) + retryConfig.hashCode();
    h += (h << 5) + Boolean.hashCode(isCaptureTrimmedStackTraces);
    h += (h << 5) + testDistributionConfig.hashCode();
    h += (h << 5) + predictiveTestSelectionConfig.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestDistributionRequest{"
        + "requestIdentifier=" + requestIdentifier
        + ", testTargetIdentifier=" + testTargetIdentifier
        + ", discoverTestsCommand=" + discoverTestsCommand
        + ", forkOptions=" + forkOptions
        + ", workspaceOptions=" + workspaceOptions
        + ", forkEvery=" + forkEvery
        + ", maxLocalExecutors=" + maxLocalExecutors
        + ", maxRemoteExecutors=" + maxRemoteExecutors
        + ", isRemoteExecutionPreferred=" + isRemoteExecutionPreferred
        + ", preferredMaxDuration=" + preferredMaxDuration
        + ", waitTimeout=" + waitTimeout
        + ", requirements=" + requirements
        + ", retryConfig=" + retryConfig
        + ", isCaptureTrimmedStackTraces=" + isCaptureTrimmedStackTraces
        + ", testDistributionConfig=" + testDistributionConfig
        + ", predictiveTestSelectionConfig=" + predictiveTestSelectionConfig
        + "}";
  }

  public static ExecutionRequest create(
      TestDistributionRequestIdentifier requestIdentifier,
      TestTargetIdentifier testTargetIdentifier,
      TestRunRequest discoverTestsCommand,
      ForkOptions forkOptions,
      WorkspaceOptions workspaceOptions,
      @Nullable Long forkEvery,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      @Nullable Duration preferredMaxDuration,
      Duration waitTimeout,
      Set<BuildRequirement> requirements,
      RetryConfig retryConfig,
      boolean isCaptureTrimmedStackTraces,
      FeatureToggle testDistributionConfig,
      DistributionSettings predictiveTestSelectionConfig) {
    return create(requestIdentifier, testTargetIdentifier, discoverTestsCommand, forkOptions,
        workspaceOptions, forkEvery, maxLocalExecutors, maxRemoteExecutors, isRemoteExecutionPreferred,
        preferredMaxDuration, waitTimeout, (Iterable<BuildRequirement>) requirements, retryConfig, isCaptureTrimmedStackTraces,
        testDistributionConfig, predictiveTestSelectionConfig);
  }

  public static ExecutionRequest create(
      TestDistributionRequestIdentifier requestIdentifier,
      TestTargetIdentifier testTargetIdentifier,
      TestRunRequest discoverTestsCommand,
      ForkOptions forkOptions,
      WorkspaceOptions workspaceOptions,
      @Nullable Long forkEvery,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      @Nullable Duration preferredMaxDuration,
      Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      RetryConfig retryConfig,
      boolean isCaptureTrimmedStackTraces,
      FeatureToggle testDistributionConfig,
      DistributionSettings predictiveTestSelectionConfig) {
    return new TestDistributionRequest(requestIdentifier, testTargetIdentifier, discoverTestsCommand, forkOptions, workspaceOptions, forkEvery, maxLocalExecutors, maxRemoteExecutors, isRemoteExecutionPreferred, preferredMaxDuration, waitTimeout, requirements, retryConfig, isCaptureTrimmedStackTraces, testDistributionConfig, predictiveTestSelectionConfig);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "TestDistributionRequest", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_REQUEST_IDENTIFIER = 0x1L;
    private static final long INIT_BIT_TEST_TARGET_IDENTIFIER = 0x2L;
    private static final long INIT_BIT_DISCOVER_TESTS_COMMAND = 0x4L;
    private static final long INIT_BIT_FORK_OPTIONS = 0x8L;
    private static final long INIT_BIT_WORKSPACE_OPTIONS = 0x10L;
    private static final long INIT_BIT_MAX_LOCAL_EXECUTORS = 0x20L;
    private static final long INIT_BIT_IS_REMOTE_EXECUTION_PREFERRED = 0x40L;
    private static final long INIT_BIT_WAIT_TIMEOUT = 0x80L;
    private static final long INIT_BIT_RETRY_CONFIG = 0x100L;
    private static final long INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES = 0x200L;
    private static final long INIT_BIT_TEST_DISTRIBUTION_CONFIG = 0x400L;
    private static final long INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG = 0x800L;
    // Each set bit marks a required attribute that has not been set yet.
    private long initBits = 0xfffL;

    private @javax.annotation.Nullable TestDistributionRequestIdentifier requestIdentifier;
    private @javax.annotation.Nullable TestTargetIdentifier testTargetIdentifier;
    private @javax.annotation.Nullable TestRunRequest discoverTestsCommand;
    private @javax.annotation.Nullable ForkOptions forkOptions;
    private @javax.annotation.Nullable WorkspaceOptions workspaceOptions;
    private @javax.annotation.Nullable Long forkEvery;
    private int maxLocalExecutors;
    private @javax.annotation.Nullable Integer maxRemoteExecutors;
    private boolean isRemoteExecutionPreferred;
    private @javax.annotation.Nullable Duration preferredMaxDuration;
    private @javax.annotation.Nullable Duration waitTimeout;
    private List<BuildRequirement> requirements = new ArrayList<>();
    private @javax.annotation.Nullable RetryConfig retryConfig;
    private boolean isCaptureTrimmedStackTraces;
    private @javax.annotation.Nullable FeatureToggle testDistributionConfig;
    private @javax.annotation.Nullable DistributionSettings predictiveTestSelectionConfig;
    private Builder() {
    }

    public final Builder from(ExecutionRequest instance) {
      Objects.requireNonNull(instance, "instance");
      setRequestIdentifier(instance.getRequestIdentifier());
      setTestTargetIdentifier(instance.getTestTarget());
      setDiscoverTestsCommand(instance.getDiscoverTestsCommand());
      setForkOptions(instance.getForkOptions());
      setWorkspaceOptions(instance.getWorkspaceOptions());
      Long forkEveryValue = instance.getForkEvery();
      if (forkEveryValue != null) {
        setForkEvery(forkEveryValue);
      }
      setMaxLocalExecutors(instance.getMaxLocalExecutors());
      Integer maxRemoteExecutorsValue = instance.getMaxRemoteExecutors();
      if (maxRemoteExecutorsValue != null) {
        setMaxRemoteExecutors(maxRemoteExecutorsValue);
      }
      setRemoteExecutionPreferred(instance.isRemoteExecutionPreferred());
      Duration preferredMaxDurationValue = instance.getPreferredMaxDuration();
      if (preferredMaxDurationValue != null) {
        setPreferredMaxDuration(preferredMaxDurationValue);
      }
      setWaitTimeout(instance.getWaitTimeout());
      addRequirements(instance.getRequirements());
      setRetryConfig(instance.getRetryConfig());
      setCaptureTrimmedStackTraces(instance.isCaptureTrimmedStackTraces());
      setTestDistributionConfig(instance.getTestDistributionConfig());
      setPredictiveTestSelectionConfig(instance.getPredictiveTestSelectionConfig());
      return this;
    }

    public final Builder setRequestIdentifier(TestDistributionRequestIdentifier requestIdentifier) {
      this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
      initBits &= ~INIT_BIT_REQUEST_IDENTIFIER;
      return this;
    }

    public final Builder setTestTargetIdentifier(TestTargetIdentifier testTargetIdentifier) {
      this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
      initBits &= ~INIT_BIT_TEST_TARGET_IDENTIFIER;
      return this;
    }

    public final Builder setDiscoverTestsCommand(TestRunRequest discoverTestsCommand) {
      this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
      initBits &= ~INIT_BIT_DISCOVER_TESTS_COMMAND;
      return this;
    }

    public final Builder setForkOptions(ForkOptions forkOptions) {
      this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
      initBits &= ~INIT_BIT_FORK_OPTIONS;
      return this;
    }

    public final Builder setWorkspaceOptions(WorkspaceOptions workspaceOptions) {
      this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
      initBits &= ~INIT_BIT_WORKSPACE_OPTIONS;
      return this;
    }

    public final Builder setForkEvery(@Nullable Long forkEvery) {
      this.forkEvery = forkEvery;
      return this;
    }

    public final Builder setMaxLocalExecutors(int maxLocalExecutors) {
      this.maxLocalExecutors = maxLocalExecutors;
      initBits &= ~INIT_BIT_MAX_LOCAL_EXECUTORS;
      return this;
    }

    public final Builder setMaxRemoteExecutors(@Nullable Integer maxRemoteExecutors) {
      this.maxRemoteExecutors = maxRemoteExecutors;
      return this;
    }

    public final Builder setRemoteExecutionPreferred(boolean isRemoteExecutionPreferred) {
      this.isRemoteExecutionPreferred = isRemoteExecutionPreferred;
      initBits &= ~INIT_BIT_IS_REMOTE_EXECUTION_PREFERRED;
      return this;
    }

    public final Builder setPreferredMaxDuration(@Nullable Duration preferredMaxDuration) {
      this.preferredMaxDuration = preferredMaxDuration;
      return this;
    }

    public final Builder setWaitTimeout(Duration waitTimeout) {
      this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
      initBits &= ~INIT_BIT_WAIT_TIMEOUT;
      return this;
    }

    public final Builder addRequirements(Iterable<? extends BuildRequirement> elements) {
      for (BuildRequirement element : elements) {
        this.requirements.add(Objects.requireNonNull(element, "requirements element"));
      }
      return this;
    }

    public final Builder setRetryConfig(RetryConfig retryConfig) {
      this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
      initBits &= ~INIT_BIT_RETRY_CONFIG;
      return this;
    }

    public final Builder setCaptureTrimmedStackTraces(boolean isCaptureTrimmedStackTraces) {
      this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
      initBits &= ~INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES;
      return this;
    }

    public final Builder setTestDistributionConfig(FeatureToggle testDistributionConfig) {
      this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
      initBits &= ~INIT_BIT_TEST_DISTRIBUTION_CONFIG;
      return this;
    }

    public final Builder setPredictiveTestSelectionConfig(DistributionSettings predictiveTestSelectionConfig) {
      this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
      initBits &= ~INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG;
      return this;
    }

    public ExecutionRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TestDistributionRequest(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REQUEST_IDENTIFIER) != 0) {
        attributes.add("requestIdentifier");
      }
      if ((initBits & INIT_BIT_TEST_TARGET_IDENTIFIER) != 0) {
        attributes.add("testTargetIdentifier");
      }
      if ((initBits & INIT_BIT_DISCOVER_TESTS_COMMAND) != 0) {
        attributes.add("discoverTestsCommand");
      }
      if ((initBits & INIT_BIT_FORK_OPTIONS) != 0) {
        attributes.add("forkOptions");
      }
      if ((initBits & INIT_BIT_WORKSPACE_OPTIONS) != 0) {
        attributes.add("workspaceOptions");
      }
      if ((initBits & INIT_BIT_MAX_LOCAL_EXECUTORS) != 0) {
        attributes.add("maxLocalExecutors");
      }
      if ((initBits & INIT_BIT_IS_REMOTE_EXECUTION_PREFERRED) != 0) {
        attributes.add("isRemoteExecutionPreferred");
      }
      if ((initBits & INIT_BIT_WAIT_TIMEOUT) != 0) {
        attributes.add("waitTimeout");
      }
      if ((initBits & INIT_BIT_RETRY_CONFIG) != 0) {
        attributes.add("retryConfig");
      }
      if ((initBits & INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES) != 0) {
        attributes.add("isCaptureTrimmedStackTraces");
      }
      if ((initBits & INIT_BIT_TEST_DISTRIBUTION_CONFIG) != 0) {
        attributes.add("testDistributionConfig");
      }
      if ((initBits & INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG) != 0) {
        attributes.add("predictiveTestSelectionConfig");
      }
      return "Cannot build TestDistributionRequest, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      List<T> list = new ArrayList<>();
      for (T element : iterable) {
        if (skipNulls && element == null) {
          continue;
        }
        if (checkNulls) {
          Objects.requireNonNull(element, "element");
        }
        list.add(element);
      }
      return list;
    }
    List<T> list = new ArrayList<>();
    for (T element : iterable) {
      if (skipNulls && element == null) {
        continue;
      }
      if (checkNulls) {
        Objects.requireNonNull(element, "element");
      }
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toUnmodifiableSet(List<T> list) {
    switch (list.size()) {
    case 0:
      return Collections.emptySet();
    case 1:
      return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
