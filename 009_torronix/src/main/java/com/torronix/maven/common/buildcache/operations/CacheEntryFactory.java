/*
 * Pairs a goal-execution context input with an empty result type as BuildOperationType arguments;
 * the private constructor keeps it a type marker only.
 */
package com.torronix.maven.common.buildcache.operations;

import com.torronix.maven.common.execution.GoalExecution;

import org.a.c.e.BuildOperationType;

public final class CacheEntryFactory implements BuildOperationType<CacheEntryFactory.CacheEntryContext, CacheEntryFactory.CacheEntryResult> {

    private CacheEntryFactory() {
    }

    public interface CacheEntryContext {
        GoalExecution getGoalExecution();
    }

    public interface CacheEntryResult {
    }

}
