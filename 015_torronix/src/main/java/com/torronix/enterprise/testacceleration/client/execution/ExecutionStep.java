/*
 * One step of test execution, run against the shared TestExecutionContext; it may block and be
 * aborted by interruption.
 */
package com.torronix.enterprise.testacceleration.client.execution;

public interface ExecutionStep {

    void run(TestExecutionContext context) throws InterruptedException;

}
