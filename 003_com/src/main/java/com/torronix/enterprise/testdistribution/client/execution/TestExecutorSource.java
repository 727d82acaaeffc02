/*
 * One origin of test executors: it can report whether any executors match a request and can
 * subscribe a callback for them.
 */
package com.torronix.enterprise.testdistribution.client.execution;

public interface TestExecutorSource extends AutoCloseable {

  boolean hasMatchingExecutors(ExecutorsRequest executorsRequest);

  ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, ExecutorCallback listener);

  /**
   * Receives each executor as it arrives, or the error that ended delivery.
   */
  interface ExecutorCallback {

    void onExecutor(TestExecutor executor);

    void onError(Throwable error);

  }

}
