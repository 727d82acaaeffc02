/*
 * Hands one GoalExecution, fixed at construction, to fingerprint creation through the
 * FingerprintingContext interface; the getter returns that same reference on every call.
 */
package com.torronix.maven.cache.fingerprint.impl;

import com.torronix.maven.common.buildcache.operations.FingerprintFactory.FingerprintingContext;
import com.torronix.maven.common.execution.GoalExecution;

public class GoalExecutionHolder implements FingerprintingContext {
    private final GoalExecution goalExecution;

    public GoalExecutionHolder(GoalExecution goalExecution) {
        this.goalExecution = goalExecution;
    }

    @Override
    public GoalExecution getGoalExecution() {
        return goalExecution;
    }
}
