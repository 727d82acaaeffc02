/*
 * JVM arguments for the forked test process are sanitized before the next step runs. The cleaned
 * arguments replace the fork options' JVM args, and any input files the sanitizers report are
 * added to the workspace options, all in one request update.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.jvmargs.JavaAgentSanitizer;
import com.torronix.enterprise.testdistribution.client.jvmargs.JvmArgsSanitizer;
import com.torronix.enterprise.testdistribution.client.jvmargs.SanitizationListener;
import com.torronix.enterprise.testdistribution.client.jvmargs.SystemPropertySanitizer;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;

public class JvmArgsStage implements ExecutionStep {
    private final SanitizationListener listener;

    private final ExecutionStep next;

    public JvmArgsStage(SanitizationListener listener, ExecutionStep next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        // Both option sets are read from the incoming request, so the update below starts from its
        // current values.
        ForkOptions forkOptions = context.getRequest().getForkOptions();
        WorkspaceOptions workspaceOptions = context.getRequest().getWorkspaceOptions();

        JvmArgsSanitizer.SanitizedArgs result = sanitizeJvmArgs(forkOptions);

        // Fork and workspace options are replaced together, so the next step sees the sanitized
        // args and their matching input files.
        next.execute(context.withRequest(context.getRequest().withExecutionOptions(
            forkOptions.withJvmArgs(result.getJvmArgs()),
            workspaceOptions.withAdditionalInputFiles(result.getInputFiles())
        )));
    }

    private JvmArgsSanitizer.SanitizedArgs sanitizeJvmArgs(ForkOptions forkOptions) {
        // sanitize jvm arguments
        JvmArgsSanitizer jvmArgsSanitizer = SystemPropertySanitizer.forAllExecutionTypes(new JavaAgentSanitizer(forkOptions.getWorkingDir()));
        return jvmArgsSanitizer.sanitize(forkOptions.getJvmArgs(), listener);
    }

}
