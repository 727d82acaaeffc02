/*
 * Executor provider whose close is redeclared without a throws clause, so callers need not catch
 * Exception.
 */
package com.torronix.enterprise.testdistribution.client.execution;

public interface ExecutorProvider extends AutoCloseable {

  ExecutorAvailability checkAvailability(ExecutorsRequest executorsRequest);

  ExecutorSubscription subscribe(ExecutorsRequest executorsRequest, ExecutorListener executorListener, TestExecutorSource.ExecutorCallback listener);

  @Override
  void close();

}
