/*
 * Turns acceleration lifecycle events into log lines at four levels: warn, info, lifecycle and
 * debug. It does this through abstract logging and level-check methods that a subclass binds to a
 * concrete logger. Most messages go through Supplier overloads that call formatArguments inside a
 * lambda, so argument arrays and costly descriptions are built only when the level is on. The
 * showStackTraces flag decides whether failure descriptions, fallback details and throwables are
 * added to messages. Selection results take the richest path: counts, per-reason test lists, debug
 * predictions and input changes, plus a report from the TestSelectionReportWriter, which close
 * releases.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.events.PartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.events.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.ExecutorLifecycleEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.SelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.enterprise.testacceleration.client.selection.TestInputChanges;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome.Reason;
import com.torronix.enterprise.testacceleration.client.selection.TestOutcome.TestDebugData;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketError;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.util.base.Preconditions;
import com.torronix.enterprise.util.time.Durations;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;

import java.net.URI;
import java.time.Duration;
import java.util.Comparator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.torronix.enterprise.testacceleration.client.executor.event.ExecutionRequest.Result.Status.PASSED;
import static com.torronix.enterprise.util.lang.Plurals.pluralize;
import static java.util.Comparator.comparingInt;
import static java.util.Objects.requireNonNull;

/**
 * A configurable {@link AbstractTestAccelerationListener} implementation
 * that logs the acceleration lifecycle events in a concrete framework-dependent and log level-dependent way.
 */
public abstract class LoggingTestAccelerationListener extends AbstractTestAccelerationListener {

    /**
     * Orders reason entries by the size of their test set, largest first; for example, sets of 5,
     * 12 and 3 tests are logged as 12, 5, then 3.
     */
    private static final Comparator<Entry<? extends Reason, Set<TestId>>> BY_TEST_COUNT_DESC = comparingInt((Entry<? extends Reason, Set<TestId>> e) -> e.getValue().size()).reversed();

    /**
     * When set, failure descriptions, fallback details, partition failure causes and connection
     * exceptions are added to the messages; otherwise they are left out or replaced by a short
     * summary.
     */
    private final boolean showStackTraces;
    /**
     * Written only in debug mode when debug data exists; its report path is logged after the
     * write, and close releases it.
     */
    private final TestSelectionReportWriter reportWriter;

    protected LoggingTestAccelerationListener(TestSelectionReportWriter testSelectionReportWriter, boolean showStackTraces) {
        this.showStackTraces = showStackTraces;
        this.reportWriter = testSelectionReportWriter;
    }

    /**
     * A subclass maps these abstract methods to its logger; format strings use {} placeholders,
     * filled in order from args.
     */
    protected abstract void logWarn(String format, Object... args);

    /**
     * Calls the supplier only when warn is enabled, so the arguments are never built for a
     * disabled level. The Object[] it returns is passed as the varargs array itself, not wrapped
     * in another array.
     */
    protected void logWarn(String format, Supplier<Object[]> argumentsSupplier) {
        if (isWarnEnabled()) {
            //noinspection ConfusingArgumentToVarargsMethod
            logWarn(format, argumentsSupplier.get());
        }
    }

    protected abstract void logInfo(String format, Object... args);

    protected void logInfo(String format, Supplier<Object[]> argumentsSupplier) {
        if (isInfoEnabled()) {
            //noinspection ConfusingArgumentToVarargsMethod
            logInfo(format, argumentsSupplier.get());
        }
    }

    /**
     * Lifecycle is a level of its own here, with its own enabled check, and most progress messages
     * use it.
     */
    protected abstract void logLifecycle(String format, Object... args);

    protected void logLifecycle(String format, Supplier<Object[]> argumentsSupplier) {
        if (isLifecycleEnabled()) {
            //noinspection ConfusingArgumentToVarargsMethod
            logLifecycle(format, argumentsSupplier.get());
        }
    }

    /**
     * Debug has no Supplier overload, so its callers check isDebugEnabled first, as onTestsMerged
     * does.
     */
    protected abstract void logDebug(String format, Object... args);

