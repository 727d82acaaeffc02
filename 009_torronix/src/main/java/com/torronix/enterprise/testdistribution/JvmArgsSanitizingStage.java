/*
 * Pipeline stage that rewrites the JVM arguments in the fork options before later stages see them.
 * It sanitizes the arguments and reports to the given listener. It then passes on a request that
 * carries the sanitized arguments, with the input files those arguments need added to the
 * workspace options.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.distribution.executors.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.jvmargs.JavaAgentSanitizer;
import com.torronix.enterprise.testdistribution.client.jvmargs.JvmArgsSanitizer;
import com.torronix.enterprise.testdistribution.client.jvmargs.SanitizationListener;
import com.torronix.enterprise.testdistribution.client.jvmargs.SystemPropertySanitizer;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;

public class JvmArgsSanitizingStage implements ExecutionStage {
    private final SanitizationListener jvmArgsListener;
    private final ExecutionStage nextStage;

    public JvmArgsSanitizingStage(SanitizationListener jvmArgsListener, ExecutionStage nextStage) {
        this.jvmArgsListener = jvmArgsListener;
        this.nextStage = nextStage;
    }

    /**
     * JVM args are sanitized against the working directory; files the kept arguments refer to,
     * such as agent jars, are added to the workspace input files.
     */
    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ForkOptions forkOptions = context.getRequest().getForkOptions();
        WorkspaceOptions workspaceOptions = context.getRequest().getWorkspaceOptions();

        JvmArgsSanitizer.SanitizedArgs result = sanitizeForkOptions(forkOptions);

        // withOptions replaces the fork options and the workspace options together, so the new
        // arguments and their input files travel in the same request.
        nextStage.execute(
            context.withRequest(
                context.getRequest().withOptions(
                    forkOptions.withJvmArgs(result.getJvmArgs()),
                    workspaceOptions.withAdditionalInputFiles(result.getInputFiles())
                )
            )
        );
    }

    private JvmArgsSanitizer.SanitizedArgs sanitizeForkOptions(ForkOptions forkOptions) {
        // The system property sanitizer wraps the Java agent sanitizer, which is built from the
        // fork's working directory. The listener passed to sanitize receives its reports.
        JvmArgsSanitizer jvmArgsSanitizer = SystemPropertySanitizer.forAllExecutionTypes(new JavaAgentSanitizer(forkOptions.getWorkingDirectory()));
        return jvmArgsSanitizer.sanitize(forkOptions.getJvmArgs(), jvmArgsListener);
    }
}
