/*
 * Cleans up the fork's JVM arguments before the context goes to the next step. A sanitizer built
 * for the fork's Java home runs over the JVM arguments and reports to the listener. The request is
 * then rebuilt in one copy, with the sanitized arguments in the fork options and any files the
 * sanitizer returned added to the workspace.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.jvmargs.JvmArgumentContext;
import com.torronix.enterprise.testacceleration.client.jvmargs.JvmArgumentSanitizationListener;
import com.torronix.enterprise.testacceleration.client.jvmargs.JvmArgumentSanitizer;
import com.torronix.enterprise.testacceleration.client.jvmargs.JvmArgumentSanitizers;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;

public class ForkOptionsStage implements ExecutionStep {
    private final JvmArgumentSanitizationListener listener;
    private final ExecutionStep next;

    public ForkOptionsStage(JvmArgumentSanitizationListener listener, ExecutionStep next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void run(TestExecutionContext context) throws InterruptedException {
        ForkOptions forkOptions = context.request().forkOptions();
        WorkspaceOptions workspaceOptions = context.request().workspaceOptions();

        // One result carries both the replacement arguments and the extra files, which must be
        // applied together.
        JvmArgumentSanitizer.Result sanitizedForkOptions = sanitizeForkOptions(forkOptions);
        next.run(context.withRequest(context.request().withForkAndWorkspace(
            forkOptions.withJvmArgs(sanitizedForkOptions.jvmArgs()),
            workspaceOptions.withAdditionalFiles(sanitizedForkOptions.additionalFiles()))));
    }

    private JvmArgumentSanitizer.Result sanitizeForkOptions(ForkOptions forkOptions) {
        // A sanitizer set is created on each call, tied to the fork's Java home, and the listener
        // is passed in for reporting.
        return JvmArgumentSanitizers.create(new JvmArgumentContext(forkOptions.getJavaHome()))
            .sanitize(forkOptions.getJvmArgs(), listener);
    }
}