    protected abstract boolean isWarnEnabled();

    protected abstract boolean isInfoEnabled();

    protected abstract boolean isLifecycleEnabled();

    protected abstract boolean isDebugEnabled();

    /**
     * Called only inside a supplier, so the description is built only when lifecycle logging is on
     * and showStackTraces is set.
     */
    @Nullable
    protected abstract Object describeFailure(TestDiscoveryFinished event);

    @Override
    public void onTestsMerged(TestDiscoveryFinished event) {
        // A null failure means discovery succeeded; test plans are printed only at debug level and
        // only when a result is present.
        if (event.getFailure() == null) {
            logLifecycle("Test discovery finished");

            if (event.getResult() != null && isDebugEnabled()) {
                event.getResult().getTestPlans()
                        .forEach(testPlan ->
                                logDebug(
                                        "Discovered the following TestPlan with restrictions {} and test ids: {}",
                                        testPlan.getTestRequirements(),
                                        testPlan.getTestIds()
                                )
                        );
            }
        } else {
            logLifecycle("Test discovery failed");
            if (showStackTraces) {
                logLifecycle(
                        "Test discovery failure: {}",
                        () -> formatArguments(describeFailure(event))
                );
            }
        }
    }

    @Override
    public void onSelectionEnd(SelectionResult event) {
        // Dry-run is warned about on its own, and it also switches on the detailed test listing
        // further down.
        boolean dryRun = event.isDryRun();
        if (dryRun) {
            logWarn("Predictive Test Selection was run in dry-run mode - not executing any tests");
        }
        TestOutcome outcome = event.getOutcome();
        // A null outcome means selection fell back to running every class; the else branch logs
        // why.
        if (outcome != null) {
            if (isInfoEnabled()) {
                int selectedCount = outcome.getSelectedClassCount();
                int deselectedCount = outcome.getDeselectedClassCount();
                // When nothing is deselected, the short message replaces the counts. Otherwise, 30
                // selected and 10 deselected give "30 of 40 test classes selected" with the saved
                // serial time.
                if (deselectedCount == 0) {
                    logInfo("Predictive Test Selection: all test classes selected");
                } else {
                    int totalCount = selectedCount + deselectedCount;
                    logInfo(
                            "Predictive Test Selection: {} of {} {} selected (saving {} serial time)",
                            selectedCount,
                            totalCount,
                            pluralize(totalCount, "test class", "test classes"),
                            Durations.format(outcome.getSavedSerialTime(), 2)
                    );
                }
            }
            boolean debugMode = event.isDebugMode();
            // Detailed mode, on in dry-run or debug mode, moves the per-reason lists from
            // lifecycle to info level and can lift the ten-test cap.
            boolean detailed = dryRun || debugMode;
            if (shouldLogTests(detailed)) {
                // Selected reasons are logged before deselected ones, each group sorted by test
                // count, largest first.
                logTestsByReason(outcome.getSelectedByReason(), "Selected", detailed);
                logTestsByReason(outcome.getDeselectedByReason(), "Not selected", detailed);
            }
            // The report is written only when debug data exists, and its path is logged only if
            // the writer gives one.
            if (debugMode) {
                Optional<TestDebugData> debugData = outcome.getDebugData();
                if (debugData.isPresent()) {
                    logDebugData(debugData.get(), outcome.getDurationsByTestId());
                    reportWriter.write(event);
                    reportWriter.getReportPath()
                            .ifPresent(
                                    reportPath ->
                                            logInfo(
                                                    "Predictive Test Selection usage report is written to {}",
                                                    reportPath.toAbsolutePath()
                                            )
                            );
                } else {
                    logInfo(
                            "Predictive Test Selection was run in the debug mode, but no debug data was collected. "
                                    + "This happens when the single requested test class matches the must-run criteria."
                    );
                }
            }
        } else {
            // The fallback reason is the failure's description, or an empty text when there is
            // none; the extra fallback details are appended only with showStackTraces.
            logWarn(
                    "Predictive Test Selection selected all test classes due to: {}",
                    () -> formatArguments(
                            Optional.ofNullable(event.getFallbackFailure())
                                    .map(ConfigurationFailure::describe)
                                    .orElse(""),
                            showStackTraces ? event.getFallbackDetails() : null
                    )
            );
        }
        // Warnings are logged whether or not an outcome exists, and only when warn is enabled.
        if (isWarnEnabled()) {
            event.getWarnings().forEach(this::logWarn);
        }
    }

