/*
 * Combines a local and a remote executor source behind one ExecutorProvider. Availability is taken
 * from the local source first, and the remote source is asked only when no local executor matches.
 * Subscribing opens a subscription on both sources with the same request, listener and callback,
 * so executors from either side reach one callback. The two subscriptions are wrapped in a
 * CompositeSubscription, and closing the provider closes both sources through Closeables.closeAll.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.util.Closeables;

import java.time.Clock;
import java.util.Arrays;
import java.util.List;

public class CompositeExecutorProvider implements ExecutorProvider {

  private final Clock clock;

  private final TestExecutorSource localProvider;
  private final TestExecutorSource remoteProvider;

  public CompositeExecutorProvider(Clock clock, TestExecutorSource localTestExecutorProvider, TestExecutorSource remoteTestExecutorProvider) {
    this.clock = clock;
    this.localProvider = localTestExecutorProvider;
    this.remoteProvider = remoteTestExecutorProvider;
  }

  @Override
  public ExecutorAvailability checkAvailability(ExecutorsRequest executorsRequest) {
    if (localProvider.hasMatchingExecutors(executorsRequest)) {
      return ExecutorAvailability.ofInstant(clock.instant());
    } else {
      boolean hasMatchingRemoteExecutors = remoteProvider.hasMatchingExecutors(executorsRequest);
      return ExecutorAvailability.ofInstantAndRemote(clock.instant(), hasMatchingRemoteExecutors);
    }
  }

  @Override
  public ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, TestExecutorSource.ExecutorCallback callback) {
    // Local is subscribed before remote, so if the local subscribe throws, no remote subscription
    // is opened.
    ExecutorSubscription localSubscription = localProvider.subscribe(executorsRequest, executorListener, callback);
    ExecutorSubscription remoteSubscription = remoteProvider.subscribe(executorsRequest, executorListener, callback);

    return new CompositeSubscription(Arrays.asList(localSubscription, remoteSubscription));
  }

  @Override
  public void close() {
    Closeables.closeAll(localProvider, remoteProvider);
  }

  /**
   * Active while at least one child is active; cancel goes to each child in list order, local then
   * remote.
   */
  static final class CompositeSubscription implements ExecutorSubscription {

    private final List<ExecutorSubscription> subscriptions;

    CompositeSubscription(List<ExecutorSubscription> subscriptions) {
      this.subscriptions = subscriptions;
    }

    @Override
    public boolean isActive() {
      return subscriptions.stream().anyMatch(ExecutorSubscription::isActive);
    }

    @Override
    public void cancel() {
      subscriptions.forEach(ExecutorSubscription::cancel);
    }

  }

}
