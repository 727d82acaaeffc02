/*
 * Turns listener callbacks for test discovery, predictive selection, partitions, sessions, server
 * connections and agent shutdown into log lines, leaving the logging backend and the level checks
 * to subclasses through abstract methods. Most messages pass a Supplier of arguments, so the
 * overloads here build the argument array, and make any calls inside it, only when that level is
 * enabled. Selection output grows with the event's dry-run and inspection flags: a count line,
 * per-reason groups and, under inspection, debug data plus a written usage report. showStackTraces
 * decides whether failures travel with their messages, and shutdown finishes the report writer.
 */
package com.torronix.enterprise.testacceleration.client.listeners;

import com.torronix.enterprise.common.lang.Plurals;
import com.torronix.enterprise.common.time.Durations;
import com.torronix.enterprise.testacceleration.client.agent.AgentExecutor;
import com.torronix.enterprise.testacceleration.client.agent.PartitionExecution;
import com.torronix.enterprise.testacceleration.client.execution.PartitionedEvent;
import com.torronix.enterprise.testacceleration.client.execution.ReportEventFactory;
import com.torronix.enterprise.testacceleration.client.execution.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionOpenedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.ChangeSet;
import com.torronix.enterprise.testacceleration.client.selection.SelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionResult;
import com.torronix.enterprise.testacceleration.client.selection.SelectionReason;
import com.torronix.enterprise.testdistribution.common.client.websocket.HandshakeResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.dep.org.eclipse.jetty.websocket.api.UpgradeException;

