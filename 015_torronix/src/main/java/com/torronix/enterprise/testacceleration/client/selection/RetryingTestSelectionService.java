/*
 * Decorates a TestSelector so each selectTests call runs under a Failsafe retry policy. Failed
 * attempts are repeated after a fixed delay until one succeeds or the maximum duration from
 * RetryConfig runs out, and a warning is logged before each retry. A fresh policy is built for
 * every request, so no attempt state is carried between calls. The delegate and config are the
 * only fields.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.util.result.Preconditions;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.maven.extension.internal.dep.dev.failsafe.Failsafe;
import com.torronix.maven.extension.internal.dep.dev.failsafe.RetryPolicy;
import com.torronix.maven.extension.internal.dep.dev.failsafe.event.ExecutionAttemptedEvent;

import java.io.IOException;
import java.time.Duration;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryingTestSelectionService implements TestSelector {

    private static final Logger log = LoggerFactory.getLogger(RetryingTestSelectionService.class);

    private final TestSelector delegate;
    private final RetryConfig retryConfig;

    RetryingTestSelectionService(
        TestSelector delegate,
        RetryConfig retryConfig
    ) {
        this.delegate = delegate;
        this.retryConfig = retryConfig;
    }

    @Override
    public Preconditions<TestOutcome, ConfigurationFailure> selectTests(
        ToolType buildToolType,
        String rootProjectName,
        String workUnitId,
        TestPlans originalTestPlans,
        TestTargetInputs testTargetInputs,
        Optional<Duration> requestTimeout,
        boolean mustSelectAllTests,
        Set<TestId> mustRunTests,
        boolean alwaysSelectFlakyTests,
        boolean isDebugMode,
        Consumer<String> warningsConsumer
    ) throws IOException, ExecutionException, InterruptedException, TimeoutException {
        // Each attempt calls the delegate again with the same arguments, so warningsConsumer can
        // receive warnings from attempts that later failed. What counts as a retryable failure is
        // set by the shared default builder.
        return Failsafe
            .with(createRetryPolicy())
            .get(() ->
                delegate.selectTests(
                    buildToolType,
                    rootProjectName,
                    workUnitId,
                    originalTestPlans,
                    testTargetInputs,
                    requestTimeout,
                    mustSelectAllTests,
                    mustRunTests,
                    alwaysSelectFlakyTests,
                    isDebugMode,
                    warningsConsumer
                )
            );
    }

    /**
     * In Failsafe, withMaxRetries(-1) means no limit on the retry count, so only the maximum
     * duration stops the loop. Example: with 30 s and a 5 s delay and attempts that fail at once,
     * a new attempt starts about every 5 s until the 30 s are used up.
     */
    private RetryPolicy<Preconditions<TestOutcome, ConfigurationFailure>> createRetryPolicy() {
        return com.torronix.enterprise.testdistribution.common.client.RetryPolicies.<Preconditions<TestOutcome, ConfigurationFailure>>defaultBuilder()
            .withMaxRetries(-1)
            .withMaxDuration(retryConfig.getMaxDuration())
            .withDelay(retryConfig.getDelay())
            .onRetry(RetryingTestSelectionService::logRetry)
            .build();
    }

    /**
     * Logs only the message of the exception from the attempt that just failed, not its stack
     * trace.
     */
    private static <T> void logRetry(ExecutionAttemptedEvent<T> event) {
        log.warn("Retrying Predictive Test Selection request, because: {}", event.getLastException().getMessage());
    }

}
