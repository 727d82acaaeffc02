/*
 * One stage of the test run pipeline, which receives the shared immutable context.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

public interface Step {

    void execute(StepContext context) throws InterruptedException;

}
