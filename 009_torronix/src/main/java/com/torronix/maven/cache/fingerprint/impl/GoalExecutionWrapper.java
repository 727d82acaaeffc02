/*
 * Hands one GoalExecution, fixed at construction, to local cache creation through the
 * LocalCacheFactoryInput interface; the getter returns that same reference on every call.
 */
package com.torronix.maven.cache.fingerprint.impl;

import com.torronix.maven.common.buildcache.operations.LocalCacheFactory.LocalCacheFactoryInput;
import com.torronix.maven.common.execution.GoalExecution;

public class GoalExecutionWrapper implements LocalCacheFactoryInput {

    private final GoalExecution goalExecution;

    public GoalExecutionWrapper(GoalExecution goalExecution) {
        this.goalExecution = goalExecution;
    }

    @Override
    public GoalExecution getGoalExecution() {
        return goalExecution;
    }
}
