/*
 * Hands one GoalExecution, fixed at construction, to cache-entry creation through the
 * CacheEntryContext interface; the getter returns that same reference on every call.
 */
package com.torronix.maven.cache.fingerprint.impl;

import com.torronix.maven.common.buildcache.operations.CacheEntryFactory.CacheEntryContext;
import com.torronix.maven.common.execution.GoalExecution;

public class GoalExecutionContext implements CacheEntryContext {

    private final GoalExecution goalExecution;

    public GoalExecutionContext(GoalExecution goalExecution) {
        this.goalExecution = goalExecution;
    }

    @Override
    public GoalExecution getGoalExecution() {
        return goalExecution;
    }

}
