/*
 * Immutable value describing the executors a run asks for, built only through create, which
 * delegates to the generated ExecutorsRequestImpl. Instances compare by value over every
 * attribute.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.launcher.Session;
import com.torronix.enterprise.testdistribution.common.api.broker.model.SubscriptionId;
import com.torronix.enterprise.testdistribution.launcher.fork.ForkOptions;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecutorsRequest {

  /**
   * Root project name, subscription id, wait timeout, workspace options and fork options must be
   * non-null or a NullPointerException is thrown. The requirements are copied into an unmodifiable
   * set that rejects null elements, drops duplicates and keeps first-seen order, so ["a","b","a"]
   * becomes {a, b}. The executor limits are stored without any range check.
   */
  static ExecutorsRequest create(@Nullable Session discoverySession,
                                 String rootProjectName,
                                 SubscriptionId subscriptionId,
                                 int maxExecutors,
                                 int maxLocalExecutors,
                                 @Nullable Integer maxRemoteExecutors,
                                 Duration waitTimeout,
                                 Set<String> requirements,
                                 WorkspaceOptions workspaceOptions,
                                 ForkOptions forkOptions
  ) {
    return ExecutorsRequestImpl.create(
      discoverySession,
      rootProjectName,
      subscriptionId,
      maxExecutors,
      maxLocalExecutors,
      maxRemoteExecutors,
      waitTimeout,
      requirements,
      workspaceOptions,
      forkOptions
    );
  }

  @Nullable Session getDiscoverySession();

  String getRootProjectName();

  SubscriptionId getSubscriptionId();

  int getMaxExecutors();

  int getMaxLocalExecutors();

  /**
   * Null means no remote limit was given, unlike maxLocalExecutors, which is a primitive and
   * always set.
   */
  @Nullable Integer getMaxRemoteExecutors();

  Duration getWaitTimeout();

  Set<String> getRequirements();

  WorkspaceOptions getWorkspaceOptions();

  ForkOptions getForkOptions();

}