    private void logTestsByReason(
            Map<? extends Reason, Set<TestId>> testsByReason,
            String category,
            boolean ptsInspectionEnabled
    ) {
        testsByReason.entrySet().stream()
                .sorted(BY_TEST_COUNT_DESC)
                .forEach(
                        e -> logTestsForReason(category, ptsInspectionEnabled, e.getKey(), e.getValue())
                );
    }

    /**
     * Tests are named by the last segment of their id. Without showAllTests, a set of more than
     * ten is cut to its first ten in set iteration order, unsorted; for example, 14 tests print
     * ten names then "(4 more)". Otherwise every name is printed, sorted.
     */
    private void logTestsForReason(
            String category,
            boolean ptsInspectionEnabled,
            Reason reason,
            Set<TestId> testIds
    ) {
        Stream<String> stream = testIds.stream().map(TestId::getLastSegment);
        String tests;
        if (!showAllTests(ptsInspectionEnabled) && testIds.size() > 10) {
            tests = stream.limit(10).collect(Collectors.joining(", ")) + " (" + (testIds.size() - 10) + " more)";
        } else {
            tests = stream.sorted().collect(Collectors.joining(", "));
        }
        // In detailed mode the list goes to info level, else to lifecycle, matching the checks in
        // shouldLogTests.
        if (ptsInspectionEnabled) {
            logInfo(
                    "{}: {} ({}x) - {}",
                    () -> formatArguments(category, reason.getDescription(), testIds.size(), tests)
            );
        } else {
            logLifecycle(
                    "{}: {} ({}x) - {}",
                    () -> formatArguments(category, reason.getDescription(), testIds.size(), tests)
            );
        }
    }

    /**
     * Logs the request id and duration, the inference data hash, one line per predicted test
     * container and then each non-empty category of input changes.
     */
    private void logDebugData(TestDebugData selectionDebugData, Map<TestId, Duration> durationsByTestId) {
        logInfo(
                "Predictive Test Selection request with ID {} took {}",
                selectionDebugData.getRequestId(),
                Durations.format(selectionDebugData.getDuration())
        );

        logInfo("Current inference data hash: {}", selectionDebugData.getInferenceDataHash());

        logInfo("Prediction results for requested test containers:");
        // A test with no entry in durationsByTestId gives null to Durations.format, together with
        // the "n/a" text.
        selectionDebugData.getPredictions()
                .forEach((testId, prediction) -> logInfo(
                        "\t{}: score={}, modelFeatures={}, estimatedDuration={}",
                        testId.getLastSegment(),
                        prediction.getScore(),
                        formatModelFeatures(prediction.getModelFeatures()),
                        Durations.format(durationsByTestId.get(testId), "n/a")
                ));

        // Each call goes to the logChanges overload that matches its getter's return type; file
        // changes list added, changed and deleted paths, and plain sets are listed as updated.
        logChanges("source", selectionDebugData.getChanges().getSourceChanges());
        logChanges("dependency", selectionDebugData.getChanges().getDependencyChanges());
        logChanges("config", selectionDebugData.getChanges().getConfigChanges());
        logChanges("resource", selectionDebugData.getChanges().getResourceChanges());
        logChanges("build input", selectionDebugData.getChanges().getAffectedBuildInputs());
        logChanges("external input", selectionDebugData.getChanges().getAffectedExternalInputs());
        logChanges("workspace input", selectionDebugData.getChanges().getAffectedWorkspaceInputs());
    }

