/*
 * Starts an executor subscription for the run and hands the next step a context carrying a
 * progress tracker, an executor queue and that subscription. The tracker is built from the
 * partitions already in the context, so a step that sets partitions must run earlier, and the
 * queue is built around the tracker. Executors reported by the provider are offered to the queue,
 * and provider failures go to the tracker's fail method. The subscription is cancelled once the
 * next step returns or throws.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorListener;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.ExecutorSubscription;
import com.torronix.enterprise.testdistribution.client.executor.MatchingExecutorProvider;
import com.torronix.enterprise.testdistribution.client.executor.TestExecutor;

/**
 * Step in the pipeline responsible for provisioning test executors and matching them to requested capabilities.
 */
public final class ExecutorProvisionStep implements Step {

  private final MatchingExecutorProvider executorProviders;
  private final ExecutorListener executorListener;
  private final Step next;

  public ExecutorProvisionStep(
      MatchingExecutorProvider executorProviders,
      ExecutorListener executorListener,
      Step next
  ) {
    this.executorProviders = executorProviders;
    this.executorListener = executorListener;
    this.next = next;
  }

  @Override
  public void execute(StepContext context) throws InterruptedException {
    ProgressTracker progressTracker = new ProgressTracker(context.requirePartitions());
    ExecutorQueue executorQueue = new ExecutorQueue(progressTracker);
    ExecutorSubscription executorSubscription = executorProviders.subscribe(context.toExecutorRequest(), executorListener, providerListener(executorQueue, progressTracker));

    try {
      StepContext nextContext = context
        .withProgressTracker(progressTracker)
        .withExecutorQueue(executorQueue)
        .withExecutorSubscription(executorSubscription);
      next.execute(nextContext);
    } finally {
      // Cancelled in finally so the subscription is ended even when a later step fails.
      executorSubscription.cancel();
    }
  }

  private static ExecutorProvider.ProviderListener providerListener(ExecutorQueue executorQueue, ProgressTracker progressTracker) {
    return new ExecutorProvider.ProviderListener() {
      @Override
      public void onExecutorAvailable(TestExecutor executor) {
        executorQueue.offer(executor);
      }

      @Override
      public void onFailure(Throwable failure) {
        progressTracker.fail(failure);
      }
    };
  }

}
