package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;
import com.torronix.enterprise.testdistribution.obfuscated.session2.ExecutionLauncher;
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

import org.immutables.value.Generated;

/**
 * Immutable {@link ExecutorsRequest} describing how many local and remote test executors to start.
 */
@Generated(from = "ExecutorsRequest", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ExecutorsRequest2 implements ExecutorsRequest {
  private final @Nullable ExecutionLauncher.Session discoverySession;
  private final com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier requestIdentifier;
  private final int maxExecutors;
  private final int maxLocalExecutors;
  private final @Nullable Integer maxRemoteExecutors;
  private final boolean isRemoteExecutionPreferred;
  private final Duration waitTimeout;
  private final Set<BuildRequirement> requirements;
  private final WorkspaceOptions workspaceOptions;
  private final com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions;

  private ExecutorsRequest2() {
    this.discoverySession = null;
    this.requestIdentifier = null;
    this.maxExecutors = 0;
    this.maxLocalExecutors = 0;
    this.maxRemoteExecutors = null;
    this.isRemoteExecutionPreferred = false;
    this.waitTimeout = null;
    this.requirements = null;
    this.workspaceOptions = null;
    this.forkOptions = null;
  }

  private ExecutorsRequest2(
      @Nullable ExecutionLauncher.Session discoverySession,
      com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier requestIdentifier,
      int maxExecutors,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      boolean isRemoteExecutionPreferred,
      Duration waitTimeout,
      Iterable<? extends BuildRequirement> requirements,
      WorkspaceOptions workspaceOptions,
      com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions) {
    this.discoverySession = discoverySession;
    this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
    this.maxExecutors = maxExecutors;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.isRemoteExecutionPreferred = isRemoteExecutionPreferred;
    this.waitTimeout = Objects.requireNonNull(waitTimeout, "waitTimeout");
    this.requirements = toUnmodifiableSet(copyElements(requirements, true, false));
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
  }

  @Override
  public @Nullable ExecutionLauncher.Session getDiscoverySession() {
    return discoverySession;
  }

  @Override
  public com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier getRequestIdentifier() {
    return requestIdentifier;
  }

  /**
   * The maximum number of remote and local executors that should be started.
   */
  @Override
  public int getMaxExecutors() {
    return maxExecutors;
  }

  /**
   * The maximum number of local executors that should be started.
   */
  @Override
  public int getMaxLocalExecutors() {
    return maxLocalExecutors;
  }

  /**
   * The maximum number of remote executors that should be started.
   */
  @Override
  public @Nullable Integer getMaxRemoteExecutors() {
    return maxRemoteExecutors;
  }

  @Override
  public boolean isRemoteExecutionPreferred() {
    return isRemoteExecutionPreferred;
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
  public WorkspaceOptions getWorkspaceOptions() {
    return workspaceOptions;
  }

  @Override
  public com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions getForkOptions() {
    return forkOptions;
  }

  /**
   * This instance is equal to all instances of {@code ExecutorsRequest2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ExecutorsRequest2 && equalTo(0, (ExecutorsRequest2) another);
  }

  private boolean equalTo(int synthetic, ExecutorsRequest2 another) {
    return Objects.equals(discoverySession, another.discoverySession)
        && requestIdentifier.equals(another.requestIdentifier)
        && maxExecutors == another.maxExecutors
        && maxLocalExecutors == another.maxLocalExecutors
        && Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
        && isRemoteExecutionPreferred == another.isRemoteExecutionPreferred
        && waitTimeout.equals(another.waitTimeout)
        && requirements.equals(another.requirements)
        && workspaceOptions.equals(another.workspaceOptions)
        && forkOptions.equals(another.forkOptions);
  }

  /**
   * Computes a hash code from the attribute values.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(discoverySession);
    h += (h << 5) + requestIdentifier.hashCode();
    h += (h << 5) + maxExecutors;
    h += (h << 5) + maxLocalExecutors;
    h += (h << 5) + Objects.hashCode(maxRemoteExecutors);
    h += (h << 5) + Boolean.hashCode(isRemoteExecutionPreferred);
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
    return "ExecutorsRequest"
        + "{" + "discoverySession=" + discoverySession
        + ", requestIdentifier=" + requestIdentifier
        + ", maxExecutors=" + maxExecutors
        + ", maxLocalExecutors=" + maxLocalExecutors
        + ", maxRemoteExecutors=" + maxRemoteExecutors
        + ", isRemoteExecutionPreferred=" + isRemoteExecutionPreferred
        + ", waitTimeout=" + waitTimeout
        + ", requirements=" + requirements
        + ", workspaceOptions=" + workspaceOptions
        + ", forkOptions=" + forkOptions
        + "}";
  }

  /**
   * Construct a new immutable {@code ExecutorsRequest} instance from a set of requirements.
   * @return An immutable ExecutorsRequest instance
   */
  public static ExecutorsRequest createFromSet(@Nullable ExecutionLauncher.Session discoverySession, com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier requestIdentifier, int maxExecutors, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, boolean isRemoteExecutionPreferred, Duration waitTimeout, Set<BuildRequirement> requirements, WorkspaceOptions workspaceOptions, com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions) {
    return of(discoverySession, requestIdentifier, maxExecutors, maxLocalExecutors, maxRemoteExecutors, isRemoteExecutionPreferred, waitTimeout, requirements, workspaceOptions, forkOptions);
  }

  /**
   * Construct a new immutable {@code ExecutorsRequest} instance.
   * @param discoverySession The value for the {@code discoverySession} attribute
   * @param requestIdentifier The value for the {@code requestIdentifier} attribute
   * @param maxExecutors The value for the {@code maxExecutors} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param isRemoteExecutionPreferred The value for the {@code isRemoteExecutionPreferred} attribute
   * @param waitTimeout The value for the {@code waitTimeout} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @return An immutable ExecutorsRequest instance
   */
  public static ExecutorsRequest of(@Nullable ExecutionLauncher.Session discoverySession, com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestDistributionRequestIdentifier requestIdentifier, int maxExecutors, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, boolean isRemoteExecutionPreferred, Duration waitTimeout, Iterable<? extends BuildRequirement> requirements, WorkspaceOptions workspaceOptions, com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions forkOptions) {
    return new ExecutorsRequest2(discoverySession, requestIdentifier, maxExecutors, maxLocalExecutors, maxRemoteExecutors, isRemoteExecutionPreferred, waitTimeout, requirements, workspaceOptions, forkOptions);
  }

  private static <T> List<T> copyElements(Iterable<? extends T> elements, boolean checkNulls, boolean skipNulls) {
    List<T> list;
    if (elements instanceof Collection<?>) {
      int size = ((Collection<?>) elements).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : elements) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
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
      Set<T> set = new LinkedHashSet<T>(list.size());
      set.addAll(list);
      return Collections.unmodifiableSet(set);
    }
  }
}
