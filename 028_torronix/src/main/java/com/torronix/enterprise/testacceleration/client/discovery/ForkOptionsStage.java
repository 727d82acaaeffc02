/*
 * Sanitizes the JVM arguments of the request's fork options before handing control on. A sanitizer
 * is created for the Java installation at the fork executable and reports events to the listener.
 * Its result replaces the JVM arguments and adds workspace entries, and the next handler then
 * receives a new context carrying the updated request.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.enterprise.testacceleration.client.execution.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.sanitization.ForkOptionsSanitizer;
import com.torronix.enterprise.testacceleration.client.sanitization.ForkOptionsSanitizers;
import com.torronix.enterprise.testacceleration.client.sanitization.JavaInstallation;
import com.torronix.enterprise.testacceleration.client.sanitization.SanitizationListener;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;

/**
 * Test session context handler that sanitizes the fork options.
 *
 */
public class ForkOptionsStage implements ContextHandler {
    private final SanitizationListener listener;
    private final ContextHandler next;

    /**
     * Create the fork options handler.
     *
     * @param listener the callback to use for notifying about sanitization-related events
     * @param next the handler to delegate the call to
     */
    public ForkOptionsStage(SanitizationListener listener, ContextHandler next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ForkOptions forkOptions = context.getRequest().getForkOptions();
        WorkspaceOptions workspaceOptions = context.getRequest().getWorkspaceOptions();
        ForkOptionsSanitizer.Result sanitized = this.sanitizeForkOptions(forkOptions);
        // Fork and workspace options are replaced in one withOptions call on a copied request, and
        // the next handler is always called, with the new context rather than the one passed in.
        next.execute(context.withRequest(context.getRequest()
                .withOptions(forkOptions.withJvmArgs(sanitized.getJvmArgs()), workspaceOptions.withAdditionalEntries(sanitized.getWorkspaceEntries()))
        ));
    }

    private ForkOptionsSanitizer.Result sanitizeForkOptions(ForkOptions forkOptions) {
        // The sanitizer is chosen per Java installation, built from the fork options' executable,
        // and it sanitizes only the JVM arguments.
        return ForkOptionsSanitizers.create(new JavaInstallation(forkOptions.getExecutable()))
                .sanitize(forkOptions.getJvmArgs(), this.listener);
    }

}
