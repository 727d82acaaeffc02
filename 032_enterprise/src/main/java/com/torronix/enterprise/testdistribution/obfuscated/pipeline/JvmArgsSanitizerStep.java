/*
 * Rewrites the request's JVM arguments before later steps see them. The fork spec's arguments are
 * sanitized together with its system properties, and the result is split into JVM args for the
 * fork spec and workspace args for the workspace options. The next step receives a context that
 * carries the rebuilt request.
 */
package com.torronix.enterprise.testdistribution.obfuscated.pipeline;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorRequest;
import com.torronix.enterprise.testdistribution.launcher.javaexec.JavaForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.args.ArgumentListener;
import com.torronix.enterprise.testdistribution.obfuscated.args.ForkArgsSource;
import com.torronix.enterprise.testdistribution.obfuscated.args.JvmArgsSanitizer;
import com.torronix.enterprise.testdistribution.obfuscated.args.SanitizerFactory;

public class JvmArgsSanitizerStep implements Step {
    private final ArgumentListener listener;
    private final Step next;

    public JvmArgsSanitizerStep(ArgumentListener listener, Step next) {
        this.listener = listener;
        this.next = next;
    }

    @Override
    public void execute(StepContext context) throws InterruptedException {

        JavaForkSpec forkOptions = context.getRequest().getForkOptions();
        ExecutorRequest workspaceOptions = context.getRequest().getWorkspaceOptions();

        JvmArgsSanitizer.SanitizedArgs result = resolveSanitizedArgs(forkOptions);

        // The original context is left as it was; both option objects are replaced in one
        // withOptions call, so the new request gets both sanitized halves at once.
        next.execute(context.withRequest(
            context.getRequest().withOptions(
                forkOptions.withJvmArgs(result.getJvmArgs()),
                workspaceOptions.withWorkspaceArgs(result.getWorkspaceArgs())
            )));
    }

    /**
     * The sanitizer is built from the fork arguments and is handed the listener given to this
     * step.
     */
    private JvmArgsSanitizer.SanitizedArgs resolveSanitizedArgs(JavaForkSpec forkOptions) {
        JvmArgsSanitizer jvmArgsSanitizer = SanitizerFactory.create(new ForkArgsSource(forkOptions.getArgs()));
        return jvmArgsSanitizer.sanitize(forkOptions.getSystemProperties(), listener);
    }

}
