package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.descriptors.TestDistributionRequestIdentifier;
import com.torronix.enterprise.testacceleration.client.descriptors.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "TestAccelerationRequest", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
final class ImmutableTestAccelerationRequest extends AccelerationRequest {

  private final TestDistributionRequestIdentifier requestIdentifier;
  private final TestTargetIdentifier testTargetIdentifier;
  private final DiscoverTestsCommand discoverTestsCommand;
  private final Workspace workspaceOptions;
  private final ForkOptions forkOptions;
  private final @Nullable Long forkEvery;
  private final RetryConfig retryConfig;
  private final boolean captureTrimmedStackTraces;
  private final DistributionConfig testDistributionConfig;
  private final TestAccelerationConfig predictiveTestSelectionConfig;

  private ImmutableTestAccelerationRequest() {
    this.requestIdentifier = null;
    this.testTargetIdentifier = null;
    this.discoverTestsCommand = null;
    this.workspaceOptions = null;
    this.forkOptions = null;
    this.forkEvery = null;
    this.retryConfig = null;
    this.captureTrimmedStackTraces = false;
    this.testDistributionConfig = null;
    this.predictiveTestSelectionConfig = null;
  }

  private ImmutableTestAccelerationRequest(
      TestDistributionRequestIdentifier requestIdentifier,
      TestTargetIdentifier testTargetIdentifier,
      DiscoverTestsCommand discoverTestsCommand,
      Workspace workspaceOptions,
      ForkOptions forkOptions,
      @Nullable Long forkEvery,
      RetryConfig retryConfig,
      boolean captureTrimmedStackTraces,
      DistributionConfig testDistributionConfig,
      TestAccelerationConfig predictiveTestSelectionConfig) {
    this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
    this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
    this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
    this.forkEvery = forkEvery;
    this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
    this.captureTrimmedStackTraces = captureTrimmedStackTraces;
    this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
    this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
  }

  private ImmutableTestAccelerationRequest(ImmutableTestAccelerationRequest.Builder builder) {
    this.requestIdentifier = builder.requestIdentifier;
    this.testTargetIdentifier = builder.testTargetIdentifier;
    this.discoverTestsCommand = builder.discoverTestsCommand;
    this.workspaceOptions = builder.workspaceOptions;
    this.forkOptions = builder.forkOptions;
    this.forkEvery = builder.forkEvery;
    this.retryConfig = builder.retryConfig;
    this.captureTrimmedStackTraces = builder.captureTrimmedStackTraces;
    this.testDistributionConfig = builder.testDistributionConfig;
    this.predictiveTestSelectionConfig = builder.predictiveTestSelectionConfig;
  }

  /**
   * @return The value of the {@code requestIdentifier} attribute
   */
  @Override
  public TestDistributionRequestIdentifier getRequestIdentifier() {
    return requestIdentifier;
  }

  /**
   * @return The value of the {@code testTargetIdentifier} attribute
   */
  @Override
  public TestTargetIdentifier getTestTargetIdentifier() {
    return testTargetIdentifier;
  }

  /**
   * @return The value of the {@code discoverTestsCommand} attribute
   */
  @Override
  public DiscoverTestsCommand getDiscoverTestsCommand() {
    return discoverTestsCommand;
  }

  /**
   * @return The value of the {@code workspaceOptions} attribute
   */
  @Override
  public Workspace getWorkspaceOptions() {
    return workspaceOptions;
  }

  /**
   * @return The value of the {@code forkOptions} attribute
   */
  @Override
  public ForkOptions getForkOptions() {
    return forkOptions;
  }

  /**
   * @return The value of the {@code forkEvery} attribute
   */
  @Override
  public @Nullable Long getForkEvery() {
    return forkEvery;
  }

  /**
   * @return The value of the {@code retryConfig} attribute
   */
  @Override
  public RetryConfig getRetryConfig() {
    return retryConfig;
  }

  /**
   * @return The value of the {@code captureTrimmedStackTraces} attribute
   */
  @Override
  public boolean isCaptureTrimmedStackTraces() {
    return captureTrimmedStackTraces;
  }

  /**
   * @return The value of the {@code testDistributionConfig} attribute
   */
  @Override
  public DistributionConfig getTestDistributionConfig() {
    return testDistributionConfig;
  }

