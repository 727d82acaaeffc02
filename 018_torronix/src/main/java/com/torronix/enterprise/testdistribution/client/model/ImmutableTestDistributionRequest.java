package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.broker.protocol.data.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.filterer.TestPlanFilterer;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestClassesSelected;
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

import org.immutables.value.Generated;

@Generated(
    from = "TestDistributionRequest",
    generator = "Immutables"
)
@SuppressFBWarnings
final class ImmutableTestDistributionRequest extends ExecutionRequest {
  private final String rootProjectName;
  private final SubscriptionId subscriptionId;
  private final TestClassesSelected discoverTestsCommand;
  private final ForkOptions forkOptions;
  private final WorkspaceOptions workspaceOptions;
  private final @Nullable Long forkEvery;
  private final int maxLocalExecutors;
  private final @Nullable Integer maxRemoteExecutors;
  private final @Nullable Duration preferredMaxDuration;
  private final @Nullable TestPlanFilterer testPlanFilterer;
  private final Duration waitTimeout;
  private final Set<BuildRequirement> requirements;
  private final RetryConfig retryConfig;
  private final boolean isCaptureTrimmedStackTraces;

  private ImmutableTestDistributionRequest() {
    this.rootProjectName = null;
    this.subscriptionId = null;
    this.discoverTestsCommand = null;
    this.forkOptions = null;
    this.workspaceOptions = null;
    this.forkEvery = null;
    this.maxLocalExecutors = 0;
    this.maxRemoteExecutors = null;
    this.preferredMaxDuration = null;
    this.testPlanFilterer = null;
    this.waitTimeout = null;
    this.requirements = null;
    this.retryConfig = null;
    this.isCaptureTrimmedStackTraces = false;
  }

