package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.workexec.WorkExecutorConfig;

public interface WorkExecutorService {

  /**
   * Register a work executor.
   * @param key A name for the work executor.
   * @param config Configuration for the work executor.
   * @param workExecutorFunction Work executor function.
   * @return Work executor.
   */
  <I, O> WorkExecutor<I, O> register(String key, WorkExecutorConfig config, WorkExecutorFunction<I, O> workExecutorFunction);

  /**
   * Register a work executor with default configuration.
   * @param key A name for the work executor.
   * @param workExecutorFunction Work executor function.
   * @return Work executor.
   */
  default <I, O> WorkExecutor<I, O> register(String key, WorkExecutorFunction<I, O> workExecutorFunction) {
    // Registers with the shared default WorkExecutorConfig, which has the default cacheFor and no
    // timeout.
    return register(key, BuildableValue.defaultInstance(WorkExecutorConfig.class), workExecutorFunction);
  }

}
