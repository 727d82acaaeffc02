/*
 * Rejects requests whose forked Java installation reports a major version below 8 by throwing
 * BaseException before any later step runs; otherwise the context passes on unchanged. For
 * example, major version 7 fails, while 8 and 17 continue.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.exceptions.BaseException;
import com.torronix.enterprise.testdistribution.launcher.runtime.java.JavaVersion;

public final class JavaVersionCheckStep implements ExecutionStep {

    private final ExecutionStep next;

    public JavaVersionCheckStep(ExecutionStep next) {
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        JavaVersion javaVersion = context.getRequest()
            .getForkOptions()
            .getJavaInstallation()
            .getVersion();
        if (javaVersion.getMajorVersion() < 8) {
            throw new BaseException("Running JUnit Platform requires Java 8 or higher");
        }

        next.execute(context);
    }
}
