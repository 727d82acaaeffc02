/*
 * Stops the run with a TestAccelerationException before the next step starts when the forked Java
 * runtime's major version is below 8; otherwise passes the context on unchanged.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;

public final class RequireJava8Step implements ExecutionStep {
    private final ExecutionStep next;

    public RequireJava8Step(ExecutionStep next) {
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext ctx) throws InterruptedException {
        if (ctx.request().forkOptions().javaRuntime().version().majorVersion() < 8) {
            throw new TestAccelerationException("Running JUnit Platform requires Java 8 or higher");
        }

        next.run(ctx);
    }
}
