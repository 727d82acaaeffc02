package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.broker.protocol.common.subscription.SubscriptionId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link ExecutorsRequest}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableExecutorsRequest.create(...)}
 */
@Generated(from = "ExecutorsRequest", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableExecutorsRequest
    implements ExecutorsRequest {
  @Nullable private final com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession discoverySession;
  private final String rootProjectName;
  private final SubscriptionId subscriptionId;
  private final int maxExecutors;
  private final int maxLocalExecutors;
  @Nullable private final Integer maxRemoteExecutors;
  private final java.time.Duration waitTimeout;
  private final Set<BuildRequirement> requirements;
  private final WorkspaceOptions workspaceOptions;
  private final ForkOptions forkOptions;

  private ImmutableExecutorsRequest() {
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

  private ImmutableExecutorsRequest(
      @Nullable com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession discoverySession,
      String rootProjectName,
      SubscriptionId subscriptionId,
      int maxExecutors,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      java.time.Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    this.discoverySession = discoverySession;
    this.rootProjectName = java.util.Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.subscriptionId = java.util.Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.maxExecutors = maxExecutors;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.waitTimeout = java.util.Objects.requireNonNull(waitTimeout, "waitTimeout");
    this.requirements = toSet(created(requirements, true, false));
    this.workspaceOptions = java.util.Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = java.util.Objects.requireNonNull(forkOptions, "forkOptions");
  }

  /**
   * @return The value of the {@code discoverySession} attribute
   */
  @Override
  @Nullable
  public com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession discoverySession() {
    return discoverySession;
  }

  /**
   * @return The value of the {@code rootProjectName} attribute
   */
  @Override
  public String rootProjectName() {
    return rootProjectName;
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId subscriptionId() {
    return subscriptionId;
  }

  /**
   * @return The value of the {@code maxExecutors} attribute
   */
  @Override
  public int maxExecutors() {
    return maxExecutors;
  }

  /**
   * @return The value of the {@code maxLocalExecutors} attribute
   */
  @Override
  public int maxLocalExecutors() {
    return maxLocalExecutors;
  }

  /**
   * @return The value of the {@code maxRemoteExecutors} attribute
   */
  @Override
  @Nullable
  public Integer maxRemoteExecutors() {
    return maxRemoteExecutors;
  }

  /**
   * @return The value of the {@code waitTimeout} attribute
   */
  @Override
  public java.time.Duration waitTimeout() {
    return waitTimeout;
  }

  /**
   * @return The value of the {@code requirements} attribute
   */
  @Override
  public Set<BuildRequirement> requirements() {
    return requirements;
  }

  /**
   * @return The value of the {@code workspaceOptions} attribute
   */
  @Override
  public WorkspaceOptions workspaceOptions() {
    return workspaceOptions;
  }

  /**
   * @return The value of the {@code forkOptions} attribute
   */
  @Override
  public ForkOptions forkOptions() {
    return forkOptions;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableExecutorsRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableExecutorsRequest
        && equalTo((ImmutableExecutorsRequest) another);
  }

  private boolean equalTo(ImmutableExecutorsRequest another) {
    return java.util.Objects.equals(discoverySession, another.discoverySession)
        && rootProjectName.equals(another.rootProjectName)
        && subscriptionId.equals(another.subscriptionId)
        && maxExecutors == another.maxExecutors
        && maxLocalExecutors == another.maxLocalExecutors
        && java.util.Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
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
    h += (h << 5) + java.util.Objects.hashCode(discoverySession);
    h += (h << 5) + rootProjectName.hashCode();
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + maxExecutors;
    h += (h << 5) + maxLocalExecutors;
    h += (h << 5) + java.util.Objects.hashCode(maxRemoteExecutors);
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
      @Nullable com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession discoverySession,
      String rootProjectName,
      SubscriptionId subscriptionId,
      int maxExecutors,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      java.time.Duration waitTimeout,
      Set<BuildRequirement> requirements,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    return of(discoverySession, rootProjectName, subscriptionId, maxExecutors, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, workspaceOptions, forkOptions);
  }

  /**
   * Construct a new immutable {@code ExecutorsRequest} instance from any iterable of requirements.
   * @return An immutable ExecutorsRequest instance
   */
  public static ExecutorsRequest of(
      @Nullable com.torronix.enterprise.testdistribution.launcher.TestLauncher.TestSession discoverySession,
      String rootProjectName,
      SubscriptionId subscriptionId,
      int maxExecutors,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      java.time.Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      WorkspaceOptions workspaceOptions,
      ForkOptions forkOptions) {
    return new ImmutableExecutorsRequest(discoverySession, rootProjectName, subscriptionId, maxExecutors, maxLocalExecutors, maxRemoteExecutors, waitTimeout, requirements, workspaceOptions, forkOptions);
  }

  private static <T> List<T> created(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) java.util.Objects.requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> Set<T> toSet(List<T> list) {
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