    /**
     * Sorts features by name and joins them as name=value; for example {b=0.5, a=1.0} becomes
     * "[a=1.0, b=0.5]", and an empty map becomes "[]".
     */
    private static String formatModelFeatures(Map<String, Float> modelFeatureValues) {
        String formattedFeatureFlagNamesWithValues = modelFeatureValues.entrySet().stream()
                .sorted(Entry.comparingByKey())
                .map(entry -> entry.getKey() + '=' + entry.getValue())
                .collect(Collectors.joining(", "));
        return '[' + formattedFeatureFlagNamesWithValues + ']';
    }

    /**
     * An empty change set logs nothing, not even the header. Each kind is sorted on its own and
     * printed added, then changed, then deleted.
     */
    private void logChanges(String category, TestInputChanges.FileChanges changes) {
        if (!changes.isEmpty()) {
            logInfo("Captured {} changes:", category);
            changes.getAdded().stream().sorted().forEach(file -> logInfo("\t{} [ADDED]", file));
            changes.getChanged().stream().sorted().forEach(file -> logInfo("\t{} [CHANGED]", file));
            changes.getDeleted().stream().sorted().forEach(file -> logInfo("\t{} [DELETED]", file));
        }
    }

    private void logChanges(String category, Set<String> changes) {
        if (!changes.isEmpty()) {
            logInfo("Captured {} changes:", category);
            changes.stream().sorted().forEach(file -> logInfo("\t{} [UPDATED]", file));
        }
    }

    /**
     * Test lists are logged if lifecycle is on, or if the run is detailed and info is on; for
     * example, a plain run with only info enabled prints no lists.
     */
    private boolean shouldLogTests(boolean ptsInspectionEnabled) {
        return isLifecycleEnabled() || (ptsInspectionEnabled && isInfoEnabled());
    }

    /**
     * The ten-test cap is lifted at debug level, or in a detailed run with lifecycle on.
     */
    private boolean showAllTests(boolean ptsInspectionEnabled) {
        return isDebugEnabled() || (ptsInspectionEnabled && isLifecycleEnabled());
    }

    @Override
    public void onPartitioned(PartitioningFinishedEvent event) {
        logLifecycle("Partitioned test set into {} partitions", () -> formatArguments(event.getPartitionCount()));
    }

    @Override
    public void onSessionOpened(ExecutorLifecycleEvent event) {
        logLifecycle(
                "Session {} opened on {}",
                () -> formatArguments(
                        event.getSession().getSessionId(),
                        event.getSession().getTestExecutorDescriptor().getShortDescription()
                )
        );
    }

    @Override
    public void onPartitionStarted(TestExecutionContext execution, ExecutionStartedEvent event) {
        logLifecycle(
                "Partition {} started on {}",
                () -> formatArguments(
                        execution.getPartitionNumber(),
                        execution.getTestExecutorDescriptor().getShortDescription()
                )
        );
    }

    @Override
    public void onPartitionFinished(TestExecutionContext execution, ExecutionRequest event) {
        ExecutionRequest.Result result = event.getResult();
        int partitionNumber = execution.getPartitionNumber();
        String executorName = execution.getTestExecutorDescriptor().getShortDescription();
        // Statuses without a case log nothing. PASSED and NOT_PASSED share one message and differ
        // only in the passed flag.
        switch (result.getStatus()) {
            case PASSED:
            case NOT_PASSED:
                logLifecycle(
                        "Partition {} finished on {} (passed = {}, retries = {})",
                        () -> formatArguments(
                                partitionNumber,
                                executorName,
                                result.getStatus() == PASSED,
                                result.getRetries()
                        )
                );
                break;
            case INCOMPLETE:
                logLifecycle(
                        "Partition {} incomplete due to {} disconnecting unexpectedly",
                        () -> formatArguments(partitionNumber, executorName)
                );
                break;
            case FAILURE:
            case ERROR:
                // The third argument has no placeholder; it carries the failure only with
                // showStackTraces and is null otherwise.
                logLifecycle(
                        "Partition {} failed on {}",
                        () -> formatArguments(partitionNumber, executorName, failureCause(result))
                );
                break;
        }
    }