  /**
   * @return The value of the {@code predictiveTestSelectionConfig} attribute
   */
  @Override
  public TestAccelerationConfig getPredictiveTestSelectionConfig() {
    return predictiveTestSelectionConfig;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestAccelerationRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestAccelerationRequest
        && equalTo(0, (ImmutableTestAccelerationRequest) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestAccelerationRequest another) {
    return requestIdentifier.equals(another.requestIdentifier)
        && testTargetIdentifier.equals(another.testTargetIdentifier)
        && discoverTestsCommand.equals(another.discoverTestsCommand)
        && workspaceOptions.equals(another.workspaceOptions)
        && forkOptions.equals(another.forkOptions)
        && Objects.equals(forkEvery, another.forkEvery)
        && retryConfig.equals(another.retryConfig)
        && captureTrimmedStackTraces == another.captureTrimmedStackTraces
        && testDistributionConfig.equals(another.testDistributionConfig)
        && predictiveTestSelectionConfig.equals(another.predictiveTestSelectionConfig);
  }

  /**
   * Computes a hash code from attributes: {@code requestIdentifier}, {@code testTargetIdentifier}, {@code discoverTestsCommand}, {@code workspaceOptions}, {@code forkOptions}, {@code forkEvery}, {@code retryConfig}, {@code captureTrimmedStackTraces}, {@code testDistributionConfig}, {@code predictiveTestSelectionConfig}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + requestIdentifier.hashCode();
    h += (h << 5) + testTargetIdentifier.hashCode();
    h += (h << 5) + discoverTestsCommand.hashCode();
    h += (h << 5) + workspaceOptions.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    h += (h << 5) + Objects.hashCode(forkEvery);
    h += (h << 5) + retryConfig.hashCode();
    h += (h << 5) + Boolean.hashCode(captureTrimmedStackTraces);
    h += (h << 5) + testDistributionConfig.hashCode();
    h += (h << 5) + predictiveTestSelectionConfig.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestAccelerationRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestAccelerationRequest{"
        + "requestIdentifier=" + requestIdentifier
        + ", testTargetIdentifier=" + testTargetIdentifier
        + ", discoverTestsCommand=" + discoverTestsCommand
        + ", workspaceOptions=" + workspaceOptions
        + ", forkOptions=" + forkOptions
        + ", forkEvery=" + forkEvery
        + ", retryConfig=" + retryConfig
        + ", isCaptureTrimmedStackTraces=" + captureTrimmedStackTraces
        + ", testDistributionConfig=" + testDistributionConfig
        + ", predictiveTestSelectionConfig=" + predictiveTestSelectionConfig
        + "}";
  }
  

  /**
   * Construct a new immutable {@code TestAccelerationRequest} instance.
   * @param requestIdentifier The value for the {@code requestIdentifier} attribute
   * @param testTargetIdentifier The value for the {@code testTargetIdentifier} attribute
   * @param discoverTestsCommand The value for the {@code discoverTestsCommand} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @param forkEvery The value for the {@code forkEvery} attribute
   * @param retryConfig The value for the {@code retryConfig} attribute
   * @param captureTrimmedStackTraces The value for the {@code captureTrimmedStackTraces} attribute
   * @param testDistributionConfig The value for the {@code testDistributionConfig} attribute
   * @param predictiveTestSelectionConfig The value for the {@code predictiveTestSelectionConfig} attribute
   * @return An immutable TestAccelerationRequest instance
   */
  public static AccelerationRequest create(TestDistributionRequestIdentifier requestIdentifier, TestTargetIdentifier testTargetIdentifier, DiscoverTestsCommand discoverTestsCommand, Workspace workspaceOptions, ForkOptions forkOptions, @Nullable Long forkEvery, RetryConfig retryConfig, boolean captureTrimmedStackTraces, DistributionConfig testDistributionConfig, TestAccelerationConfig predictiveTestSelectionConfig) {
    return new ImmutableTestAccelerationRequest(requestIdentifier, testTargetIdentifier, discoverTestsCommand, workspaceOptions, forkOptions, forkEvery, retryConfig, captureTrimmedStackTraces, testDistributionConfig, predictiveTestSelectionConfig);
  }

  /**
   * Creates a builder for {@link ImmutableTestAccelerationRequest ImmutableTestAccelerationRequest}.
   * <pre>
   * ImmutableTestAccelerationRequest.builder()
   *    .setRequestIdentifier(com.torronix.enterprise.testacceleration.client.descriptors.TestDistributionRequestIdentifier) // required {@link AccelerationRequest#getRequestIdentifier() requestIdentifier}
   *    .setTestTargetIdentifier(com.torronix.enterprise.testacceleration.client.descriptors.TestTargetIdentifier) // required {@link AccelerationRequest#getTestTargetIdentifier() testTargetIdentifier}
   *    .setDiscoverTestsCommand(com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand) // required {@link AccelerationRequest#getDiscoverTestsCommand() discoverTestsCommand}
   *    .setWorkspaceOptions(com.torronix.enterprise.testacceleration.client.executor.Workspace) // required {@link AccelerationRequest#getWorkspaceOptions() workspaceOptions}
   *    .setForkOptions(com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions) // required {@link AccelerationRequest#getForkOptions() forkOptions}
   *    .setForkEvery(Long | null) // nullable {@link AccelerationRequest#getForkEvery() forkEvery}
   *    .setRetryConfig(com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig) // required {@link AccelerationRequest#getRetryConfig() retryConfig}
   *    .setCaptureTrimmedStackTraces(boolean) // required {@link AccelerationRequest#isCaptureTrimmedStackTraces() isCaptureTrimmedStackTraces}
   *    .setTestDistributionConfig(com.torronix.enterprise.testacceleration.client.events.DistributionConfig) // required {@link AccelerationRequest#getTestDistributionConfig() testDistributionConfig}
   *    .setPredictiveTestSelectionConfig(com.torronix.enterprise.testacceleration.client.events.TestAccelerationConfig) // required {@link AccelerationRequest#getPredictiveTestSelectionConfig() predictiveTestSelectionConfig}
   *    .build();
   * </pre>
   * @return A new ImmutableTestAccelerationRequest builder
   */
  public static ImmutableTestAccelerationRequest.Builder builder() {
    return new ImmutableTestAccelerationRequest.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTestAccelerationRequest ImmutableTestAccelerationRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestAccelerationRequest", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_REQUEST_IDENTIFIER = 0x1L;
    private static final long INIT_BIT_TEST_TARGET_IDENTIFIER = 0x2L;
    private static final long INIT_BIT_DISCOVER_TESTS_COMMAND = 0x4L;
    private static final long INIT_BIT_WORKSPACE_OPTIONS = 0x8L;
    private static final long INIT_BIT_FORK_OPTIONS = 0x10L;
    private static final long INIT_BIT_RETRY_CONFIG = 0x20L;
    private static final long INIT_BIT_CAPTURE_TRIMMED_STACK_TRACES = 0x40L;
    private static final long INIT_BIT_TEST_DISTRIBUTION_CONFIG = 0x80L;
    private static final long INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG = 0x100L;
    private long initBits = 0x1ffL;

    private @javax.annotation.Nullable TestDistributionRequestIdentifier requestIdentifier;
    private @javax.annotation.Nullable TestTargetIdentifier testTargetIdentifier;
    private @javax.annotation.Nullable DiscoverTestsCommand discoverTestsCommand;
    private @javax.annotation.Nullable Workspace workspaceOptions;
    private @javax.annotation.Nullable ForkOptions forkOptions;
    private @javax.annotation.Nullable Long forkEvery;
    private @javax.annotation.Nullable RetryConfig retryConfig;
    private boolean captureTrimmedStackTraces;
    private @javax.annotation.Nullable DistributionConfig testDistributionConfig;
    private @javax.annotation.Nullable TestAccelerationConfig predictiveTestSelectionConfig;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code AccelerationRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(AccelerationRequest instance) {
      Objects.requireNonNull(instance, "instance");
      setRequestIdentifier(instance.getRequestIdentifier());
      setTestTargetIdentifier(instance.getTestTargetIdentifier());
      setDiscoverTestsCommand(instance.getDiscoverTestsCommand());
      setWorkspaceOptions(instance.getWorkspaceOptions());
      setForkOptions(instance.getForkOptions());
      @Nullable Long forkEvery = instance.getForkEvery();
      if (forkEvery != null) {
        setForkEvery(forkEvery);
      }
      setRetryConfig(instance.getRetryConfig());
      setCaptureTrimmedStackTraces(instance.isCaptureTrimmedStackTraces());
      setTestDistributionConfig(instance.getTestDistributionConfig());
      setPredictiveTestSelectionConfig(instance.getPredictiveTestSelectionConfig());
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getRequestIdentifier() requestIdentifier} attribute.
     * @param requestIdentifier The value for requestIdentifier 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setRequestIdentifier(TestDistributionRequestIdentifier requestIdentifier) {
      this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
      initBits &= ~INIT_BIT_REQUEST_IDENTIFIER;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getTestTargetIdentifier() testTargetIdentifier} attribute.
     * @param testTargetIdentifier The value for testTargetIdentifier 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestTargetIdentifier(TestTargetIdentifier testTargetIdentifier) {
      this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
      initBits &= ~INIT_BIT_TEST_TARGET_IDENTIFIER;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getDiscoverTestsCommand() discoverTestsCommand} attribute.
     * @param discoverTestsCommand The value for discoverTestsCommand 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setDiscoverTestsCommand(DiscoverTestsCommand discoverTestsCommand) {
      this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
      initBits &= ~INIT_BIT_DISCOVER_TESTS_COMMAND;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getWorkspaceOptions() workspaceOptions} attribute.
     * @param workspaceOptions The value for workspaceOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setWorkspaceOptions(Workspace workspaceOptions) {
      this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
      initBits &= ~INIT_BIT_WORKSPACE_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getForkOptions() forkOptions} attribute.
     * @param forkOptions The value for forkOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setForkOptions(ForkOptions forkOptions) {
      this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
      initBits &= ~INIT_BIT_FORK_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getForkEvery() forkEvery} attribute.
     * @param forkEvery The value for forkEvery (nullable)
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setForkEvery(@Nullable Long forkEvery) {
      this.forkEvery = forkEvery;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getRetryConfig() retryConfig} attribute.
     * @param retryConfig The value for retryConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setRetryConfig(RetryConfig retryConfig) {
      this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
      initBits &= ~INIT_BIT_RETRY_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#isCaptureTrimmedStackTraces() captureTrimmedStackTraces} attribute.
     * @param captureTrimmedStackTraces The value for captureTrimmedStackTraces 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setCaptureTrimmedStackTraces(boolean captureTrimmedStackTraces) {
      this.captureTrimmedStackTraces = captureTrimmedStackTraces;
      initBits &= ~INIT_BIT_CAPTURE_TRIMMED_STACK_TRACES;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getTestDistributionConfig() testDistributionConfig} attribute.
     * @param testDistributionConfig The value for testDistributionConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestDistributionConfig(DistributionConfig testDistributionConfig) {
      this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
      initBits &= ~INIT_BIT_TEST_DISTRIBUTION_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link AccelerationRequest#getPredictiveTestSelectionConfig() predictiveTestSelectionConfig} attribute.
     * @param predictiveTestSelectionConfig The value for predictiveTestSelectionConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setPredictiveTestSelectionConfig(TestAccelerationConfig predictiveTestSelectionConfig) {
      this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
      initBits &= ~INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestAccelerationRequest ImmutableTestAccelerationRequest}.
     * @return An immutable instance of TestAccelerationRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public AccelerationRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestAccelerationRequest(this);
    }

    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REQUEST_IDENTIFIER) != 0) attributes.add("requestIdentifier");
      if ((initBits & INIT_BIT_TEST_TARGET_IDENTIFIER) != 0) attributes.add("testTargetIdentifier");
      if ((initBits & INIT_BIT_DISCOVER_TESTS_COMMAND) != 0) attributes.add("discoverTestsCommand");
      if ((initBits & INIT_BIT_WORKSPACE_OPTIONS) != 0) attributes.add("workspaceOptions");
      if ((initBits & INIT_BIT_FORK_OPTIONS) != 0) attributes.add("forkOptions");
      if ((initBits & INIT_BIT_RETRY_CONFIG) != 0) attributes.add("retryConfig");
      if ((initBits & INIT_BIT_CAPTURE_TRIMMED_STACK_TRACES) != 0) attributes.add("isCaptureTrimmedStackTraces");
      if ((initBits & INIT_BIT_TEST_DISTRIBUTION_CONFIG) != 0) attributes.add("testDistributionConfig");
      if ((initBits & INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG) != 0) attributes.add("predictiveTestSelectionConfig");
      return "Cannot build TestAccelerationRequest, some of required attributes are not set " + attributes;
    }
  }
}
