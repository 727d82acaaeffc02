/*
 * Turns listener callbacks into log lines through four abstract log methods and matching level
 * checks that a subclass supplies. The lazy variants take a supplier, so argument arrays are built
 * only when the level is enabled. It reports the discovery outcome, test selection results
 * (counts, per-reason groups, debug data and a report file), partition and session progress,
 * connection attempts, and executor shutdown. The showStackTraces flag decides whether throwables
 * and failure details are added to messages. Most routine progress messages go to the warn level.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.annotations.Nullable2;
import com.torronix.enterprise.common.lang.Either;
import com.torronix.enterprise.common.text.Plurals;
import com.torronix.enterprise.common.time.DurationFormatter;
import com.torronix.enterprise.testacceleration.client.discovery.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.discovery.SessionEvent;
import com.torronix.enterprise.testacceleration.client.discovery.TestDistributionOutcome;
import com.torronix.enterprise.testacceleration.client.discovery.TestingFoundEvent;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionOutcome;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionStarted;
import com.torronix.enterprise.testacceleration.client.executor.ExecutorType;
import com.torronix.enterprise.testacceleration.client.executor.TestExecution;
import com.torronix.enterprise.testacceleration.client.selection.ChangeSummary;
import com.torronix.enterprise.testacceleration.client.selection.SelectionReasons;
import com.torronix.enterprise.testacceleration.client.selection.TestSelection;
import com.torronix.enterprise.testacceleration.client.selection.TestSelection.Reason;
import com.torronix.enterprise.testacceleration.client.selection.TestSelection.SelectionDebugData;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.testdistribution.common.client.websocket.WebSocketResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.maven.extension.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;

import java.net.URI;
import java.time.Duration;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class LoggingEventListener extends DefaultEventListener {

    /**
     * Orders reason-to-tests entries by how many tests each reason covers, largest group first.
     */
    private static final Comparator<Map.Entry<? extends Reason, Set<TestId>>> bySizeDescending =
        Comparator.<Map.Entry<? extends Reason, Set<TestId>>>comparingInt(
            entry -> entry.getValue().size()
        ).reversed();

    /**
     * Groups larger than this are cut to this many names plus a count of the rest, unless detailed
     * logging is active.
     */
    private static final int MAX_LISTED_TESTS = 10;

    /**
     * When false, throwables, discovery failures and selection details are left out of messages.
     */
    private final boolean showStackTraces;

    private final TestSelectionReportWriter testSelectionReportWriter;

    protected LoggingEventListener(TestSelectionReportWriter testSelectionReportWriter, boolean showStackTraces) {
        this.showStackTraces = showStackTraces;
        this.testSelectionReportWriter = testSelectionReportWriter;
    }

    protected abstract void logInfo(String format, Object... args);

    /**
     * The supplier runs only when info is enabled, so costly arguments are never computed for
     * suppressed messages; the other lazy variants follow the same pattern.
     */
    protected void logInfoLazy(String format, Supplier<Object[]> argumentsSupplier) {
        if (isInfoEnabled()) {
            logInfo(format, argumentsSupplier.get());
        }
    }

    protected abstract void logDebug(String format, Object... args);

    protected void logDebugLazy(String format, Supplier<Object[]> argumentsSupplier) {
        if (isDebugEnabled()) {
            logDebug(format, argumentsSupplier.get());
        }
    }

    protected abstract void logWarn(String format, Object... args);

    protected void logWarnLazy(String format, Supplier<Object[]> argumentsSupplier) {
        if (isWarnEnabled()) {
            logWarn(format, argumentsSupplier.get());
        }
    }

    protected abstract void logTrace(String format, Object... args);

    protected void logTraceLazy(String format, Supplier<Object[]> argumentsSupplier) {
        if (isTraceEnabled()) {
            logTrace(format, argumentsSupplier.get());
        }
    }

    protected abstract boolean isInfoEnabled();

    protected abstract boolean isDebugEnabled();

    protected abstract boolean isWarnEnabled();

    protected abstract boolean isTraceEnabled();

    /**
     * May return null; the result is logged as the single placeholder argument.
     */
    @Nullable2
    protected abstract Object extractDiscoveryFailure(TestDistributionOutcome event);

    @Override
    public void onDiscoveryFinished(TestDistributionOutcome event) {
        // A null error means discovery succeeded; success is reported at warn level.
        if (event.getError() == null) {
            logWarn("Test discovery finished");

            // Each discovered test plan is listed with its requirements and test ids, but only at
            // trace level.
            if (event.getDiscoveryResult() != null && isTraceEnabled()) {
                event.getDiscoveryResult().getTestPlans().forEach(
                    testPlan -> logTrace("Discovered the following TestPlan with restrictions {} and test ids: {}",
                        testPlan.getTestRequirements(),
                        testPlan.getTestIds()
                    )
                );
            }
        } else {
            logWarn("Test discovery failed");
            // The failure detail is extracted lazily and only when stack traces are requested.
            if (showStackTraces) {
                logWarnLazy("Test discovery failure: {}", () -> toArgs(extractDiscoveryFailure(event)));
            }
        }
    }

    @Override
    public void onTestSelectionFinished(TestSelectionFinishedEvent event) {
        boolean dryRun = event.isDryRun();
        if (dryRun) {
            logInfo("Predictive Test Selection was run in dry-run mode - not executing any tests");
        }

        TestSelection selection = event.getSelection();
        if (selection != null) {
            if (isDebugEnabled()) {
                int selectedCount = selection.getSelectedCount();
                int deselectedCount = selection.getDeselectedCount();
                // No deselected classes means every class runs, so a short message replaces the
                // counts.
                if (deselectedCount == 0) {
                    logDebug("Predictive Test Selection: all test classes selected");
                } else {
                    // For example, 30 selected and 10 deselected give "30 of 40 test classes
                    // selected".
                    int totalCount = selectedCount + deselectedCount;

                    logDebug(
                        "Predictive Test Selection: {} of {} {} selected (saving {} serial time)",
                        selectedCount, totalCount, Plurals.pluralize(totalCount, "test class", "test classes"),
                        DurationFormatter.formatWithPrecision(selection.getSavedDuration(), 2)
                    );
                }
            }

            boolean debugMode = event.isDebugMode();
            // Per-reason inspection is turned on by either dry-run or debug mode.
            boolean ptsInspectionEnabled = dryRun || debugMode;

            // The groups are logged when warn is enabled, or when inspection is on and debug is
            // enabled, since inspection moves them to the debug level.
            if (isInspectionLogging(ptsInspectionEnabled)) {
                logTestsByReason(selection.getSelectedByReason(), "Selected", ptsInspectionEnabled);
                logTestsByReason(selection.getNotSelectedByReason(), "Not selected", ptsInspectionEnabled);
            }

            if (debugMode) {
                Optional<SelectionDebugData> optionalDataForDebug = selection.getDebugData();
                if (optionalDataForDebug.isPresent()) {
                    // Debug data is logged first, then the report is written, and the path is
                    // logged only if the writer reports one.
                    logSelectionDebugData(optionalDataForDebug.get(), selection.getDurationsByTestId());
                    testSelectionReportWriter.write(event);
                    testSelectionReportWriter.getReportPath().ifPresent(path ->
                        logDebug("Predictive Test Selection usage report is written to {}", path.toAbsolutePath())
                    );
                } else {
                    logDebug("Predictive Test Selection was run in the debug mode, but no debug data was collected. This happens when the single requested test class matches the must-run criteria.");
                }
            }
        } else {
            // A null selection means everything was selected. The reason is described, or left
            // empty when absent, and the details are shown only with stack traces.
            logInfoLazy("Predictive Test Selection selected all test classes due to: {}", () -> toArgs(Optional.ofNullable(event.getReason()).map(SelectionReasons::describe).orElse(""), showStackTraces ? event.getDetails() : null));
        }

        if (isInfoEnabled()) {
            // Each extra message from the event becomes its own info line.
            event.getMessages().forEach(s -> logInfo(s));
        }
    }

    private void logTestsByReason(Map<? extends Reason, Set<TestId>> testsByReason, String category, boolean ptsInspectionEnabled) {
        testsByReason.entrySet().stream()
            .sorted(bySizeDescending)
            .forEach(
                entry -> logTestGroup(category, ptsInspectionEnabled, entry.getKey(), entry.getValue())
            );
    }

    /**
     * Names are reduced to each test id's last segment. For example, 15 ids without detailed
     * logging print the first 10 in set order, unsorted, followed by " (5 more)".
     */
    private void logTestGroup(String category, boolean ptsInspectionEnabled, Reason reason, Set<TestId> testIds) {
        String testClassNames;
        Stream<String> simpleTestClassNames = testIds.stream().map(TestId::getLastSegment);
        // A full sorted list is built when detailed logging applies or the group has at most
        // MAX_LISTED_TESTS entries.
        if (isDetailedLogging(ptsInspectionEnabled) || testIds.size() <= MAX_LISTED_TESTS) {
            testClassNames = simpleTestClassNames
                .sorted()
                .collect(Collectors.joining(", "));
        } else {
            testClassNames = simpleTestClassNames.limit(MAX_LISTED_TESTS).collect(Collectors.joining(", ")) + " (" + (testIds.size() - MAX_LISTED_TESTS) + " more)";
        }
        // Under inspection the group goes to debug, otherwise to warn; the lazy form skips the
        // work when that level is off.
        if (ptsInspectionEnabled) {
            logDebugLazy("{}: {} ({}x) - {}", () -> toArgs(category, reason.getName(), testIds.size(), testClassNames));
        } else {
            logWarnLazy("{}: {} ({}x) - {}", () -> toArgs(category, reason.getName(), testIds.size(), testClassNames));
        }
    }

    /**
     * Logs the request id and duration, the inference data hash, and one line per prediction, then
     * each category of captured changes.
     */
    private void logSelectionDebugData(SelectionDebugData selectionDebugData, Map<TestId, Duration> durationsByTestId) {
        logDebug(
            "Predictive Test Selection request with ID {} took {}",
            selectionDebugData.getRequestId(),
            DurationFormatter.format(selectionDebugData.getDuration())
        );
        logDebug("Current inference data hash: {}", selectionDebugData.getInferenceDataHash());
        logDebug("Prediction results for requested test containers:");
        selectionDebugData.getPredictions().forEach(
            (testId, prediction) -> logDebug(
                "\t{}: score={}, modelFeatures={}, estimatedDuration={}",
                testId.getLastSegment(),
                prediction.getScore(),
                formatModelFeatures(prediction.getModelFeatures()),
                DurationFormatter.formatOrDefault(durationsByTestId.get(testId), "n/a")
            )
        );
        // Categories with no changes are skipped inside logChanges, so only non-empty ones produce
        // a heading.
        logChanges("source", selectionDebugData.getChanges().getSourceChanges());
        logChanges("dependency", selectionDebugData.getChanges().getDependencyChanges());
        logChanges("config", selectionDebugData.getChanges().getConfigChanges());
        logChanges("resource", selectionDebugData.getChanges().getResourceChanges());
        logChanges("build input", selectionDebugData.getChanges().getAffectedBuildInputs());
        logChanges("external input", selectionDebugData.getChanges().getAffectedExternalInputs());
        logChanges("workspace input", selectionDebugData.getChanges().getAffectedWorkspaceInputs());
    }

    /**
     * Features are sorted by name. For example, b=0.5 and a=1.0 print as "[a=1.0, b=0.5]", and an
     * empty map prints "[]".
     */
    private static String formatModelFeatures(Map<String, Float> modelFeatureValues) {
        String featureValuesString = modelFeatureValues.entrySet().stream()
            .sorted(Map.Entry.comparingByKey())
            .map(entry -> entry.getKey() + "=" + entry.getValue())
            .collect(Collectors.joining(", "));
        return "[" + featureValuesString + "]";
    }

    private void logChanges(String category, ChangeSummary.Changes changes) {
        if (!changes.isEmpty()) {
            logDebug("Captured {} changes:", category);
            // Added, changed and deleted paths are each sorted and tagged separately, in that
            // order.
            changes.getAdded().stream().sorted().forEach(filePath -> logDebug("\t{} [ADDED]", filePath));
            changes.getChanged().stream().sorted().forEach(filePath -> logDebug("\t{} [CHANGED]", filePath));
            changes.getDeleted().stream().sorted().forEach(filePath -> logDebug("\t{} [DELETED]", filePath));
        }
    }

    /**
     * Overload for plain path sets, which do not separate adds from deletes, so every path is
     * tagged UPDATED.
     */
    private void logChanges(String category, Set<String> changes) {
        if (!changes.isEmpty()) {
            logDebug("Captured {} changes:", category);
            changes.stream().sorted().forEach(filePath -> logDebug("\t{} [UPDATED]", filePath));
        }
    }

    private boolean isInspectionLogging(boolean ptsInspectionEnabled) {
        return isWarnEnabled() || ptsInspectionEnabled && isDebugEnabled();
    }

    /**
     * Detailed logging holds at trace level, or when inspection is on and warn is enabled.
     */
    private boolean isDetailedLogging(boolean ptsInspectionEnabled) {
        return isTraceEnabled() || ptsInspectionEnabled && isWarnEnabled();
    }

    @Override
    public void onPartitioned(TestingFoundEvent event) {
        logWarnLazy("Partitioned test set into {} partitions", () -> toArgs(event.getPartitionCount()));
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        logWarnLazy("Session {} opened on {}",
            () -> toArgs(event.getSession().getId(), event.getSession().getExecutor().getName())
        );
    }

    @Override
    public void onPartitionStarted(TestExecution execution, TestPartitionStarted event) {
        logWarnLazy("Partition {} started on {}",
            () -> toArgs(execution.getPartitionNumber(), execution.getExecutor().getName())
        );
    }

    @Override
    public void onPartitionOutcome(TestExecution execution, TestPartitionOutcome event) {
        TestPartitionOutcome.PartitionResult partitionResult = event.result();
        int partitionNumber = execution.getPartitionNumber();
        String executorName = execution.getExecutor().getName();

        // PASSED and NOT_PASSED share one message that carries a passed flag and the retry count.
        switch (partitionResult.status()) {
            case PASSED:
            case NOT_PASSED:
                logWarnLazy(
                    "Partition {} finished on {} (passed = {}, retries = {})",
                    () -> toArgs(partitionNumber, executorName, (partitionResult.status() == TestPartitionOutcome.PartitionResult.Status.PASSED), partitionResult.retries())
                );
                break;
            case INCOMPLETE:
                // An incomplete partition reports the executor that disconnected, with no
                // throwable.
                logWarnLazy("Partition {} incomplete due to {} disconnecting unexpectedly",
                    () -> toArgs(partitionNumber, executorName));
                break;
            case FAILURE:
            case ERROR:
                // The throwable is passed as a third argument beyond the two placeholders, and
                // only when stack traces are enabled; otherwise that argument is null.
                logWarnLazy("Partition {} failed on {}",
                    () -> toArgs(partitionNumber, executorName, stackTraceOf(partitionResult)));
                break;
        }
    }

    @Nullable2
    private Throwable stackTraceOf(TestPartitionOutcome.PartitionResult result) {
        return showStackTraces ? result.throwable() : null;
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        ExecutorType executor = event.getSession().getExecutor();

        // Complete and failed sessions log at warn, but an incomplete one logs at info and notes
        // that its tests will be rescheduled.
        switch (event.getOutcome()) {
            case COMPLETE:
                logWarnLazy("Session {} closed on {}",
                    () -> toArgs(event.getSession().getId(), executor.getName())
                );
                break;
            case INCOMPLETE:
                logInfoLazy("Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.",
                    () -> toArgs(event.getSession().getId(), executor.getName())
                );
                break;
            case ERROR:
                logWarnLazy("Session {} failed on {}",
                    () -> toArgs(event.getSession().getId(), executor.getName())
                );
                break;
        }
    }

    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        // A first-try success is not logged at all; only reconnections after failures are
        // reported, at debug level.
        if (failedAttempts > 0) {
            // connected after a series of failed connection attempts
            logDebugLazy("Successfully connected to Gradle Enterprise server at {} after {} failed {}.",
                () -> toArgs(serverUrl, failedAttempts, Plurals.pluralize(failedAttempts, "attempt", "attempts"))
            );
        }
    }

    @Override
    public void onConnectionAttemptFailed(URI serverUrl, long attempt, Either<WebSocketResponse, Throwable> failure) {
        // The response branch logs the HTTP status code; the exception branch chooses how much
        // detail to show.
        failure.handle(
            response ->
                logInfoLazy("Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.",
                    () -> toArgs(attempt, serverUrl, response.getStatusCode())
                ),
            exception -> {
                // With stack traces or debug enabled, the exception itself is passed as an extra
                // argument beyond the two placeholders.
                if (showStackTraces || isDebugEnabled()) {
                    logInfoLazy("Connection attempt #{} to Gradle Enterprise server at {} failed.",
                        () -> toArgs(attempt, serverUrl, exception)
                    );
                } else {
                    // An upgrade exception whose response status is 0 gets a fixed handshake
                    // message instead of its own text.
                    if (exception instanceof UpgradeException && ((UpgradeException) exception).getResponseStatusCode() == 0) {
                        logInfoLazy("Connection attempt #{} to Gradle Enterprise server at {} failed during WebSocket upgrade handshake.",
                            () -> toArgs(attempt, serverUrl)
                        );
                    } else {
                        // Otherwise the exception's message and class name are shown;
                        // requireNonNull throws if the exception branch received null.
                        logInfoLazy("Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).",
                            () -> toArgs(attempt, serverUrl, Objects.requireNonNull(exception).getMessage(), exception.getClass().getName())
                        );
                    }
                }
            }
        );
    }

    @Override
    public void onConnectionClosed(URI serverUrl) {
        // Logged at info without a level check, since the argument is already at hand.
        logInfo("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);

    }

    @Override
    public void onExecutorShuttingDown(ExecutorType executor, String reason) {
        logWarnLazy("Agent {} on {} is shutting down (reason: {}) and will be released after the current partition.",
            () -> toArgs(executor.getAgent(), executor.getHost(), reason)
        );
    }

    /**
     * Packs varargs into an array so the lazy suppliers can return their arguments in one
     * expression.
     */
    public static Object[] toArgs(Object... args) {
        return args;
    }

    /**
     * Delegates to the report writer; the listener itself keeps nothing to flush.
     */
    public void flushReport() {
        testSelectionReportWriter.flush();
    }

}
