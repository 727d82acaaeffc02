/*
 * One stage of the execution chain, run against the shared context.
 */
package com.torronix.enterprise.testdistribution.client.model;

public interface ExecutionStep {

    void execute(ExecutionContext context) throws InterruptedException;

}
