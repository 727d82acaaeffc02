/*
 * One link in the run pipeline; each implementation receives the shared context for the run.
 */
package com.torronix.enterprise.testdistribution.client.model;

public interface ExecutionStep {
    void execute(ExecutionContext context) throws InterruptedException;
}