import java.io.Serializable;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public abstract class AbstractLoggingListener extends AbstractListener {

    /**
     * Orders selection groups by how many tests they hold, largest first: groups of 3, 12 and 5
     * tests are logged as 12, 5, 3.
     */
    private static final Comparator<Map.Entry<? extends TestSelectionResult.Group, Set<TestId>>> BY_TEST_COUNT_DESC =
        Comparator.comparingInt((ToIntFunction<Map.Entry<? extends TestSelectionResult.Group, Set<TestId>>> & Serializable) e -> e.getValue().size()).reversed();

    /**
     * When true, the discovery failure description and a partition's failure throwable are added
     * to the log arguments, and connection failures log the raw throwable.
     */
    private final boolean showStackTraces;

    /**
     * Receives the selection event when inspection yields debug data; shutdown calls its finish.
     */
    private final TestSelectionReportWriter selectionReportWriter;

    protected AbstractLoggingListener(TestSelectionReportWriter selectionReportWriter, boolean showStackTraces) {
        this.showStackTraces = showStackTraces;
        this.selectionReportWriter = selectionReportWriter;
    }

    protected abstract void logTrace(String message, Object... args);

    /**
     * The supplier runs only if trace is enabled, so a disabled level skips building the array and
     * anything computed inside it; the info and warn overloads below follow the same pattern.
     */
    protected void logTrace(String format, Supplier<Object[]> argsSupplier) {
        if (isTraceEnabled()) {
            logTrace(format, argsSupplier.get());
        }
    }

    protected abstract void logInfo(String message, Object... args);

    protected void logInfo(String format, Supplier<Object[]> argsSupplier) {
        if (isInfoEnabled()) {
            logInfo(format, argsSupplier.get());
        }
    }

    protected abstract void logWarn(String message, Object... args);

    protected void logWarn(String format, Supplier<Object[]> argsSupplier) {
        if (isWarnEnabled()) {
            logWarn(format, argsSupplier.get());
        }
    }

    protected abstract void logDebug(String message, Object... args);

    protected abstract boolean isTraceEnabled();

    protected abstract boolean isInfoEnabled();

    protected abstract boolean isWarnEnabled();

    protected abstract boolean isDebugEnabled();

    /**
     * Called only from a warn supplier, when discovery failed and showStackTraces is set; it may
     * return null, which then becomes the single log argument.
     */
    @Nullable
    protected abstract Object describeDiscoveryFailure(ReportEventFactory discoveryEvent);

    @Override
    public void onTestDiscovery(ReportEventFactory event) {
        // A null failure means discovery succeeded; test plans are dumped only when a discovery
        // result exists and debug is enabled, one line per plan with its requirements and test
        // ids.
        if (event.getFailure() == null) {
            logWarn("Test discovery finished");
            if (event.getDiscoveryResult() != null && isDebugEnabled()) {
                event.getDiscoveryResult().getTestPlans()
                    .forEach((Consumer<TestPlan> & Serializable) testPlan -> logDebug(
                        "Discovered the following TestPlan with restrictions {} and test ids: {}",
                        testPlan.getTestRequirements(),
                        testPlan.getTestIds()
                    ));
            }
        } else {
            logWarn("Test discovery failed");
            if (showStackTraces) {
                // Wrapping the call in a supplier keeps describeDiscoveryFailure from running
                // while warn is disabled.
                logWarn("Test discovery failure: {}", (Supplier<Object[]> & Serializable) () -> argsOf(describeDiscoveryFailure(event)));
            }
        }
    }

    @Override
    public void onTestSelection(SelectionEvent event) {
        boolean ptsDryRun = event.isDryRun();
        if (ptsDryRun) {
            logTrace("Predictive Test Selection was run in dry-run mode - not executing any tests");
        }

        TestSelectionResult selectionResult = event.getResult();
        if (selectionResult != null) {
            // With nothing unselected a fixed message is logged; otherwise the total is selected
            // plus not selected, so 7 selected and 3 not gives "7 of 10" followed by the
            // pluralised noun and the saved time.
            if (isInfoEnabled()) {
                int selectedTestsCount = selectionResult.getSelectedCount();
                int notSelectedTestsCount = selectionResult.getNotSelectedCount();
                if (notSelectedTestsCount == 0) {
                    logInfo("Predictive Test Selection: all test classes selected");
                } else {
                    int totalTestsCount = selectedTestsCount + notSelectedTestsCount;
                    logInfo(
                        "Predictive Test Selection: {} of {} {} selected (saving {} serial time)",
                        selectedTestsCount,
                        totalTestsCount,
                        Plurals.pluralize(totalTestsCount, "test class", "test classes"),
                        Durations.formatWithPrecision(selectionResult.getSavedTime(), 2)
                    );
                }
            }

            boolean ptsInspectionEnabled = event.isInspectionEnabled();
            // Dry-run or inspection asks for detailed output, which lets the group summary appear
            // with only info enabled, lists whole groups when warn is on, and moves group lines
            // from warn to info.
            boolean logDetails = ptsDryRun || ptsInspectionEnabled;

            if (shouldLogSummary(logDetails)) {
                // Selected groups are logged before not-selected ones, each map ordered by
                // BY_TEST_COUNT_DESC.
                logTestsByReason(
                    selectionResult.getSelected(),
                    "Selected",
                    logDetails
                );

                logTestsByReason(
                    selectionResult.getNotSelected(),
                    "Not selected",
                    logDetails
                );
            }

            // Inspection without debug data only logs an explanation; with it, the debug data is
            // logged, the report is written, and its absolute path is logged if the writer exposes
            // a file.
            if (ptsInspectionEnabled) {
                Optional<TestSelectionResult.DebugData> debugData = selectionResult.getDebugData();
                if (debugData.isPresent()) {
                    logSelectionDebugData(debugData.get(), selectionResult.getEstimatedDurations());
                    selectionReportWriter.write(event);
                    selectionReportWriter.getReportFile()
                        .ifPresent((Consumer<Path> & Serializable) report -> logInfo(
                            "Predictive Test Selection usage report is written to {}",
                            report.toAbsolutePath()
                        ));
                } else {
                    logInfo(
                        "Predictive Test Selection was run in the debug mode, but no debug data was collected. "
                            + "This happens when the single requested test class matches the must-run criteria."
                    );
                }
            }
        } else {
            // A null result means every class was selected; the reason's message, or an empty
            // string when there is no reason, is logged with the event details at trace.
            logTrace(
                "Predictive Test Selection selected all test classes due to: {}", (Supplier<Object[]> & Serializable) () -> argsOf(
                    Optional.ofNullable(event.getReason()).map((Function<SelectionReason, String> & Serializable) SelectionReason::getMessage).orElse(""),
                    event.getDetails()
                )
            );
        }

        // Each message carried by the event is replayed as its own trace line.
        if (isTraceEnabled()) {
            event.getLogMessages().forEach((Consumer<String> & Serializable) line -> logTrace(line));
        }
    }

    /**
     * Sorts one map's entries by group size and hands each group, with its reason key, to
     * logSelectionGroup.
     */
    private void logTestsByReason(
        Map<? extends TestSelectionResult.Group, Set<TestId>> tests,
        String selectorMode,
        boolean logDetails
    ) {
        tests.entrySet().stream()
            .sorted(BY_TEST_COUNT_DESC)
            .forEach((Consumer<Map.Entry<? extends TestSelectionResult.Group, Set<TestId>>> & Serializable) group -> logSelectionGroup(selectorMode, logDetails, group.getKey(), group.getValue()));
    }

    private void logSelectionGroup(
        String selectorMode,
        boolean logDetails,
        TestSelectionResult.Group reason,
        Set<TestId> testIds
    ) {
        // This stream is consumed once, by whichever branch below runs.
        Stream<String> segments = testIds.stream().map((Function<TestId, String> & Serializable) TestId::getLastSegment);
        String serializedTestIds;
        // Without detailed logging, large groups list only their first 10 tests
        if (shouldLogDetails(logDetails) || testIds.size() <= 10) {
            serializedTestIds = segments.sorted().collect(Collectors.joining(", "));
        } else {
            serializedTestIds = segments.limit(10).collect(Collectors.joining(", "))
                + " (" + (testIds.size() - 10) + " more)";
        }

        // Detailed mode logs the group line at info, otherwise at warn; the format is the same,
        // e.g. "Selected: <description> (3x) - A, B, C".
        if (logDetails) {
            logInfo(
                "{}: {} ({}x) - {}",
                (Supplier<Object[]> & Serializable) () -> argsOf(
                    selectorMode,
                    reason.getDescription(),
                    testIds.size(),
                    serializedTestIds
                )
            );
        } else {
            logWarn(
                "{}: {} ({}x) - {}",
                (Supplier<Object[]> & Serializable) () -> argsOf(
                    selectorMode,
                    reason.getDescription(),
                    testIds.size(),
                    serializedTestIds
                )
            );
        }
    }

    private void logSelectionDebugData(
        TestSelectionResult.DebugData debugData,
        Map<TestId, Duration> estimatedTestDurations
    ) {
        // Logs the request id and duration, the inference data hash, then one tab-indented line
        // per prediction whose estimated duration is formatted by formatOrDefault with the default
        // "n/a".
        logInfo("Predictive Test Selection request with ID {} took {}", debugData.getRequestId(), Durations.format(debugData.getDuration()));
        logInfo("Current inference data hash: {}", debugData.getInferenceDataHash());
        logInfo("Prediction results for requested test containers:");
        debugData.getPredictions()
            .forEach((BiConsumer<TestId, TestSelectionResult.Prediction> & Serializable) (testId, prediction) -> logInfo(
                "\t{}: score={}, modelFeatures={}, estimatedDuration={}",
                testId.getLastSegment(),
                prediction.getScore(),
                formatModelFeatures(prediction.getModelFeatures()),
                Durations.formatOrDefault(estimatedTestDurations.get(testId), "n/a")
            ));

        // Four change categories are listed with added, changed and deleted entries, then three
        // input categories with updated entries; empty categories print nothing.
        logChanges("source", debugData.getChanges().getSourceChanges());
        logChanges("dependency", debugData.getChanges().getDependencyChanges());
        logChanges("config", debugData.getChanges().getConfigChanges());
        logChanges("resource", debugData.getChanges().getResourceChanges());
        logUpdatedFiles("build input", debugData.getChanges().getAffectedBuildInputs());
        logUpdatedFiles("external input", debugData.getChanges().getAffectedExternalInputs());
        logUpdatedFiles("workspace input", debugData.getChanges().getAffectedWorkspaceInputs());
    }

    /**
     * Sorts features by name and joins them, so {b=0.5, a=1.0} becomes "[a=1.0, b=0.5]" and an
     * empty map becomes "[]".
     */
    private static String formatModelFeatures(Map<String, Float> modelFeatures) {
        String serialized = modelFeatures.entrySet().stream()
            .sorted(Map.Entry.comparingByKey())
            .map((Function<Map.Entry<String, Float>, String> & Serializable) e -> e.getKey() + "=" + e.getValue())
            .collect(Collectors.joining(", "));
        return "[" + serialized + "]";
    }

    /**
     * Prints a header, then added, changed and deleted paths, each sorted on its own, so a path's
     * position reflects its kind before its name.
     */
    private void logChanges(String type, ChangeSet.Summary changes) {
        if (!changes.isEmpty()) {
            logInfo("Captured {} changes:", type);
            changes.getAdded().stream().sorted().forEach((Consumer<String> & Serializable) file -> logInfo("\t{} [ADDED]", file));
            changes.getChanged().stream().sorted().forEach((Consumer<String> & Serializable) file -> logInfo("\t{} [CHANGED]", file));
            changes.getDeleted().stream().sorted().forEach((Consumer<String> & Serializable) file -> logInfo("\t{} [DELETED]", file));
        }
    }

    /**
     * Same header as logChanges, but every entry is tagged UPDATED, as a plain set of paths
     * carries no change kind.
     */
    private void logUpdatedFiles(String type, Set<String> changes) {
        if (!changes.isEmpty()) {
            logInfo("Captured {} changes:", type);
            changes.stream().sorted().forEach((Consumer<String> & Serializable) file -> logInfo("\t{} [UPDATED]", file));
        }
    }

    /**
     * && binds tighter than ||, so this reads: warn enabled, or details requested and info
     * enabled.
     */
    private boolean shouldLogSummary(boolean showSelection) {
        return isWarnEnabled() || showSelection && isInfoEnabled();
    }

    /**
     * Parsed as debug enabled, or details requested and warn enabled.
     */
    private boolean shouldLogDetails(boolean showSelection) {
        return isDebugEnabled() || showSelection && isWarnEnabled();
    }

    @Override
    public void onPartitioned(PartitionedEvent event) {
        logWarn("Partitioned test set into {} partitions", (Supplier<Object[]> & Serializable) () -> argsOf(event.getPartitionCount()));
    }

    @Override
    public void onSessionOpened(SessionOpenedEvent event) {
        logWarn("Session {} opened on {}", (Supplier<Object[]> & Serializable) () -> argsOf(event.getSession().getId(), event.getSession().getExecutor().getDisplayName()));
    }

    @Override
    public void onPartitionStarted(
        PartitionExecution execution,
        PartitionStartedEvent event
    ) {
        logWarn("Partition {} started on {}", (Supplier<Object[]> & Serializable) () -> argsOf(execution.getPartitionNumber(), execution.getExecutor().getDisplayName()));
    }

    @Override
    public void onPartitionFinished(
        PartitionExecution execution,
        PartitionFinishedEvent event
    ) {
        PartitionFinishedEvent.Result result = event.getResult();
        int partitionId = execution.getPartitionNumber();
        String executorId = execution.getExecutor().getDisplayName();
        // Outcomes not listed here log nothing; PASSED and NOT_PASSED share one line whose passed
        // flag is true only for PASSED.
        switch (result.getOutcome()) {
            case PASSED:
            case NOT_PASSED:
                logWarn(
                    "Partition {} finished on {} (passed = {}, retries = {})",
                    (Supplier<Object[]> & Serializable) () -> argsOf(
                        partitionId,
                        executorId,
                        result.getOutcome() == PartitionFinishedEvent.Result.Outcome.PASSED,
                        result.getRetries()
                    )
                );
                break;
            case INCOMPLETE:
                logWarn(
                    "Partition {} incomplete due to {} disconnecting unexpectedly",
                    (Supplier<Object[]> & Serializable) () -> argsOf(partitionId, executorId)
                );
                break;
            case FAILURE:
            case ERROR:
                // The format has two placeholders; the third argument is the failure throwable
                // when showStackTraces is set and null otherwise.
                logWarn(
                    "Partition {} failed on {}",
                    (Supplier<Object[]> & Serializable) () -> argsOf(partitionId, executorId, failureOf(result))
                );
        }
    }

    @Nullable
    private Throwable failureOf(PartitionFinishedEvent.Result result) {
        // Null keeps the failure out of the log arguments when stack traces are off.
        return showStackTraces ? result.getFailure() : null;
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        SessionId sessionId = event.getSessionId();
        AgentExecutor executor = event.getSession().getExecutor();
        // An incomplete session is logged at trace with a note that its tests are rescheduled;
        // complete and error sessions log at warn, and other statuses log nothing.
        switch (event.getStatus()) {
            case COMPLETE:
                logWarn("Session {} closed on {}", (Supplier<Object[]> & Serializable) () -> argsOf(sessionId, executor.getDisplayName()));
                break;
            case INCOMPLETE:
                logTrace(
                    "Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.",
                    (Supplier<Object[]> & Serializable) () -> argsOf(sessionId, executor.getDisplayName())
                );
                break;
            case ERROR:
                logWarn("Session {} failed on {}", (Supplier<Object[]> & Serializable) () -> argsOf(sessionId, executor.getDisplayName()));
        }
    }

    @Override
    public void onReconnected(URI serverUrl, long failedConnectionAttempts) {
        // A first-try connection logs nothing; after 3 failed attempts the line reads "after 3
        // failed attempts", with the plural chosen from the count.
        if (failedConnectionAttempts > 0) {
            logInfo(
                "Successfully connected to Gradle Enterprise server at {} after {} failed {}.",
                (Supplier<Object[]> & Serializable) () -> argsOf(
                    serverUrl,
                    failedConnectionAttempts,
                    Plurals.pluralize(failedConnectionAttempts, "attempt", "attempts")
                )
            );
        }
    }

    @Override
    public void onConnectionAttemptFailed(
        URI serverUrl,
        long attemptCount,
        @Nullable HandshakeResponse response,
        @Nullable Throwable failure
    ) {
        // Branches are tried in order: a response status wins, then the raw failure when
        // showStackTraces or debug is on, then the status-0 upgrade case, then message and class
        // name.
        if (response != null) {
            logTrace(
                "Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.",
                (Supplier<Object[]> & Serializable) () -> argsOf(attemptCount, serverUrl, response.getStatusCode())
            );
        } else if (showStackTraces || isDebugEnabled()) {
            // The failure throwable is passed as an extra argument with no matching placeholder.
            logTrace(
                "Connection attempt #{} to Gradle Enterprise server at {} failed.",
                (Supplier<Object[]> & Serializable) () -> argsOf(attemptCount, serverUrl, failure)
            );
        } else if ((failure instanceof UpgradeException && ((UpgradeException) failure).getResponseStatusCode() == 0)) {
            logTrace(
                "Connection attempt #{} to Gradle Enterprise server at {} failed during WebSocket upgrade handshake.",
                (Supplier<Object[]> & Serializable) () -> argsOf(attemptCount, serverUrl)
            );
        } else {
            // With a null response, this branch requires a non-null failure; requireNonNull throws
            // NullPointerException otherwise, but only when trace is enabled and the supplier
            // runs.
            logTrace(
                "Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).",
                (Supplier<Object[]> & Serializable) () -> argsOf(
                    attemptCount,
                    serverUrl,
                    Objects.requireNonNull(failure).getMessage(),
                    failure.getClass().getName()
                )
            );
        }
    }

    @Override
    public void onConnectionLost(URI serverUrl) {
        // The URI is passed directly, as there is no argument to defer.
        logTrace("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    @Override
    public void onAgentShutdown(AgentExecutor executor, String reason) {
        // Agent name, host name and the given reason fill the three placeholders.
        logWarn(
            "Agent {} on {} is shutting down (reason: {}) and will be released after the current partition.",
            (Supplier<Object[]> & Serializable) () -> argsOf(executor.getAgentName(), executor.getHostName(), reason)
        );
    }

    /**
     * Returns the varargs array itself, letting the supplier lambdas above build an Object[]
     * inline.
     */
    public static Object[] argsOf(Object... args) {
        return args;
    }

    /**
     * Calls finish on the selection report writer, which this class writes to from
     * onTestSelection.
     */
    public void shutdown() {
        selectionReportWriter.finish();
    }
}
