package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
final class ImmutableTestDistributionConfig
implements TestDistributionConfig {
  private final boolean isEnabled;
  private final Integer maxPartitionsPerRemoteSession;
  private final Duration maxRemoteSessionDuration;
  private final int maxLocalExecutors;
  private final Integer maxRemoteExecutors;
  private final boolean isRemoteExecutionPreferred;
  private final Duration preferredMaxDuration;
  private final Duration waitTimeout;
  private final Set<BuildRequirement> requirements;
  private final Integer unknownHistoryPartitionSize;
  private final boolean shouldFailOnAuthenticationFailures;
  private final Integer maxRecoverableFailures;

  private ImmutableTestDistributionConfig() {
    this.isEnabled = false;
    this.maxPartitionsPerRemoteSession = null;
    this.maxRemoteSessionDuration = null;
    this.maxLocalExecutors = 0;
    this.maxRemoteExecutors = null;
    this.isRemoteExecutionPreferred = false;
    this.preferredMaxDuration = null;
    this.waitTimeout = null;
    this.requirements = null;
    this.unknownHistoryPartitionSize = null;
    this.shouldFailOnAuthenticationFailures = false;
    this.maxRecoverableFailures = null;
  }

  private ImmutableTestDistributionConfig(
      boolean isEnabled,
      Integer maxPartitionsPerRemoteSession,
      Duration maxRemoteSessionDuration,
      int maxLocalExecutors,
      Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      Duration preferredMaxDuration,
      Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      Integer unknownHistoryPartitionSize,
      boolean shouldFailOnAuthenticationFailures,
      Integer maxRecoverableFailures) {
    this.isEnabled = isEnabled;
    this.maxPartitionsPerRemoteSession = maxPartitionsPerRemoteSession;
    this.maxRemoteSessionDuration = maxRemoteSessionDuration;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.isRemoteExecutionPreferred = isRemoteExecutionPreferred;
    this.preferredMaxDuration = preferredMaxDuration;
    this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
    this.requirements = toImmutableSet(copyOf(requirements, true, false));
    this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
    this.shouldFailOnAuthenticationFailures = shouldFailOnAuthenticationFailures;
    this.maxRecoverableFailures = Objects.requireNonNull(maxRecoverableFailures, "maxRecoverableFailures");
  }

  private ImmutableTestDistributionConfig(
      ImmutableTestDistributionConfig original,
      boolean isEnabled,
      Integer maxPartitionsPerRemoteSession,
      Duration maxRemoteSessionDuration,
      int maxLocalExecutors,
      Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      Duration preferredMaxDuration,
      Duration waitTimeout,
      Set<BuildRequirement> requirements,
      Integer unknownHistoryPartitionSize,
      boolean shouldFailOnAuthenticationFailures,
      Integer maxRecoverableFailures) {
    this.isEnabled = isEnabled;
    this.maxPartitionsPerRemoteSession = maxPartitionsPerRemoteSession;
    this.maxRemoteSessionDuration = maxRemoteSessionDuration;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.isRemoteExecutionPreferred = isRemoteExecutionPreferred;
    this.preferredMaxDuration = preferredMaxDuration;
    this.waitTimeout = waitTimeout;
    this.requirements = requirements;
    this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
    this.shouldFailOnAuthenticationFailures = shouldFailOnAuthenticationFailures;
    this.maxRecoverableFailures = maxRecoverableFailures;
  }

  /**
   * @return The value of the {@code isEnabled} attribute
   */
  @Override
  public boolean isEnabled() {
    return isEnabled;
  }

  /**
   * @return The value of the {@code maxPartitionsPerRemoteSession} attribute
   */
  @Override
  public Integer getMaxPartitionsPerRemoteSession() {
    return maxPartitionsPerRemoteSession;
  }

  /**
   * @return The value of the {@code maxRemoteSessionDuration} attribute
   */
  @Override
  public Duration getMaxRemoteSessionDuration() {
    return maxRemoteSessionDuration;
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
  public Integer getMaxRemoteExecutors() {
    return maxRemoteExecutors;
  }

  /**
   * @return The value of the {@code isRemoteExecutionPreferred} attribute
   */
  @Override
  public boolean isRemoteExecutionPreferred() {
    return isRemoteExecutionPreferred;
  }

  /**
   * @return The value of the {@code preferredMaxDuration} attribute
   */
  @Override
  public Duration getPreferredMaxDuration() {
    return preferredMaxDuration;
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
   * @return The value of the {@code unknownHistoryPartitionSize} attribute
   */
  @Override
  public Integer getUnknownHistoryPartitionSize() {
    return unknownHistoryPartitionSize;
  }

  /**
   * @return The value of the {@code shouldFailOnAuthenticationFailures} attribute
   */
  @Override
  public boolean shouldFailOnAuthenticationFailures() {
    return shouldFailOnAuthenticationFailures;
  }

  /**
   * @return The value of the {@code maxRecoverableFailures} attribute
   */
  @Override
  public Integer getMaxRecoverableFailures() {
    return maxRecoverableFailures;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestDistributionConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestDistributionConfig
        && equalTo((ImmutableTestDistributionConfig) another);
  }

  private boolean equalTo(ImmutableTestDistributionConfig another) {
    return isEnabled == another.isEnabled
        && Objects.equals(maxPartitionsPerRemoteSession, another.maxPartitionsPerRemoteSession)
        && Objects.equals(maxRemoteSessionDuration, another.maxRemoteSessionDuration)
        && maxLocalExecutors == another.maxLocalExecutors
        && Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
        && isRemoteExecutionPreferred == another.isRemoteExecutionPreferred
        && Objects.equals(preferredMaxDuration, another.preferredMaxDuration)
        && waitTimeout.equals(another.waitTimeout)
        && requirements.equals(another.requirements)
        && Objects.equals(unknownHistoryPartitionSize, another.unknownHistoryPartitionSize)
        && shouldFailOnAuthenticationFailures == another.shouldFailOnAuthenticationFailures
        && maxRecoverableFailures.equals(another.maxRecoverableFailures);
  }

  /**
   * Computes a hash code from attributes: {@code isEnabled}, {@code maxPartitionsPerRemoteSession}, {@code maxRemoteSessionDuration}, {@code maxLocalExecutors}, {@code maxRemoteExecutors}, {@code isRemoteExecutionPreferred}, {@code preferredMaxDuration}, {@code waitTimeout}, {@code requirements}, {@code unknownHistoryPartitionSize}, {@code shouldFailOnAuthenticationFailures}, {@code maxRecoverableFailures}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(isEnabled);
    h += (h << 5) + Objects.hashCode(maxPartitionsPerRemoteSession);
    h += (h << 5) + Objects.hashCode(maxRemoteSessionDuration);
    h += (h << 5) + maxLocalExecutors;
    h += (h << 5) + Objects.hashCode(maxRemoteExecutors);
    h += (h << 5) + Boolean.hashCode(isRemoteExecutionPreferred);
    h += (h << 5) + Objects.hashCode(preferredMaxDuration);
    h += (h << 5) + waitTimeout.hashCode();
    h += (h << 5) + requirements.hashCode();
    h += (h << 5) + Objects.hashCode(unknownHistoryPartitionSize);
    h += (h << 5) + Boolean.hashCode(shouldFailOnAuthenticationFailures);
    h += (h << 5) + maxRecoverableFailures.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestDistributionConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDistributionConfig{"
        + "isEnabled=" + isEnabled
        + ", maxPartitionsPerRemoteSession=" + maxPartitionsPerRemoteSession
        + ", maxRemoteSessionDuration=" + maxRemoteSessionDuration
        + ", maxLocalExecutors=" + maxLocalExecutors
        + ", maxRemoteExecutors=" + maxRemoteExecutors
        + ", isRemoteExecutionPreferred=" + isRemoteExecutionPreferred
        + ", preferredMaxDuration=" + preferredMaxDuration
        + ", waitTimeout=" + waitTimeout
        + ", requirements=" + requirements
        + ", unknownHistoryPartitionSize=" + unknownHistoryPartitionSize
        + ", shouldFailOnAuthenticationFailures=" + shouldFailOnAuthenticationFailures
        + ", maxRecoverableFailures=" + maxRecoverableFailures
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionConfig} instance.
   * @param isEnabled The value for the {@code isEnabled} attribute
   * @param maxPartitionsPerRemoteSession The value for the {@code maxPartitionsPerRemoteSession} attribute
   * @param maxRemoteSessionDuration The value for the {@code maxRemoteSessionDuration} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param isRemoteExecutionPreferred The value for the {@code isRemoteExecutionPreferred} attribute
   * @param preferredMaxDuration The value for the {@code preferredMaxDuration} attribute
   * @param waitTimeout The value for the {@code waitTimeout} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param unknownHistoryPartitionSize The value for the {@code unknownHistoryPartitionSize} attribute
   * @param shouldFailOnAuthenticationFailures The value for the {@code shouldFailOnAuthenticationFailures} attribute
   * @param maxRecoverableFailures The value for the {@code maxRecoverableFailures} attribute
   * @return An immutable TestDistributionConfig instance
   */
  public static TestDistributionConfig create(boolean isEnabled, Integer maxPartitionsPerRemoteSession, Duration maxRemoteSessionDuration, int maxLocalExecutors, Integer maxRemoteExecutors, boolean isRemoteExecutionPreferred, Duration preferredMaxDuration, Duration waitTimeout, Iterable<? extends BuildRequirement> requirements, Integer unknownHistoryPartitionSize, boolean shouldFailOnAuthenticationFailures, Integer maxRecoverableFailures) {
    return new ImmutableTestDistributionConfig(isEnabled, maxPartitionsPerRemoteSession, maxRemoteSessionDuration, maxLocalExecutors, maxRemoteExecutors, isRemoteExecutionPreferred, preferredMaxDuration, waitTimeout, requirements, unknownHistoryPartitionSize, shouldFailOnAuthenticationFailures, maxRecoverableFailures);
  }

  /**
   * Creates a builder for {@link ImmutableTestDistributionConfig ImmutableTestDistributionConfig}.
   * <pre>
   * ImmutableTestDistributionConfig.builder()
   *    .setIsEnabled(boolean) // required {@link TestDistributionConfig#isEnabled() isEnabled}
   *    .setMaxPartitionsPerRemoteSession(Integer | null) // nullable {@link TestDistributionConfig#getMaxPartitionsPerRemoteSession() maxPartitionsPerRemoteSession}
   *    .setMaxRemoteSessionDuration(java.time.Duration | null) // nullable {@link TestDistributionConfig#getMaxRemoteSessionDuration() maxRemoteSessionDuration}
   *    .setMaxLocalExecutors(int) // required {@link TestDistributionConfig#getMaxLocalExecutors() maxLocalExecutors}
   *    .setMaxRemoteExecutors(Integer | null) // nullable {@link TestDistributionConfig#getMaxRemoteExecutors() maxRemoteExecutors}
   *    .setIsRemoteExecutionPreferred(boolean) // required {@link TestDistributionConfig#isRemoteExecutionPreferred() isRemoteExecutionPreferred}
   *    .setPreferredMaxDuration(java.time.Duration | null) // nullable {@link TestDistributionConfig#getPreferredMaxDuration() preferredMaxDuration}
   *    .setWaitTimeout(java.time.Duration) // required {@link TestDistributionConfig#getWaitTimeout() waitTimeout}
   *    .addAllRequirements(Iterable&lt;? extends com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement&gt;) // {@link TestDistributionConfig#getRequirements() requirements} elements
   *    .setUnknownHistoryPartitionSize(Integer | null) // nullable {@link TestDistributionConfig#getUnknownHistoryPartitionSize() unknownHistoryPartitionSize}
   *    .setShouldFailOnAuthenticationFailures(boolean) // required {@link TestDistributionConfig#shouldFailOnAuthenticationFailures() shouldFailOnAuthenticationFailures}
   *    .setMaxRecoverableFailures(Integer) // required {@link TestDistributionConfig#getMaxRecoverableFailures() maxRecoverableFailures}
   *    .build();
   * </pre>
   * @return A new ImmutableTestDistributionConfig builder
   */
  public static ImmutableTestDistributionConfig.Builder builder() {
    return new ImmutableTestDistributionConfig.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTestDistributionConfig ImmutableTestDistributionConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestDistributionConfig", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_IS_ENABLED = 0x1L;
    private static final long INIT_BIT_MAX_LOCAL_EXECUTORS = 0x2L;
    private static final long INIT_BIT_IS_REMOTE_EXECUTION_PREFERRED = 0x4L;
    private static final long INIT_BIT_WAIT_TIMEOUT = 0x8L;
    private static final long INIT_BIT_SHOULD_FAIL_ON_AUTHENTICATION_FAILURES = 0x10L;
    private static final long INIT_BIT_MAX_RECOVERABLE_FAILURES = 0x20L;
    private long initBits = 0x3fL;

    private boolean isEnabled;
    private @Nullable Integer maxPartitionsPerRemoteSession;
    private @Nullable Duration maxRemoteSessionDuration;
    private int maxLocalExecutors;
    private @Nullable Integer maxRemoteExecutors;
    private boolean isRemoteExecutionPreferred;
    private @Nullable Duration preferredMaxDuration;
    private @Nullable Duration waitTimeout;
    private List<BuildRequirement> requirements = new ArrayList<BuildRequirement>();
    private @Nullable Integer unknownHistoryPartitionSize;
    private boolean shouldFailOnAuthenticationFailures;
    private @Nullable Integer maxRecoverableFailures;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestDistributionConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TestDistributionConfig instance) {
      Objects.requireNonNull(instance, "instance");
      setIsEnabled(instance.isEnabled());
      @Nullable Integer maxPartitionsPerRemoteSessionValue = instance.getMaxPartitionsPerRemoteSession();
      if (maxPartitionsPerRemoteSessionValue != null) {
        setMaxPartitionsPerRemoteSession(maxPartitionsPerRemoteSessionValue);
      }
      @Nullable Duration maxRemoteSessionDurationValue = instance.getMaxRemoteSessionDuration();
      if (maxRemoteSessionDurationValue != null) {
        setMaxRemoteSessionDuration(maxRemoteSessionDurationValue);
      }
      setMaxLocalExecutors(instance.getMaxLocalExecutors());
      @Nullable Integer maxRemoteExecutorsValue = instance.getMaxRemoteExecutors();
      if (maxRemoteExecutorsValue != null) {
        setMaxRemoteExecutors(maxRemoteExecutorsValue);
      }
      setIsRemoteExecutionPreferred(instance.isRemoteExecutionPreferred());
      @Nullable Duration preferredMaxDurationValue = instance.getPreferredMaxDuration();
      if (preferredMaxDurationValue != null) {
        setPreferredMaxDuration(preferredMaxDurationValue);
      }
      setWaitTimeout(instance.getWaitTimeout());
      addAllRequirements(instance.getRequirements());
      @Nullable Integer unknownHistoryPartitionSizeValue = instance.getUnknownHistoryPartitionSize();
      if (unknownHistoryPartitionSizeValue != null) {
        setUnknownHistoryPartitionSize(unknownHistoryPartitionSizeValue);
      }
      setShouldFailOnAuthenticationFailures(instance.shouldFailOnAuthenticationFailures());
      setMaxRecoverableFailures(instance.getMaxRecoverableFailures());
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#isEnabled() isEnabled} attribute.
     * @param isEnabled The value for isEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setIsEnabled(boolean isEnabled) {
      this.isEnabled = isEnabled;
      initBits &= ~INIT_BIT_IS_ENABLED;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getMaxPartitionsPerRemoteSession() maxPartitionsPerRemoteSession} attribute.
     * @param maxPartitionsPerRemoteSession The value for maxPartitionsPerRemoteSession (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaxPartitionsPerRemoteSession(Integer maxPartitionsPerRemoteSession) {
      this.maxPartitionsPerRemoteSession = maxPartitionsPerRemoteSession;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getMaxRemoteSessionDuration() maxRemoteSessionDuration} attribute.
     * @param maxRemoteSessionDuration The value for maxRemoteSessionDuration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaxRemoteSessionDuration(Duration maxRemoteSessionDuration) {
      this.maxRemoteSessionDuration = maxRemoteSessionDuration;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getMaxLocalExecutors() maxLocalExecutors} attribute.
     * @param maxLocalExecutors The value for maxLocalExecutors 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaxLocalExecutors(int maxLocalExecutors) {
      this.maxLocalExecutors = maxLocalExecutors;
      initBits &= ~INIT_BIT_MAX_LOCAL_EXECUTORS;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getMaxRemoteExecutors() maxRemoteExecutors} attribute.
     * @param maxRemoteExecutors The value for maxRemoteExecutors (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaxRemoteExecutors(Integer maxRemoteExecutors) {
      this.maxRemoteExecutors = maxRemoteExecutors;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#isRemoteExecutionPreferred() isRemoteExecutionPreferred} attribute.
     * @param isRemoteExecutionPreferred The value for isRemoteExecutionPreferred 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setIsRemoteExecutionPreferred(boolean isRemoteExecutionPreferred) {
      this.isRemoteExecutionPreferred = isRemoteExecutionPreferred;
      initBits &= ~INIT_BIT_IS_REMOTE_EXECUTION_PREFERRED;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getPreferredMaxDuration() preferredMaxDuration} attribute.
     * @param preferredMaxDuration The value for preferredMaxDuration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setPreferredMaxDuration(Duration preferredMaxDuration) {
      this.preferredMaxDuration = preferredMaxDuration;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getWaitTimeout() waitTimeout} attribute.
     * @param waitTimeout The value for waitTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setWaitTimeout(Duration waitTimeout) {
      this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
      initBits &= ~INIT_BIT_WAIT_TIMEOUT;
      return this;
    }

    /**
     * Adds elements to {@link TestDistributionConfig#getRequirements() requirements} set.
     * @param elements An iterable of requirements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllRequirements(Iterable<? extends BuildRequirement> elements) {
      for (BuildRequirement element : elements) {
        this.requirements.add(Objects.requireNonNull(element, "requirements element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getUnknownHistoryPartitionSize() unknownHistoryPartitionSize} attribute.
     * @param unknownHistoryPartitionSize The value for unknownHistoryPartitionSize (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setUnknownHistoryPartitionSize(Integer unknownHistoryPartitionSize) {
      this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#shouldFailOnAuthenticationFailures() shouldFailOnAuthenticationFailures} attribute.
     * @param shouldFailOnAuthenticationFailures The value for shouldFailOnAuthenticationFailures 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setShouldFailOnAuthenticationFailures(boolean shouldFailOnAuthenticationFailures) {
      this.shouldFailOnAuthenticationFailures = shouldFailOnAuthenticationFailures;
      initBits &= ~INIT_BIT_SHOULD_FAIL_ON_AUTHENTICATION_FAILURES;
      return this;
    }

    /**
     * Initializes the value for the {@link TestDistributionConfig#getMaxRecoverableFailures() maxRecoverableFailures} attribute.
     * @param maxRecoverableFailures The value for maxRecoverableFailures 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder setMaxRecoverableFailures(Integer maxRecoverableFailures) {
      this.maxRecoverableFailures = Objects.requireNonNull(maxRecoverableFailures, "maxRecoverableFailures");
      initBits &= ~INIT_BIT_MAX_RECOVERABLE_FAILURES;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestDistributionConfig ImmutableTestDistributionConfig}.
     * @return An immutable instance of TestDistributionConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestDistributionConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestDistributionConfig(
          null,
          isEnabled,
          maxPartitionsPerRemoteSession,
          maxRemoteSessionDuration,
          maxLocalExecutors,
          maxRemoteExecutors,
          isRemoteExecutionPreferred,
          preferredMaxDuration,
          waitTimeout,
          toImmutableSet(requirements),
          unknownHistoryPartitionSize,
          shouldFailOnAuthenticationFailures,
          maxRecoverableFailures);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_IS_ENABLED) != 0) attributes.add("isEnabled");
      if ((initBits & INIT_BIT_MAX_LOCAL_EXECUTORS) != 0) attributes.add("maxLocalExecutors");
      if ((initBits & INIT_BIT_IS_REMOTE_EXECUTION_PREFERRED) != 0) attributes.add("isRemoteExecutionPreferred");
      if ((initBits & INIT_BIT_WAIT_TIMEOUT) != 0) attributes.add("waitTimeout");
      if ((initBits & INIT_BIT_SHOULD_FAIL_ON_AUTHENTICATION_FAILURES) != 0) attributes.add("shouldFailOnAuthenticationFailures");
      if ((initBits & INIT_BIT_MAX_RECOVERABLE_FAILURES) != 0) attributes.add("maxRecoverableFailures");
      return "Cannot build TestDistributionConfig, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      ArrayList<T> list = new ArrayList<T>(size);
      copy(list, iterable, checkNulls, skipNulls);
      return list;
    }
    return copy(new ArrayList<T>(), iterable, checkNulls, skipNulls);
  }

  private static <T> List<T> copy(List<T> list, Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toImmutableSet(List<? extends T> list) {
    switch (list.size()) {
    case 0: return Collections.emptySet();
    case 1: return Collections.singleton(list.get(0));
    default:
      Set<T> set = new LinkedHashSet<T>(list.size() * 4 / 3 + 1);
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
