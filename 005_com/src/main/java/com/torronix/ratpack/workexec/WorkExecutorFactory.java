/*
 * Creates named WorkExecutors around a WorkHandler; the two-argument form supplies the
 * WorkExecutorConfig from Buildable.defaultOf.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.buildcachenode.Buildable;

public interface WorkExecutorFactory {

    <I, O> WorkExecutor<I, O> createExecutor(String name, WorkExecutorConfig workExecutorConfig, WorkHandler<I, O> function);

    default <I, O> WorkExecutor<I, O> createExecutor(String name, WorkHandler<I, O> function) {
        return createExecutor(name, Buildable.<WorkExecutorConfig>defaultOf(WorkExecutorConfig.class), function);
    }
}