  private ImmutableTestDistributionRequest(String rootProjectName, SubscriptionId subscriptionId, TestClassesSelected discoverTestsCommand, ForkOptions forkOptions, WorkspaceOptions workspaceOptions, @Nullable Long forkEvery, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, @Nullable Duration preferredMaxDuration, @Nullable TestPlanFilterer testPlanFilterer, Duration waitTimeout, Iterable<? extends BuildRequirement> requirements, RetryConfig retryConfig, boolean isCaptureTrimmedStackTraces) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkEvery = forkEvery;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.preferredMaxDuration = preferredMaxDuration;
    this.testPlanFilterer = testPlanFilterer;
    this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
    this.requirements = toUnmodifiableSet(copyOf(requirements, true, false));
    this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
    this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
  }

  private ImmutableTestDistributionRequest(
      Builder builder) {
    this.rootProjectName = builder.rootProjectName;
    this.subscriptionId = builder.subscriptionId;
    this.discoverTestsCommand = builder.discoverTestsCommand;
    this.forkOptions = builder.forkOptions;
    this.workspaceOptions = builder.workspaceOptions;
    this.forkEvery = builder.forkEvery;
    this.maxLocalExecutors = builder.maxLocalExecutors;
    this.maxRemoteExecutors = builder.maxRemoteExecutors;
    this.preferredMaxDuration = builder.preferredMaxDuration;
    this.testPlanFilterer = builder.testPlanFilterer;
    this.waitTimeout = builder.waitTimeout;
    this.requirements = toUnmodifiableSet(builder.requirements);
    this.retryConfig = builder.retryConfig;
    this.isCaptureTrimmedStackTraces = builder.isCaptureTrimmedStackTraces;
  }

  /**
   * @return The value of the {@code rootProjectName} attribute
   */
  @Override
  public String getRootProjectName() {
    return rootProjectName;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * @return The value of the {@code discoverTestsCommand} attribute
   */
  @Override
  public TestClassesSelected getDiscoverTestsCommand() {
    return discoverTestsCommand;
  }

  /**
   * @return The value of the {@code forkOptions} attribute
   */
  @Override
  public ForkOptions getForkOptions() {
    return forkOptions;
  }

  /**
   * @return The value of the {@code workspaceOptions} attribute
   */
  @Override
  public WorkspaceOptions getWorkspaceOptions() {
    return workspaceOptions;
  }

  /**
   * @return The value of the {@code forkEvery} attribute
   */
  @Override
  public @Nullable Long getForkEvery() {
    return forkEvery;
  }

  /**
   * @return The value of the {@code maxLocalExecutors} attribute
   */
  @Override
  public int getMaxLocalExecutors() {
    return maxLocalExecutors;
  }

  /**
   * @return The value of the {@code maxRemoteExecutors} attribute
   */
  @Override
  public @Nullable Integer getMaxRemoteExecutors() {
    return maxRemoteExecutors;
  }

  /**
   * @return The value of the {@code preferredMaxDuration} attribute
   */
  @Override
  public @Nullable Duration getPreferredMaxDuration() {
    return preferredMaxDuration;
  }

  /**
   * @return The value of the {@code testPlanFilterer} attribute
   */
  @Override
  public @Nullable TestPlanFilterer getTestPlanFilterer() {
    return testPlanFilterer;
  }

  /**
   * @return The value of the {@code waitTimeout} attribute
   */
  @Override
  public Duration getWaitTimeout() {
    return waitTimeout;
  }

  /**
   * @return The value of the {@code requirements} attribute
   */
  @Override
  public Set<BuildRequirement> getRequirements() {
    return requirements;
  }

  /**
   * @return The value of the {@code retryConfig} attribute
   */
  @Override
  public RetryConfig getRetryConfig() {
    return retryConfig;
  }

  /**
   * @return The value of the {@code isCaptureTrimmedStackTraces} attribute
   */
  @Override
  public boolean isCaptureTrimmedStackTraces() {
    return isCaptureTrimmedStackTraces;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestDistributionRequest} that have
   * equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestDistributionRequest
        && equalTo((ImmutableTestDistributionRequest) another);
  }

  private boolean equalTo(ImmutableTestDistributionRequest another) {
    return rootProjectName.equals(another.rootProjectName)
        && subscriptionId.equals(another.subscriptionId)
        && discoverTestsCommand.equals(another.discoverTestsCommand)
        && forkOptions.equals(another.forkOptions)
        && workspaceOptions.equals(another.workspaceOptions)
        && Objects.equals(forkEvery, another.forkEvery)
        && maxLocalExecutors == another.maxLocalExecutors
        && Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
        && Objects.equals(preferredMaxDuration, another.preferredMaxDuration)
        && Objects.equals(testPlanFilterer, another.testPlanFilterer)
        && waitTimeout.equals(another.waitTimeout)
        && requirements.equals(another.requirements)
        && retryConfig.equals(another.retryConfig)
        && isCaptureTrimmedStackTraces == another.isCaptureTrimmedStackTraces;
  }

  /**
   * Computes a hash code from attributes: {@code rootProjectName}, {@code subscriptionId}, {@code discoverTestsCommand}, {@code forkOptions}, {@code workspaceOptions}, {@code forkEvery}, {@code maxLocalExecutors}, {@code maxRemoteExecutors}, {@code preferredMaxDuration}, {@code testPlanFilterer}, {@code waitTimeout}, {@code requirements}, {@code retryConfig}, {@code isCaptureTrimmedStackTraces}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + discoverTestsCommand.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    h += (h << 5) + workspaceOptions.hashCode();
    h += (h << 5) + Objects.hashCode(forkEvery);
    h += (h << 5) + maxLocalExecutors;
    h += (h << 5) + Objects.hashCode(maxRemoteExecutors);
    h += (h << 5) + Objects.hashCode(preferredMaxDuration);
    h += (h << 5) + Objects.hashCode(testPlanFilterer);
    h += (h << 5) + waitTimeout.hashCode();
    h += (h << 5) + requirements.hashCode();
    h += (h << 5) + retryConfig.hashCode();
    h += (h << 5) + Boolean.hashCode(isCaptureTrimmedStackTraces);
    return h;
  }

  /**
   * Prints the immutable value {@code TestDistributionRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDistributionRequest{"
        + "rootProjectName=" + rootProjectName
        + ", subscriptionId=" + subscriptionId
        + ", discoverTestsCommand=" + discoverTestsCommand
        + ", forkOptions=" + forkOptions
        + ", workspaceOptions=" + workspaceOptions
        + ", forkEvery=" + forkEvery
        + ", maxLocalExecutors=" + maxLocalExecutors
        + ", maxRemoteExecutors=" + maxRemoteExecutors
        + ", preferredMaxDuration=" + preferredMaxDuration
        + ", testPlanFilterer=" + testPlanFilterer
        + ", waitTimeout=" + waitTimeout
        + ", requirements=" + requirements
        + ", retryConfig=" + retryConfig
        + ", isCaptureTrimmedStackTraces=" + isCaptureTrimmedStackTraces
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionRequest} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param discoverTestsCommand The value for the {@code discoverTestsCommand} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkEvery The value for the {@code forkEvery} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param preferredMaxDuration The value for the {@code preferredMaxDuration} attribute
   * @param testPlanFilterer The value for the {@code testPlanFilterer} attribute
   * @param waitTimeout The value for the {@code waitTimeout} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param retryConfig The value for the {@code retryConfig} attribute
   * @param isCaptureTrimmedStackTraces The value for the {@code isCaptureTrimmedStackTraces} attribute
   * @return An immutable TestDistributionRequest instance
   */
  public static ExecutionRequest createFromSet(String rootProjectName, SubscriptionId subscriptionId, TestClassesSelected discoverTestsCommand, ForkOptions forkOptions, WorkspaceOptions workspaceOptions, @Nullable Long forkEvery, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, @Nullable Duration preferredMaxDuration, @Nullable TestPlanFilterer testPlanFilterer, Duration waitTimeout, Set<BuildRequirement> requirements, RetryConfig retryConfig, boolean isCaptureTrimmedStackTraces) {
    return create(rootProjectName, subscriptionId, discoverTestsCommand, forkOptions, workspaceOptions, forkEvery, maxLocalExecutors, maxRemoteExecutors, preferredMaxDuration, testPlanFilterer, waitTimeout, (Iterable<? extends BuildRequirement>) requirements, retryConfig, isCaptureTrimmedStackTraces);
  }

  /**
   * Construct a new immutable {@code TestDistributionRequest} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param discoverTestsCommand The value for the {@code discoverTestsCommand} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkEvery The value for the {@code forkEvery} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param preferredMaxDuration The value for the {@code preferredMaxDuration} attribute
   * @param testPlanFilterer The value for the {@code testPlanFilterer} attribute
   * @param waitTimeout The value for the {@code waitTimeout} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param retryConfig The value for the {@code retryConfig} attribute
   * @param isCaptureTrimmedStackTraces The value for the {@code isCaptureTrimmedStackTraces} attribute
   * @return An immutable TestDistributionRequest instance
   */
  public static ExecutionRequest create(String rootProjectName, SubscriptionId subscriptionId, TestClassesSelected discoverTestsCommand, ForkOptions forkOptions, WorkspaceOptions workspaceOptions, @Nullable Long forkEvery, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, @Nullable Duration preferredMaxDuration, @Nullable TestPlanFilterer testPlanFilterer, Duration waitTimeout, Iterable<? extends BuildRequirement> requirements, RetryConfig retryConfig, boolean isCaptureTrimmedStackTraces) {
    return new ImmutableTestDistributionRequest(rootProjectName, subscriptionId, discoverTestsCommand, forkOptions, workspaceOptions, forkEvery, maxLocalExecutors, maxRemoteExecutors, preferredMaxDuration, testPlanFilterer, waitTimeout, requirements, retryConfig, isCaptureTrimmedStackTraces);
  }

  /**
   * Creates a builder for {@link ImmutableTestDistributionRequest ImmutableTestDistributionRequest}.
   * @return A new ImmutableTestDistributionRequest builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTestDistributionRequest ImmutableTestDistributionRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
      from = "TestDistributionRequest",
      generator = "Immutables"
  )
  public static final class Builder {
    private static final long INIT_BIT_ROOT_PROJECT_NAME = 0x1L;
    private static final long INIT_BIT_SUBSCRIPTION_ID = 0x2L;
    private static final long INIT_BIT_DISCOVER_TESTS_COMMAND = 0x4L;
    private static final long INIT_BIT_FORK_OPTIONS = 0x8L;
    private static final long INIT_BIT_WORKSPACE_OPTIONS = 0x10L;
    private static final long INIT_BIT_MAX_LOCAL_EXECUTORS = 0x20L;
    private static final long INIT_BIT_WAIT_TIMEOUT = 0x40L;
    private static final long INIT_BIT_RETRY_CONFIG = 0x80L;
    private static final long INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES = 0x100L;
    private long initBits = 0x1ff;

    private String rootProjectName;
    private SubscriptionId subscriptionId;
    private TestClassesSelected discoverTestsCommand;
    private ForkOptions forkOptions;
    private WorkspaceOptions workspaceOptions;
    private Long forkEvery;
    private int maxLocalExecutors;
    private Integer maxRemoteExecutors;
    private Duration preferredMaxDuration;
    private TestPlanFilterer testPlanFilterer;
    private Duration waitTimeout;
    private List<BuildRequirement> requirements = new ArrayList<BuildRequirement>();
    private RetryConfig retryConfig;
    private boolean isCaptureTrimmedStackTraces;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestDistributionRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ExecutionRequest instance) {
      Objects.requireNonNull(instance, "instance");
      setRootProjectName(instance.getRootProjectName());
      setSubscriptionId(instance.getSubscriptionId());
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
      Duration preferredMaxDurationValue = instance.getPreferredMaxDuration();
      if (preferredMaxDurationValue != null) {
        setPreferredMaxDuration(preferredMaxDurationValue);
      }
      TestPlanFilterer testPlanFiltererValue = instance.getTestPlanFilterer();
      if (testPlanFiltererValue != null) {
        setTestPlanFilterer(testPlanFiltererValue);
      }
      setWaitTimeout(instance.getWaitTimeout());
      addAllRequirements(instance.getRequirements());
      setRetryConfig(instance.getRetryConfig());
      setIsCaptureTrimmedStackTraces(instance.isCaptureTrimmedStackTraces());
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getRootProjectName() rootProjectName} attribute.
     * @param rootProjectName The value for rootProjectName 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setRootProjectName(String rootProjectName) {
      this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
      initBits &= ~INIT_BIT_ROOT_PROJECT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getSubscriptionId() subscriptionId} attribute.
     * @param subscriptionId The value for subscriptionId 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setSubscriptionId(SubscriptionId subscriptionId) {
      this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
      initBits &= ~INIT_BIT_SUBSCRIPTION_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getDiscoverTestsCommand() discoverTestsCommand} attribute.
     * @param discoverTestsCommand The value for discoverTestsCommand 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setDiscoverTestsCommand(TestClassesSelected discoverTestsCommand) {
      this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
      initBits &= ~INIT_BIT_DISCOVER_TESTS_COMMAND;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getForkOptions() forkOptions} attribute.
     * @param forkOptions The value for forkOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setForkOptions(ForkOptions forkOptions) {
      this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
      initBits &= ~INIT_BIT_FORK_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getWorkspaceOptions() workspaceOptions} attribute.
     * @param workspaceOptions The value for workspaceOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setWorkspaceOptions(WorkspaceOptions workspaceOptions) {
      this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
      initBits &= ~INIT_BIT_WORKSPACE_OPTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getForkEvery() forkEvery} attribute.
     * @param forkEvery The value for forkEvery (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setForkEvery(@Nullable Long forkEvery) {
      this.forkEvery = forkEvery;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getMaxLocalExecutors() maxLocalExecutors} attribute.
     * @param maxLocalExecutors The value for maxLocalExecutors 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaxLocalExecutors(int maxLocalExecutors) {
      this.maxLocalExecutors = maxLocalExecutors;
      initBits &= ~INIT_BIT_MAX_LOCAL_EXECUTORS;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getMaxRemoteExecutors() maxRemoteExecutors} attribute.
     * @param maxRemoteExecutors The value for maxRemoteExecutors (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaxRemoteExecutors(@Nullable Integer maxRemoteExecutors) {
      this.maxRemoteExecutors = maxRemoteExecutors;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getPreferredMaxDuration() preferredMaxDuration} attribute.
     * @param preferredMaxDuration The value for preferredMaxDuration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setPreferredMaxDuration(@Nullable Duration preferredMaxDuration) {
      this.preferredMaxDuration = preferredMaxDuration;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getTestPlanFilterer() testPlanFilterer} attribute.
     * @param testPlanFilterer The value for testPlanFilterer (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setTestPlanFilterer(@Nullable TestPlanFilterer testPlanFilterer) {
      this.testPlanFilterer = testPlanFilterer;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getWaitTimeout() waitTimeout} attribute.
     * @param waitTimeout The value for waitTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setWaitTimeout(Duration waitTimeout) {
      this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
      initBits &= ~INIT_BIT_WAIT_TIMEOUT;
      return this;
    }

    /**
     * Adds elements to the {@link ExecutionRequest#getRequirements() requirements} attribute.
     * @param elements The requirements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRequirements(Iterable<? extends BuildRequirement> elements) {
      for (BuildRequirement element : elements) {
        this.requirements.add(Objects.requireNonNull(element, "requirements element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#getRetryConfig() retryConfig} attribute.
     * @param retryConfig The value for retryConfig 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setRetryConfig(RetryConfig retryConfig) {
      this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
      initBits &= ~INIT_BIT_RETRY_CONFIG;
      return this;
    }

    /**
     * Initializes the value for the {@link ExecutionRequest#isCaptureTrimmedStackTraces() isCaptureTrimmedStackTraces} attribute.
     * @param isCaptureTrimmedStackTraces The value for isCaptureTrimmedStackTraces 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setIsCaptureTrimmedStackTraces(boolean isCaptureTrimmedStackTraces) {
      this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
      initBits &= ~INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestDistributionRequest ImmutableTestDistributionRequest}.
     * @return An immutable instance of TestDistributionRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ExecutionRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestDistributionRequest(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_ROOT_PROJECT_NAME) != 0) attributes.add("rootProjectName");
      if ((initBits & INIT_BIT_SUBSCRIPTION_ID) != 0) attributes.add("subscriptionId");
      if ((initBits & INIT_BIT_DISCOVER_TESTS_COMMAND) != 0) attributes.add("discoverTestsCommand");
      if ((initBits & INIT_BIT_FORK_OPTIONS) != 0) attributes.add("forkOptions");
      if ((initBits & INIT_BIT_WORKSPACE_OPTIONS) != 0) attributes.add("workspaceOptions");
      if ((initBits & INIT_BIT_MAX_LOCAL_EXECUTORS) != 0) attributes.add("maxLocalExecutors");
      if ((initBits & INIT_BIT_WAIT_TIMEOUT) != 0) attributes.add("waitTimeout");
      if ((initBits & INIT_BIT_RETRY_CONFIG) != 0) attributes.add("retryConfig");
      if ((initBits & INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES) != 0) attributes.add("isCaptureTrimmedStackTraces");
      return "Cannot build TestDistributionRequest, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toUnmodifiableSet(List<T> list) {
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
