/*
 * Stops the run before any later stage when the fork executable's Java major version is below 8;
 * otherwise it passes the context on unchanged. A version of 7, for example, throws
 * SchedulingException.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;

public final class JavaVersionCheckStage implements ExecutionStage {

    private final ExecutionStage next;

    public JavaVersionCheckStage(ExecutionStage next) {
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        JavaVersion javaVersion = JavaVersion.of(context.getRequest().getForkOptions().getExecutable().getMajorVersion());

        if (javaVersion.getMajorVersion() < 8) {
            throw new SchedulingException("Running JUnit Platform requires Java 8 or higher");
        }

        next.execute(context);
    }
}