    @Nullable
    private Throwable failureCause(ExecutionRequest.Result result) {
        return showStackTraces ? result.getFailure() : null;
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        // The session id and descriptor are read before the switch, so each case's supplier only
        // formats them.
        SessionId sessionId = event.getSessionId();
        TestExecutorDescriptor executorDescriptor = event.getSession().getTestExecutorDescriptor();
        switch (event.getStatus()) {
            case COMPLETE:
                logLifecycle(
                        "Session {} closed on {}",
                        () -> formatArguments(
                                sessionId,
                                executorDescriptor.getShortDescription()
                        )
                );
                break;
            // An incomplete session is logged at warn level, unlike the other two outcomes, so it
            // shows even when lifecycle logging is off.
            case INCOMPLETE:
                logWarn(
                        "Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.",
                        () -> formatArguments(
                                sessionId,
                                executorDescriptor.getShortDescription()
                        )
                );
                break;
            case ERROR:
                logLifecycle(
                        "Session {} failed on {}",
                        () -> formatArguments(
                                sessionId,
                                executorDescriptor.getShortDescription()
                        )
                );
                break;
        }
    }

    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        // A first-try connection logs nothing; after 3 failed attempts the message reads "after 3
        // failed attempts", and after 1 it reads "attempt".
        if (failedAttempts > 0) {
            logInfo(
                    "Successfully connected to Gradle Enterprise server at {} after {} failed {}.",
                    () -> formatArguments(
                            serverUrl,
                            failedAttempts,
                            pluralize(failedAttempts, "attempt", "attempts")
                    )
            );
        }
    }

    @SuppressWarnings("ThrowableNotThrown")
    @Override
    public void onConnectionFailed(URI serverUrl, long attempt, Preconditions<WebSocketError, Throwable> failure) {
        // handle runs the first lambda for a WebSocketError, which reports its status code, and
        // the second lambda for a Throwable.
        failure.handle(
                webSocketError ->
                        logWarn(
                                "Connection attempt #{} to Gradle Enterprise server at {} failed "
                                        + "with response status {}.",
                                () -> formatArguments(attempt, serverUrl, webSocketError.getStatusCode())
                        ),
                exception -> {
                    // With stack traces or lifecycle on, the exception goes as an extra argument
                    // that has no placeholder. Otherwise a short summary is chosen: an
                    // UpgradeException with response status 0 gets the handshake message, and any
                    // other exception gets its message and class name.
                    if (showStackTraces || isLifecycleEnabled()) {
                        logWarn(
                                "Connection attempt #{} to Gradle Enterprise server at {} failed.",
                                () -> formatArguments(attempt, serverUrl, exception)
                        );
                    } else {
                        if (exception instanceof UpgradeException && ((UpgradeException) exception).getResponseStatusCode() == 0) {
                            logWarn(
                                    "Connection attempt #{} to Gradle Enterprise server at {} failed during WebSocket upgrade handshake.",
                                    () -> formatArguments(attempt, serverUrl)
                            );
                        } else {
                            logWarn(
                                    "Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).",
                                    () -> formatArguments(
                                            attempt,
                                            serverUrl,
                                            requireNonNull(exception).getMessage(),
                                            exception.getClass().getName()
                                    )
                            );
                        }
                    }
                }
        );
    }

    @Override
    public void onReconnectAttempt(URI serverUrl) {
        // serverUrl is already at hand, so the plain varargs overload is used and no supplier is
        // needed.
        logWarn(
                "Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.",
                serverUrl
        );
    }

    @Override
    public void onExecutorRemoved(TestExecutorDescriptor executor, String reason) {
        logLifecycle(
                "Agent {} on {} is shutting down (reason: {}) and will be released after the current partition.",
                () -> formatArguments(
                        executor.getName(),
                        executor.getHostname(),
                        reason
                )
        );
    }

    /**
     * Returns its own varargs array. This lets a lambda build the Object[] for the Supplier
     * overloads with a plain argument list, so the array is created only when the supplier is
     * called.
     */
    public static Object[] formatArguments(Object... args) {
        return args;
    }

    /**
     * Releases the report writer. This class does not implement AutoCloseable, so callers must
     * call close themselves.
     */
    public void close() {
        reportWriter.close();
    }

}
