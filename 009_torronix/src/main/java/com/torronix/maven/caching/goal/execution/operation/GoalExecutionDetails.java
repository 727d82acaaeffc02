/*
 * Holds one goal execution unchanged and hands it out as the details of its build operation; it
 * stores nothing else.
 */
package com.torronix.maven.caching.goal.execution.operation;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.common.result.TaskOutcomes;

/**
 * Details of the build operation of one goal execution.
 */
public final class GoalExecutionDetails implements TaskOutcomes.OutcomeSource {

    private final GoalExecution execution;

    public GoalExecutionDetails(GoalExecution execution) {
        this.execution = execution;
    }

    @Override
    public GoalExecution getDetails() {
        return execution;
    }
}
