/*
 * Sanitizes the JVM arguments of the request's fork options before later stages see them, using a
 * sanitizer built for the fork's executable that reports to the listener. The request is rebuilt
 * with the sanitized JVM arguments and with the workspace files set to those the sanitizer
 * returns. Everything else in the context is carried over.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.forkoptions.ForkOptionsAdapter;
import com.torronix.enterprise.testacceleration.client.forkoptions.ForkOptionsListener;
import com.torronix.enterprise.testacceleration.client.forkoptions.ForkOptionsSanitization;
import com.torronix.enterprise.testacceleration.client.forkoptions.ForkOptionsSanitizer;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;

public class ForkOptionsStage implements Stage {

    private final ForkOptionsListener listener;
    private final Stage next;

    public ForkOptionsStage(ForkOptionsListener listener, Stage next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void awaitEvent(ExecutionContext ctx) throws InterruptedException {
        ForkOptions forkOptions = ctx.getRequest().getForkOptions();
        WorkspaceOptions workspaceOptions = ctx.getRequest().getWorkspaceOptions();

        ForkOptionsSanitization.SanitizedForkOptions sanitized = resolveForkOptions(forkOptions);

        // Both options start from the original request, so only the JVM arguments and the
        // workspace files differ in the copy.
        ExecutionContext updated = ctx.withRequest(ctx.getRequest().withForkAndWorkspace(
                forkOptions.withJvmArgs(sanitized.getJvmArgs()),
                workspaceOptions.withFiles(sanitized.getWorkspaceFiles())
        ));

        next.awaitEvent(updated);
    }

    private ForkOptionsSanitization.SanitizedForkOptions resolveForkOptions(ForkOptions forkOptions) {
        return ForkOptionsSanitizer.of(new ForkOptionsAdapter(forkOptions.getExecutable()))
                .sanitize(forkOptions.getJvmArgs(), listener);
    }
}
