/*
 * First gate of the step chain: it throws before the next step runs when the fork JVM's major
 * version is below 8, for example 7, and otherwise passes the context on unchanged.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.obfuscated.jvm.JavaVersion;

public final class JavaVersionCheck implements Step {
    private final Step next;

    public JavaVersionCheck(Step next) {
        this.next = next;
    }

    @Override
    public void execute(StepContext context) throws InterruptedException {
        JavaVersion javaVersion = context.getRequest().getForkOptions().getJvm().getJavaVersion();

        if (javaVersion.getMajorVersion() < 8) {
            throw new TestDistributionException("Running JUnit Platform requires Java 8 or higher");
        }
        next.execute(context);
    }
}
