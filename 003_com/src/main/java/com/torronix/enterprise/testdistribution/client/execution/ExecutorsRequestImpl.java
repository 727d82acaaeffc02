package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.launcher.Session;
import com.torronix.enterprise.testdistribution.common.api.broker.model.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.fork.ForkOptions;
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
    from = "ExecutorsRequest",
    generator = "Immutables")
@SuppressFBWarnings
final class ExecutorsRequestImpl implements ExecutorsRequest {
  private final @Nullable Session discoverySession;
  private final String rootProjectName;
  private final SubscriptionId subscriptionId;
  private final int maxExecutors;
  private final int maxLocalExecutors;
  private final @Nullable Integer maxRemoteExecutors;
  private final Duration waitTimeout;
  private final Set<String> requirements;
  private final WorkspaceOptions workspaceOptions;
  private final ForkOptions forkOptions;

  private ExecutorsRequestImpl() {
    this.discoverySession = null;
    this.rootProjectName = null;
    this.subscriptionId = null;
    this.maxExecutors = 0;
    this.maxLocalExecutors = 0;
    this.maxRemoteExecutors = null;
    this.waitTimeout = null;
    this.requirements = null;
    this.workspaceOptions = null;
    this.forkOptions = null;
  }

  private ExecutorsRequestImpl(
      @Nullable Session discoverySession,
      String rootProjectName,
      SubscriptionId subscriptionId,
      int maxExecutors,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      Duration waitTimeout,
      Iterable<String> requirements,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    this.discoverySession = discoverySession;
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.maxExecutors = maxExecutors;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
    this.requirements = toUnmodifiableSet(ExecutorsRequestImpl.copyOf(requirements, true, false));
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
  }

  /**
   * @return The value of the {@code discoverySession} attribute
   */
  @Override
  public @Nullable Session getDiscoverySession() {
    return discoverySession;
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
   * @return The value of the {@code maxExecutors} attribute
   */
  @Override
  public int getMaxExecutors() {
    return maxExecutors;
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
  public Set<String> getRequirements() {
    return requirements;
  }

  /**
   * @return The value of the {@code workspaceOptions} attribute
   */
  @Override
  public WorkspaceOptions getWorkspaceOptions() {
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
   * This instance is equal to all instances of {@code ExecutorsRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ExecutorsRequestImpl
        && isEqualTo((ExecutorsRequestImpl) another);
  }

  private boolean isEqualTo(ExecutorsRequestImpl another) {
    return Objects.equals(discoverySession, another.discoverySession)
        && rootProjectName.equals(another.rootProjectName)
        && subscriptionId.equals(another.subscriptionId)
        && maxExecutors == another.maxExecutors
        && maxLocalExecutors == another.maxLocalExecutors
        && Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
        && waitTimeout.equals(another.waitTimeout)
        && requirements.equals(another.requirements)
        && workspaceOptions.equals(another.workspaceOptions)
        && forkOptions.equals(another.forkOptions);
  }

  /**
   * Computes a hash code from attributes: {@code discoverySession}, {@code rootProjectName}, {@code subscriptionId}, {@code maxExecutors}, {@code maxLocalExecutors}, {@code maxRemoteExecutors}, {@code waitTimeout}, {@code requirements}, {@code workspaceOptions}, {@code forkOptions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(discoverySession);
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + maxExecutors;
    h += (h << 5) + maxLocalExecutors;
    h += (h << 5) + Objects.hashCode(maxRemoteExecutors);
    h += (h << 5) + waitTimeout.hashCode();
    h += (h << 5) + requirements.hashCode();
    h += (h << 5) + workspaceOptions.hashCode();
    h += (h << 5) + forkOptions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ExecutorsRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ExecutorsRequest{"
        + "discoverySession=" + discoverySession
        + ", rootProjectName=" + rootProjectName
        + ", subscriptionId=" + subscriptionId
        + ", maxExecutors=" + maxExecutors
        + ", maxLocalExecutors=" + maxLocalExecutors
        + ", maxRemoteExecutors=" + maxRemoteExecutors
        + ", waitTimeout=" + waitTimeout
        + ", requirements=" + requirements
        + ", workspaceOptions=" + workspaceOptions
        + ", forkOptions=" + forkOptions
        + "}";
  }

  /**
   * Construct a new immutable {@code ExecutorsRequest} instance.
   * @param discoverySession The value for the {@code discoverySession} attribute
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param maxExecutors The value for the {@code maxExecutors} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param waitTimeout The value for the {@code waitTimeout} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @return An immutable ExecutorsRequest instance
   */
  public static ExecutorsRequest create(
      @Nullable Session discoverySession,
      String rootProjectName,
      SubscriptionId subscriptionId,
      int maxExecutors,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      Duration waitTimeout,
      Set<String> requirements,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    return of(discoverySession, rootProjectName, subscriptionId, maxExecutors, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, workspaceOptions, forkOptions);
  }

  /**
   * Construct a new immutable {@code ExecutorsRequest} instance.
   * @param discoverySession The value for the {@code discoverySession} attribute
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param maxExecutors The value for the {@code maxExecutors} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param waitTimeout The value for the {@code waitTimeout} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @return An immutable ExecutorsRequest instance
   */
  public static ExecutorsRequest of(
      @Nullable Session discoverySession,
      String rootProjectName,
      SubscriptionId subscriptionId,
      int maxExecutors,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      Duration waitTimeout,
      Iterable<String> requirements,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    return new ExecutorsRequestImpl(discoverySession, rootProjectName, subscriptionId, maxExecutors, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, workspaceOptions, forkOptions);
  }

  private static <T> List<T> copyOf(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      ArrayList<T> list = new ArrayList<T>();
      for (T element : iterable) {
        if (skipNulls && element == null) continue;
        if (checkNulls) Objects.requireNonNull(element, "element");
        list.add(element);
      }
      return list;
    }
    ArrayList<T> list = new ArrayList<T>();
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
