/*
 * Pipeline step that stops the run with a TestDistributionException when the forked Java
 * installation reports a major version below 8, and otherwise hands the unchanged context to the
 * next step.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;

public final class JavaVersionCheckStep implements TestExecutionStep {
    private final TestExecutionStep next;

    public JavaVersionCheckStep(TestExecutionStep next) {
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        JavaVersion javaVersion = context.getRequest().getForkOptions().getJavaInstallation().getJavaVersion();
        // Version 8 itself passes; only earlier versions are rejected.
        if(javaVersion.getMajorVersion() < 8) {
            throw new TestDistributionException("Running JUnit Platform requires Java 8 or higher");
        }
        next.execute(context);
    }
}
