package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.client.executors.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.jvmargs.JvmArgs;
import com.torronix.enterprise.testdistribution.client.jvmargs.JvmArgsListener;
import com.torronix.enterprise.testdistribution.client.jvmargs.JvmArgsSanitizer;
import com.torronix.enterprise.testdistribution.client.jvmargs.JvmArgsSanitizers;
import com.torronix.enterprise.testdistribution.testexecutor.ForkOptions;

public class JvmArgsSanitizingStage implements ExecutionStage {
    private final JvmArgsListener jvmArgsListener;
    private final ExecutionStage nextStage;

    public JvmArgsSanitizingStage(JvmArgsListener jvmArgsListener, ExecutionStage nextStage) {
        this.jvmArgsListener = jvmArgsListener;
        this.nextStage = nextStage;
    }

    /**
     * Working directory and JVM args are sanitized together; the result may move some arguments
     * into workspace overrides instead of dropping them.
     */
    @Override
    public void execute(ExecutionContext context) throws InterruptedException {
        ForkOptions forkOptions = context.getRequest().getForkOptions();
        TestDiscoveryStartedEvent workspaceOptions = context.getRequest().getWorkspaceOptions();

        JvmArgsSanitizer.Result result = sanitizeForkOptions(forkOptions);

        // Both fork options and workspace options are replaced in the request, so later stages see
        // only the sanitized arguments.
        nextStage.execute(
            context.withRequest(
                context.getRequest().withOptions(
                    forkOptions.withJvmArgs(result.getJvmArgs()),
                    workspaceOptions.withOverrides(result.getWorkspaceOverrides())
                )
            )
        );
    }

    private JvmArgsSanitizer.Result sanitizeForkOptions(ForkOptions forkOptions) {
        JvmArgsSanitizer jvmArgsSanitizer = JvmArgsSanitizers.create(new JvmArgs(forkOptions.getJvmArgs()));
        return jvmArgsSanitizer.sanitize(forkOptions.getWorkingDirectory(), jvmArgsListener);
    }
}
