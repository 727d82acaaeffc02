package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.workexec.WorkExecutionConfig;

import ratpack.exec.Promise;

public interface WorkExecutor<I, O> extends AutoCloseable {

  /**
   * Submit the given input to be executed by this executor.
   */
  Promise<O> execute(I input, WorkExecutionConfig config);

  /**
   * Submit the given input to be executed by this executor with default configuration.
   */
  default Promise<O> execute(I input) {
    // Uses the shared default WorkExecutionConfig, so a call made without a config keeps the
    // default cancellation token.
    return execute(input, BuildableValue.defaultInstance(WorkExecutionConfig.class));
  }

  @Override
  void close();

}
