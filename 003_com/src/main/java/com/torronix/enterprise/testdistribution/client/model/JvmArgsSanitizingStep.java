/*
 * Rewrites the fork's JVM arguments before the rest of the chain runs. The arguments are sanitized
 * by a sanitizer built for the fork's working directory, which reports to the given listener. The
 * step then passes on a context whose request carries the sanitized arguments and a workspace
 * given the sanitizer's additional files.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.execution.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.client.sanitizer.JvmArgsSanitizer;
import com.torronix.enterprise.testdistribution.client.sanitizer.JvmArgsSanitizers;
import com.torronix.enterprise.testdistribution.client.sanitizer.SanitizationListener;
import com.torronix.enterprise.testdistribution.client.sanitizer.SanitizerContext;
import com.torronix.enterprise.testdistribution.common.fork.ForkOptions;

public class JvmArgsSanitizingStep implements ExecutionStep {

    private final SanitizationListener listener;
    private final ExecutionStep next;

    public JvmArgsSanitizingStep(SanitizationListener listener, ExecutionStep next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {

        ForkOptions originalOptions = context.getRequest().getForkOptions();
        WorkspaceOptions originalWorkspaceOptions = context.getRequest().getWorkspaceOptions();
        // Sanitizing happens before delegating, so every later step sees only the rewritten
        // arguments.
        JvmArgsSanitizer.Result originalSanitizedOptions = sanitizeJvmArgs(originalOptions);

        // The incoming context is left unchanged; the next step receives a copy holding the new
        // request.
        next.execute(context.withRequest(context.getRequest()
            .withForkAndWorkspace(
                originalOptions.withJvmArgs(originalSanitizedOptions.getJvmArgs()),
                originalWorkspaceOptions.withAdditionalFiles(originalSanitizedOptions.getAdditionalFiles())
            )
        ));
    }

    private JvmArgsSanitizer.Result sanitizeJvmArgs(ForkOptions originalForkOptions) {
        JvmArgsSanitizer jvmArgsSanitizer = JvmArgsSanitizers.create(
            new SanitizerContext(originalForkOptions.getWorkingDir())
        );
        return jvmArgsSanitizer.sanitize(originalForkOptions.getJvmArgs(), listener);
    }

}
