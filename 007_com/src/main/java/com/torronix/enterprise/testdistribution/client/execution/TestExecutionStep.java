/*
 * One stage of a chain; stages shown here forward the context, often enriched, to a next stage.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.ExecutionContext;

public interface TestExecutionStep {
    void execute(ExecutionContext context) throws InterruptedException;
}
