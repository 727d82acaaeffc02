/*
 * Defines the callback run for each goal execution, which receives that execution's cache
 * extension context.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.cache.extension.execution.CacheExtensionContext;

public interface GoalExecutionListener {
    void onGoalExecution(CacheExtensionContext context);
}
