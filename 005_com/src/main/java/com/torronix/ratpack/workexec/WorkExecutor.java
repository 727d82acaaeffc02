/*
 * Runs an input asynchronously and returns a Promise of its output, with optional per-call
 * options; close() drops AutoCloseable's checked exception.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.buildcachenode.Buildable;

import ratpack.exec.Promise;

public interface WorkExecutor<I, O> extends AutoCloseable {

    Promise<O> execute(I input, WorkExecutionConfig workExecutionConfig);

    default Promise<O> execute(I input) {
        return execute(input, Buildable.<WorkExecutionConfig>defaultOf(WorkExecutionConfig.class));
    }

    @Override
    void close();
}
