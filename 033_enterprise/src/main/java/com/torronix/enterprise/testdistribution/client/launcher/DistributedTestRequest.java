package com.torronix.enterprise.testdistribution.client.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.obfuscated.model.SelectTestsCommand;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestRetryConfig;
import com.torronix.enterprise.testdistribution.testexecutor.javaexec.ForkOptions;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "DistributedTestRequest", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class DistributedTestRequest implements TestLaunchRequest {
  private final String rootProjectName;
  private final String id;
  private final SelectTestsCommand discoverTestsCommand;
  private final ForkOptions forkOptions;
  private final WorkspaceOptions workspaceOptions;
  private final long maxPartitionSize;
  private final int maxLocalExecutors;
  private final @Nullable Integer maxRemoteExecutors;
  private final Set<BuildRequirement> requirements;
  private final TestRetryConfig retryConfig;

  private DistributedTestRequest() {
    this.rootProjectName = null;
    this.id = null;
    this.discoverTestsCommand = null;
    this.forkOptions = null;
    this.workspaceOptions = null;
    this.maxPartitionSize = 0L;
    this.maxLocalExecutors = 0;
    this.maxRemoteExecutors = null;
    this.requirements = null;
    this.retryConfig = null;
  }

  private DistributedTestRequest(
      String rootProjectName,
      String id,
      SelectTestsCommand discoverTestsCommand,
      ForkOptions forkOptions,
      WorkspaceOptions workspaceOptions,
      long maxPartitionSize,
      int maxLocalExecutors,
      @Nullable Integer maxRemoteExecutors,
      Iterable<? extends BuildRequirement> requirements,
      TestRetryConfig retryConfig) {
    this.rootProjectName = Objects.requireNonNull(rootProjectName, "rootProjectName");
    this.id = Objects.requireNonNull(id, "id");
    this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
    this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
    this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
    this.maxPartitionSize = maxPartitionSize;
    this.maxLocalExecutors = maxLocalExecutors;
    this.maxRemoteExecutors = maxRemoteExecutors;
    this.requirements = copySet(copyList(requirements, true, false));
    this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
  }

  /**
   * @return The value of the {@code rootProjectName} attribute
   */
  @Override
  public String getRootProjectName() {
    return rootProjectName;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * @return The value of the {@code discoverTestsCommand} attribute
   */
  @Override
  public SelectTestsCommand getDiscoverTestsCommand() {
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
  public long getMaxPartitionSize() {
    return maxPartitionSize;
  }

  @Override
  public int getMaxLocalExecutors() {
    return maxLocalExecutors;
  }

  @Override
  public @Nullable Integer getMaxRemoteExecutors() {
    return maxRemoteExecutors;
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
  public TestRetryConfig getRetryConfig() {
    return retryConfig;
  }

  /**
   * This instance is equal to all instances of {@code DistributedTestRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DistributedTestRequest
        && isEqualTo((DistributedTestRequest) another);
  }

  private boolean isEqualTo(DistributedTestRequest another) {
    return rootProjectName.equals(another.rootProjectName)
        && id.equals(another.id)
        && discoverTestsCommand.equals(another.discoverTestsCommand)
        && forkOptions.equals(another.forkOptions)
        && workspaceOptions.equals(another.workspaceOptions)
        && maxPartitionSize == another.maxPartitionSize
        && maxLocalExecutors == another.maxLocalExecutors
        && Objects.equals(maxRemoteExecutors, another.maxRemoteExecutors)
        && requirements.equals(another.requirements)
        && retryConfig.equals(another.retryConfig);
  }

  /**
   * Computes a hash code from attributes: {@code rootProjectName}, {@code id}, {@code discoverTestsCommand}, {@code forkOptions}, {@code workspaceOptions}, {@code maxPartitionSize}, {@code maxLocalExecutors}, {@code maxRemoteExecutors}, {@code requirements}, {@code retryConfig}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int hash = 5381;
    hash += (hash << 5) + rootProjectName.hashCode();
    hash += (hash << 5) + id.hashCode();
    hash += (hash << 5) + discoverTestsCommand.hashCode();
    hash += (hash << 5) + forkOptions.hashCode();
    hash += (hash << 5) + workspaceOptions.hashCode();
    hash += (hash << 5) + Long.hashCode(maxPartitionSize);
    hash += (hash << 5) + maxLocalExecutors;
    hash += (hash << 5) + Objects.hashCode(maxRemoteExecutors);
    hash += (hash << 5) + requirements.hashCode();
    hash += (hash << 5) + retryConfig.hashCode();
    return hash;
  }

  /**
   * Prints the immutable value {@code DistributedTestRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DistributedTestRequest{"
        + "rootProjectName=" + rootProjectName
        + ", id=" + id
        + ", discoverTestsCommand=" + discoverTestsCommand
        + ", forkOptions=" + forkOptions
        + ", workspaceOptions=" + workspaceOptions
        + ", maxPartitionSize=" + maxPartitionSize
        + ", maxLocalExecutors=" + maxLocalExecutors
        + ", maxRemoteExecutors=" + maxRemoteExecutors
        + ", requirements=" + requirements
        + ", retryConfig=" + retryConfig
        + "}";
  }

  /**
   * Construct a new immutable {@code DistributedTestRequest} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param id The value for the {@code id} attribute
   * @param discoverTestsCommand The value for the {@code discoverTestsCommand} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param maxPartitionSize The value for the {@code maxPartitionSize} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param retryConfig The value for the {@code retryConfig} attribute
   * @return An immutable DistributedTestRequest instance
   */
  public static TestLaunchRequest ofSet(String rootProjectName, String id, SelectTestsCommand discoverTestsCommand, ForkOptions forkOptions, WorkspaceOptions workspaceOptions, long maxPartitionSize, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, Set<BuildRequirement> requirements, TestRetryConfig retryConfig) {
    return of(rootProjectName, id, discoverTestsCommand, forkOptions, workspaceOptions, maxPartitionSize, maxLocalExecutors, maxRemoteExecutors, requirements, retryConfig);
  }

  /**
   * Construct a new immutable {@code DistributedTestRequest} instance.
   * @param rootProjectName The value for the {@code rootProjectName} attribute
   * @param id The value for the {@code id} attribute
   * @param discoverTestsCommand The value for the {@code discoverTestsCommand} attribute
   * @param forkOptions The value for the {@code forkOptions} attribute
   * @param workspaceOptions The value for the {@code workspaceOptions} attribute
   * @param maxPartitionSize The value for the {@code maxPartitionSize} attribute
   * @param maxLocalExecutors The value for the {@code maxLocalExecutors} attribute
   * @param maxRemoteExecutors The value for the {@code maxRemoteExecutors} attribute
   * @param requirements The value for the {@code requirements} attribute
   * @param retryConfig The value for the {@code retryConfig} attribute
   * @return An immutable DistributedTestRequest instance
   */
  public static TestLaunchRequest of(String rootProjectName, String id, SelectTestsCommand discoverTestsCommand, ForkOptions forkOptions, WorkspaceOptions workspaceOptions, long maxPartitionSize, int maxLocalExecutors, @Nullable Integer maxRemoteExecutors, Iterable<? extends BuildRequirement> requirements, TestRetryConfig retryConfig) {
    return new DistributedTestRequest(rootProjectName, id, discoverTestsCommand, forkOptions, workspaceOptions, maxPartitionSize, maxLocalExecutors, maxRemoteExecutors, requirements, retryConfig);
  }

  private static <T> List<T> copyList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> modifiableList;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
        return Collections.emptyList();
      }
      modifiableList = new ArrayList<>();
    } else {
      modifiableList = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) Objects.requireNonNull(element, "element");
      modifiableList.add(element);
    }
    return modifiableList;
  }

  private static <T> Set<T> copySet(List<T> list) {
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
