/*
 * Stops the run before any other stage when the forked JVM's major version is below 8; for
 * example, 7 fails and 8 passes.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.launcher.java.version.JavaVersion;

public final class JavaVersionGuard implements ExecutionStep {
    private final ExecutionStep next;

    public JavaVersionGuard(ExecutionStep next) {
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        JavaVersion javaVersion = context.getRequest().getForkOptions().getJavaInstallation().getJavaVersion();
        if (javaVersion.getMajorVersion() < 8 ) {
            // TestDistributionException must be unchecked, since execute declares only
            // InterruptedException.
            throw new TestDistributionException("Running JUnit Platform requires Java 8 or higher");
        }
        next.execute(context);
    }
}
