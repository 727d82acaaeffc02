/*
 * Pairs a goal-execution input with an empty result type as BuildOperationType arguments; the
 * private constructor keeps it a type marker only.
 */
package com.torronix.maven.common.buildcache.operations;

import com.torronix.maven.common.execution.GoalExecution;

import org.a.c.e.BuildOperationType;

public final class RemoteCacheFactory implements BuildOperationType<RemoteCacheFactory.RemoteCacheFactoryInput, RemoteCacheFactory.RemoteCacheFactoryResult> {

    private RemoteCacheFactory() {
    }

    public interface RemoteCacheFactoryInput {
        GoalExecution getGoalExecution();
    }

    public interface RemoteCacheFactoryResult {
    }

}
