package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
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

@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionConfig", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestDistributionConfig implements DistributionConfig {

  private final boolean enabled;
  private final @Nullable Integer maxPartitionsPerRemoteSession;
  private final int maxLocalExecutors;
  private final @Nullable Integer maxRemoteExecutors;
  private final boolean remoteExecutionPreferred;
  private final @Nullable Duration preferredMaxDuration;
  private final Duration waitTimeout;
  private final Set<BuildRequirement> requirements;
  private final @Nullable Integer unknownHistoryPartitionSize;

  private TestDistributionConfig() {
    this.enabled = false;
    this.maxPartitionsPerRemoteSession = null;
    this.maxLocalExecutors = 0;
    this.maxRemoteExecutors = null;
    this.remoteExecutionPreferred = false;
    this.preferredMaxDuration = null;
    this.waitTimeout = null;
    this.requirements = null;
    this.unknownHistoryPartitionSize = null;
  }

  private TestDistributionConfig(
      boolean isEnabled,
      @Nullable Integer maxPartitionsPerRemoteSession,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      @Nullable Duration preferredMaxDuration,
      Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      @Nullable Integer unknownHistoryPartitionSize) {
    this.enabled = isEnabled;
    this.maxPartitionsPerRemoteSession = maxPartitionsPerRemoteSession;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.remoteExecutionPreferred = isRemoteExecutionPreferred;
    this.preferredMaxDuration = preferredMaxDuration;
    this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
    this.requirements = toUnmodifiableSet(toNonNullList(requirements, true, false));
    this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
  }

  private TestDistributionConfig(
      TestDistributionConfig original,
      boolean isEnabled,
      @Nullable Integer maxPartitionsPerRemoteSession,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      @Nullable Duration preferredMaxDuration,
      Duration waitTimeout,
      Set<BuildRequirement> requirements,
      @Nullable Integer unknownHistoryPartitionSize) {
    this.enabled = isEnabled;
    this.maxPartitionsPerRemoteSession = maxPartitionsPerRemoteSession;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.remoteExecutionPreferred = isRemoteExecutionPreferred;
    this.preferredMaxDuration = preferredMaxDuration;
    this.waitTimeout = waitTimeout;
    this.requirements = requirements;
    this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public @Nullable Integer getMaxPartitionsPerRemoteSession() {
    return maxPartitionsPerRemoteSession;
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
    return remoteExecutionPreferred;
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
  public @Nullable Integer getUnknownHistoryPartitionSize() {
    return unknownHistoryPartitionSize;
  }

  /**
   * This instance is equal to all instances of {@code TestDistributionConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestDistributionConfig
        && equalTo(0, (TestDistributionConfig) another);
  }

  private boolean equalTo(int synthetic, TestDistributionConfig another) {
    return enabled == another.enabled
        && Objects.equals(maxPartitionsPerRemoteSession, another.maxPartitionsPerRemoteSession)
        && maxLocalExecutors == another.maxLocalExecutors
        && Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
        && remoteExecutionPreferred == another.remoteExecutionPreferred
        && Objects.equals(preferredMaxDuration, another.preferredMaxDuration)
        && waitTimeout.equals(another.waitTimeout)
        && requirements.equals(another.requirements)
        && Objects.equals(unknownHistoryPartitionSize, another.unknownHistoryPartitionSize);
  }

  /**
   * Computes a hash code from attributes: {@code enabled}, {@code maxPartitionsPerRemoteSession}, {@code maxLocalExecutors}, {@code maxRemoteExecutors}, {@code remoteExecutionPreferred}, {@code preferredMaxDuration}, {@code waitTimeout}, {@code requirements}, {@code unknownHistoryPartitionSize}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(enabled);
    h += (h << 5) + Objects.hashCode(maxPartitionsPerRemoteSession);
    h += (h << 5) + maxLocalExecutors;
    h += (h << 5) + Objects.hashCode(maxRemoteExecutors);
    h += (h << 5) + Boolean.hashCode(remoteExecutionPreferred);
    h += (h << 5) + Objects.hashCode(preferredMaxDuration);
    h += (h << 5) + waitTimeout.hashCode();
    h += (h << 5) + requirements.hashCode();
    h += (h << 5) + Objects.hashCode(unknownHistoryPartitionSize);
    return h;
  }

  /**
   * Prints the immutable value {@code TestDistributionConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestDistributionConfig{"
        + "isEnabled=" + enabled
        + ", maxPartitionsPerRemoteSession=" + maxPartitionsPerRemoteSession
        + ", maxLocalExecutors=" + maxLocalExecutors
        + ", maxRemoteExecutors=" + maxRemoteExecutors
        + ", isRemoteExecutionPreferred=" + remoteExecutionPreferred
        + ", preferredMaxDuration=" + preferredMaxDuration
        + ", waitTimeout=" + waitTimeout
        + ", requirements=" + requirements
        + ", unknownHistoryPartitionSize=" + unknownHistoryPartitionSize
        + "}";
  }

  /**
   * Construct a new immutable {@code TestDistributionConfig} instance.
   * @param isEnabled The value for the {@code isEnabled} attribute
   * @param maxPartitionsPerRemoteSession The value for the {@code maxPartitionsPerRemoteSession} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param isRemoteExecutionPreferred The value for the {@code isRemoteExecutionPreferred} attribute
   * @param preferredMaxDuration The value for the {@code preferredMaxDuration} attribute
   * @param waitTimeout The value for the {@code waitTimeout} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param unknownHistoryPartitionSize The value for the {@code unknownHistoryPartitionSize} attribute
   * @return An immutable TestDistributionConfig instance
   */
  public static DistributionConfig create(
      boolean isEnabled,
      @Nullable Integer maxPartitionsPerRemoteSession,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      @Nullable Duration preferredMaxDuration,
      Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      @Nullable Integer unknownHistoryPartitionSize) {
    return new TestDistributionConfig(
        isEnabled,
        maxPartitionsPerRemoteSession,
        maxLocalExecutors,
        maxRemoteExecutors,
        isRemoteExecutionPreferred,
        preferredMaxDuration,
        waitTimeout,
        requirements,
        unknownHistoryPartitionSize);
  }

  /**
   * Creates a builder for {@link TestDistributionConfig TestDistributionConfig}.
   * <pre>
   * TestDistributionConfig.builder()
   *    .enabled(boolean) // required {@link DistributionConfig#isEnabled() isEnabled}
   *    .maxPartitionsPerRemoteSession(@Nullable Integer | null) // nullable {@link DistributionConfig#getMaxPartitionsPerRemoteSession() maxPartitionsPerRemoteSession}
   *    .maxLocalExecutors(int) // required {@link DistributionConfig#getMaxLocalExecutors() maxLocalExecutors}
   *    .maxRemoteExecutors(@Nullable Integer | null) // nullable {@link DistributionConfig#getMaxRemoteExecutors() maxRemoteExecutors}
   *    .remoteExecutionPreferred(boolean) // required {@link DistributionConfig#isRemoteExecutionPreferred() isRemoteExecutionPreferred}
   *    .preferredMaxDuration(@Nullable Duration | null) // nullable {@link DistributionConfig#getPreferredMaxDuration() preferredMaxDuration}
   *    .waitTimeout(Duration) // required {@link DistributionConfig#getWaitTimeout() waitTimeout}
   *    .addAllRequirements(Iterable&lt;BuildRequirement&gt;) // {@link DistributionConfig#getRequirements() requirements} elements
   *    .unknownHistoryPartitionSize(@Nullable Integer | null) // nullable {@link DistributionConfig#getUnknownHistoryPartitionSize() unknownHistoryPartitionSize}
   *    .build();
   * </pre>
   * @return A new TestDistributionConfig builder
   */
  public static TestDistributionConfig.Builder builder() {
    return new TestDistributionConfig.Builder();
  }

  /**
   * Builds instances of type {@link TestDistributionConfig TestDistributionConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestDistributionConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ENABLED = 0x1L;
    private static final long INIT_BIT_MAX_LOCAL_EXECUTORS = 0x2L;
    private static final long INIT_BIT_REMOTE_EXECUTION_PREFERRED = 0x4L;
    private static final long INIT_BIT_WAIT_TIMEOUT = 0x8L;
    private long initBits = 0xfL;

    private boolean enabled;
    private @javax.annotation.Nullable Integer maxPartitionsPerRemoteSession;
    private int maxLocalExecutors;
    private @javax.annotation.Nullable Integer maxRemoteExecutors;
    private boolean remoteExecutionPreferred;
    private @javax.annotation.Nullable Duration preferredMaxDuration;
    private @javax.annotation.Nullable Duration waitTimeout;
    private List<BuildRequirement> requirements = new ArrayList<BuildRequirement>();
    private @javax.annotation.Nullable Integer unknownHistoryPartitionSize;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DistributionConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional attributes will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder from(DistributionConfig instance) {
      Objects.requireNonNull(instance, "instance");
      enabled(instance.isEnabled());
      @Nullable Integer maxPartitionsPerRemoteSessionValue = instance.getMaxPartitionsPerRemoteSession();
      if (maxPartitionsPerRemoteSessionValue != null) {
        maxPartitionsPerRemoteSession(maxPartitionsPerRemoteSessionValue);
      }
      maxLocalExecutors(instance.getMaxLocalExecutors());
      @Nullable Integer maxRemoteExecutorsValue = instance.getMaxRemoteExecutors();
      if (maxRemoteExecutorsValue != null) {
        maxRemoteExecutors(maxRemoteExecutorsValue);
      }
      remoteExecutionPreferred(instance.isRemoteExecutionPreferred());
      @Nullable Duration preferredMaxDurationValue = instance.getPreferredMaxDuration();
      if (preferredMaxDurationValue != null) {
        preferredMaxDuration(preferredMaxDurationValue);
      }
      waitTimeout(instance.getWaitTimeout());
      addAllRequirements(instance.getRequirements());
      @Nullable Integer unknownHistoryPartitionSizeValue = instance.getUnknownHistoryPartitionSize();
      if (unknownHistoryPartitionSizeValue != null) {
        unknownHistoryPartitionSize(unknownHistoryPartitionSizeValue);
      }
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#isEnabled() isEnabled} attribute.
     * @param isEnabled The value for isEnabled 
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder enabled(boolean isEnabled) {
      this.enabled = isEnabled;
      initBits &= ~INIT_BIT_ENABLED;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#getMaxPartitionsPerRemoteSession() maxPartitionsPerRemoteSession} attribute (can be {@code null}).
     * @param maxPartitionsPerRemoteSession The value for maxPartitionsPerRemoteSession (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder maxPartitionsPerRemoteSession(@Nullable Integer maxPartitionsPerRemoteSession) {
      this.maxPartitionsPerRemoteSession = maxPartitionsPerRemoteSession;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#getMaxLocalExecutors() maxLocalExecutors} attribute.
     * @param maxLocalExecutors The value for maxLocalExecutors 
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder maxLocalExecutors(int maxLocalExecutors) {
      this.maxLocalExecutors = maxLocalExecutors;
      initBits &= ~INIT_BIT_MAX_LOCAL_EXECUTORS;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#getMaxRemoteExecutors() maxRemoteExecutors} attribute (can be {@code null}).
     * @param maxRemoteExecutors The value for maxRemoteExecutors (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder maxRemoteExecutors(@Nullable Integer maxRemoteExecutors) {
      this.maxRemoteExecutors = maxRemoteExecutors;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#isRemoteExecutionPreferred() isRemoteExecutionPreferred} attribute.
     * @param isRemoteExecutionPreferred The value for isRemoteExecutionPreferred 
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder remoteExecutionPreferred(boolean isRemoteExecutionPreferred) {
      this.remoteExecutionPreferred = isRemoteExecutionPreferred;
      initBits &= ~INIT_BIT_REMOTE_EXECUTION_PREFERRED;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#getPreferredMaxDuration() preferredMaxDuration} attribute (can be {@code null}).
     * @param preferredMaxDuration The value for preferredMaxDuration (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder preferredMaxDuration(@Nullable Duration preferredMaxDuration) {
      this.preferredMaxDuration = preferredMaxDuration;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#getWaitTimeout() waitTimeout} attribute.
     * @param waitTimeout The value for waitTimeout 
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder waitTimeout(Duration waitTimeout) {
      this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
      initBits &= ~INIT_BIT_WAIT_TIMEOUT;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Adds elements to {@link DistributionConfig#getRequirements() requirements} set.
     * @param elements An iterable of requirements elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder addAllRequirements(Iterable<? extends BuildRequirement> elements) {
      for (BuildRequirement element : elements) {
        this.requirements.add(Objects.requireNonNull(element, "requirements element"));
      }
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Initializes the value for the {@link DistributionConfig#getUnknownHistoryPartitionSize() unknownHistoryPartitionSize} attribute (can be {@code null}).
     * @param unknownHistoryPartitionSize The value for unknownHistoryPartitionSize (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    public final TestDistributionConfig.Builder unknownHistoryPartitionSize(@Nullable Integer unknownHistoryPartitionSize) {
      this.unknownHistoryPartitionSize = unknownHistoryPartitionSize;
      return (TestDistributionConfig.Builder) this;
    }

    /**
     * Builds a new {@link TestDistributionConfig TestDistributionConfig}.
     * @return An immutable instance of DistributionConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DistributionConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TestDistributionConfig(
          null,
          enabled,
          maxPartitionsPerRemoteSession,
          maxLocalExecutors,
          maxRemoteExecutors,
          remoteExecutionPreferred,
          preferredMaxDuration,
          waitTimeout,
          toUnmodifiableSet(requirements),
          unknownHistoryPartitionSize);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ENABLED) != 0) attributes.add("isEnabled");
      if ((initBits & INIT_BIT_MAX_LOCAL_EXECUTORS) != 0) attributes.add("maxLocalExecutors");
      if ((initBits & INIT_BIT_REMOTE_EXECUTION_PREFERRED) != 0) attributes.add("isRemoteExecutionPreferred");
      if ((initBits & INIT_BIT_WAIT_TIMEOUT) != 0) attributes.add("waitTimeout");
      return "Cannot build TestDistributionConfig, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> toNonNullList(
      Iterable<? extends T> elements,
      boolean checkNulls,
      boolean skipNulls) {
    List<T> list;
    if (elements instanceof Collection<?>) {
      if (((Collection<?>) elements).size() == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : elements) {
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
