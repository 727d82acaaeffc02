/*
 * Rewrites the request's fork options before later stages see them. The JVM args pass through an
 * excluded-system-property sanitizer that wraps a Java agent sanitizer built from the fork working
 * directory, and exclusions are reported to the listener. The next stage receives the sanitized
 * JVM args, and the input files the sanitizer returned are passed to the workspace through
 * withInputFiles. Every other part of the request is left as it was.
 */
package com.torronix.enterprise.testacceleration.client.events;

import com.torronix.enterprise.testacceleration.client.executor.Workspace;
import com.torronix.enterprise.testacceleration.client.jvmargs.ExcludedSystemPropsSanitizer;
import com.torronix.enterprise.testacceleration.client.jvmargs.ExclusionListener;
import com.torronix.enterprise.testacceleration.client.jvmargs.JavaAgentArgsSanitizer;
import com.torronix.enterprise.testacceleration.client.jvmargs.JvmArgsSanitizer;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;

/**
 * cleanup jvm args, find excluded system props and libraries
 */
public class ForkOptionsStage implements TestAccelerationStage {

    private final ExclusionListener listener;
    private final TestAccelerationStage next;

    public ForkOptionsStage(ExclusionListener listener, TestAccelerationStage next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(TestAccelerationContext context) throws InterruptedException {
        ForkOptions originalForkOptions = context.getRequest().getForkOptions();
        Workspace workspace = context.getRequest().getWorkspace();

        // Sanitizing happens once per execution, and the result supplies both the new JVM args and
        // the workspace input files.
        JvmArgsSanitizer.Result adjust = resolveForkSettings(originalForkOptions);
        // The fork options and the workspace are replaced in one withForkOptionsAndWorkspace call;
        // the context passed on differs from the original only in this request.
        next.execute(context.withRequest(
            context.getRequest().withForkOptionsAndWorkspace(
                originalForkOptions.withJvmArgs(adjust.getSanitizedJvmArgs()),
                workspace.withInputFiles(adjust.getInputFilesForJvmArgs())
            )
        ));
    }

    private JvmArgsSanitizer.Result resolveForkSettings(ForkOptions forkOptions) {
        // A fresh sanitizer pair is built on each call from the fork options' working directory,
        // so nothing is shared between requests.
        ExcludedSystemPropsSanitizer sanitizer = ExcludedSystemPropsSanitizer.forAllTypes(
            new JavaAgentArgsSanitizer(forkOptions.getWorkingDir())
        );
        return sanitizer.sanitize(forkOptions.getJvmArgs(), listener);
    }
}
