/*
 * Turns client events into log lines. Subclasses supply the per-level log methods and level
 * checks, and each overridden handler picks a level and builds a message. Many handlers go through
 * the lazy helpers with args(...) suppliers, so work such as describe() calls runs only when that
 * level is enabled. Test selection results take the longest path: a debug summary, per-reason
 * listings via logTestsByReason and logTestsForReason, and, in the event's debug mode, prediction
 * and input-change dumps plus a report written through the TestSelectionReportWriter, which
 * flushReport later flushes. The showStackTraces flag decides whether throwables and failure
 * descriptions are attached, and events not overridden here fall through to the empty handlers
 * inherited from NoOpEventListener.
 */
package com.torronix.enterprise.testacceleration.client.listener;

import com.torronix.enterprise.java.functional.Either;
import com.torronix.enterprise.java.util.Equality;
import com.torronix.enterprise.java.util.Strings2;
import com.torronix.enterprise.java.format.DurationFormat;
import com.torronix.enterprise.testacceleration.client.session.TestExecution;
import com.torronix.enterprise.testacceleration.client.session.TestExecutor;
import com.torronix.enterprise.testacceleration.client.connector.Connector;
import com.torronix.enterprise.testacceleration.client.execution.ConfigChangedEvent;
import com.torronix.enterprise.testacceleration.client.execution.ExecutionConfig2;
import com.torronix.enterprise.testacceleration.client.execution.PartitionCreatedEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionStatusEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestPlanResult;
import com.torronix.enterprise.testacceleration.client.executor.event.AgentShuttingDownEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testacceleration.client.selection.PredictiveTestSelectionService;
import com.torronix.enterprise.testacceleration.client.selection.SelectionError;
import com.torronix.enterprise.testacceleration.client.selection.TestSelection;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionEvent;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.testacceleration.client.selection.InputChanges;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.annotations.Nullable;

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

/**
 * Base class for listeners that report events as log messages.
 * <p>
 * Implementations only provide a small set of logging methods and level checks; this class turns the
 * events of {@link Listener} it handles into messages.
 */
public abstract class LoggingEventListener extends NoOpEventListener {

    // descending order by number of tests
    private static final Comparator<Map.Entry<? extends TestSelection.Reason, Set<TestId>>> BY_TEST_COUNT_DESC = Comparator.
        <Map.Entry<? extends TestSelection.Reason, Set<TestId>>>comparingInt(entry -> entry.getValue().size())
        .reversed();

    /**
     * Cap on test names listed per selection reason when full listing is off; with 15 tests for
     * one reason, logTestsForReason prints the first 10 and appends " (5 more)".
     */
    private static final int MAX_LISTED_TESTS = 10;

    /**
     * When true, throwables and discovery failure descriptions are attached to messages; when
     * false, discovery failures log only a short line, and connection errors are reduced to
     * message and class name unless info logging is on.
     */
    private final boolean showStackTraces;

    /**
     * Receives the whole selection event only in the debug-mode branch of
     * onEvent(TestSelectionEvent), and only when debug data exists; flushReport flushes it.
     */
    private final TestSelectionReportWriter testSelectionReportWriter;

    /**
     * Both arguments are stored as given; the writer is dereferenced without a null check in the
     * debug-mode selection path and in flushReport, so it must be non-null wherever those run.
     */
    protected LoggingEventListener(TestSelectionReportWriter testSelectionReportWriter, boolean showStackTraces) {
        this.showStackTraces = showStackTraces;
        this.testSelectionReportWriter = testSelectionReportWriter;
    }

    /**
     * Logs a message at verbose level.
     *
     * @param message the message format
     * @param arguments optional message arguments
     */
    protected abstract void logVerbose(String message, Object... arguments);

    /**
     * Logs a message at verbose level, invoking the supplier to generate the appropriate arguments only if verbose logging is enabled.
     *
     * @param message the message format
     * @param argumentsSupplier the supplier to generate the arguments, invoked only if verbose logging is enabled
     */
    protected void logVerboseLazy(String message, Supplier<Object[]> argumentsSupplier) {
        // The level check comes first so the supplier, and any describe() or formatting work
        // inside it, never runs when verbose output is off.
        if (isVerboseEnabled()) {
            logVerbose(message, argumentsSupplier.get());
        }
    }

    /**
     * Logs a message at debug level.
     *
     * @param message the message format
     * @param arguments optional message arguments
     */
    protected abstract void logDebug(String message, Object... arguments);

    /**
     * Logs a message at debug level, invoking the supplier to generate the appropriate arguments only if debug logging is enabled.
     *
     * @param message the message format
     * @param argumentsSupplier the supplier to generate the arguments, invoked only if debug logging is enabled
     */
    protected void logDebugLazy(String message, Supplier<Object[]> argumentsSupplier) {
        // Same guard as logVerboseLazy, keyed on the debug level check.
        if (isDebugEnabled()) {
            logDebug(message, argumentsSupplier.get());
        }
    }

    /**
     * Logs a message at info level.
     *
     * @param message the message format
     * @param arguments optional message arguments
     */
    protected abstract void logInfo(String message, Object... arguments);

    /**
     * Logs a message at info level, invoking the supplier to generate the appropriate arguments only if info logging is enabled.
     *
     * @param message the message format
     * @param argumentsSupplier the supplier to generate the arguments, invoked only if info logging is enabled
     */
    protected void logInfoLazy(String message, Supplier<Object[]> argumentsSupplier) {
        // Info variant; many event handlers below route through it with an args(...) lambda.
        if (isInfoEnabled()) {
            logInfo(message, argumentsSupplier.get());
        }
    }

    /**
     * Trace has no lazy variant here; callers check isTraceEnabled themselves, as the test plan
     * listing does.
     */
    protected abstract void logTrace(String message, Object... arguments);

    /**
     * Indicates whether verbose logging is enabled.
     *
     * @return {@code true} if verbose logging is enabled
     */
    protected abstract boolean isVerboseEnabled();

    /**
     * Indicates whether debug logging is enabled.
     *
     * @return {@code true} if debug logging is enabled
     */
    protected abstract boolean isDebugEnabled();

    /**
     * Indicates whether info logging is enabled.
     *
     * @return {@code true} if info logging is enabled
     */
    protected abstract boolean isInfoEnabled();

    /**
     * Besides guarding the test plan dump, a true result lifts the per-reason cap on listed test
     * names through isPtsDebugEnabled.
     */
    protected abstract boolean isTraceEnabled();

    /**
     * Describes the failure of the specified test plan result.
     *
     * @param testPlanResult the test plan result
     * @return a description of the failure, or {@code null}
     */
    @Nullable
    protected abstract Object describeFailure(TestPlanResult testPlanResult);


    /**
     * A null error means discovery succeeded; each discovered plan's requirements and ids are
     * dumped only when trace is on and the plans object is present.
     */
    @Override
    public void onEvent(TestPlanResult event) {
        if (event.getError() == null) {
            logInfo("Test discovery finished");
            if (event.getTestPlans() != null && isTraceEnabled()) {
                event.getTestPlans()
                    .getTestPlans()
                    .forEach(testPlan -> logTrace("Discovered the following TestPlan with restrictions {} and test ids: {}", testPlan.getTestRequirements(), testPlan.getTestIds()));
            }
        } else {
            logInfo("Test discovery failed");
            if (showStackTraces) {
                // describeFailure may return null; it is evaluated only when showStackTraces is
                // set and info logging is enabled.
                logInfoLazy("Test discovery failure: {}", () -> args(describeFailure(event)));
            }
        }
    }

    /**
     * Logs only the two single-partition restrictions, exactly one local and zero remote or zero
     * local and one remote executors; any other combination is silent.
     */
    @Override
    public void onEvent(ConfigChangedEvent event) {
        ExecutionConfig2 config = event.getNewConfig();
        if (config.getMaxLocalExecutors() == 1 && Equality.equal(config.getMaxRemoteExecutors(), 0)) {
            logDebug("Restricting execution to a single local partition to support {}.", event.getReason());
        } else if (config.getMaxLocalExecutors() == 0 && Equality.equal(config.getMaxRemoteExecutors(), 1)) {
            logDebug("Restricting execution to a single remote partition to support {}.", event.getReason());
        }
    }

    /**
     * Handles a selection in up to four steps: a debug summary, per-reason listings, debug-mode
     * dumps and report, then verbose event messages; a null selection replaces the first three
     * with one verbose fallback line.
     */
    @Override
    public void onEvent(TestSelectionEvent event) {
        TestSelection selection = event.getSelection();
        if (selection != null) {
            if (isDebugEnabled()) {
                int selected = selection.getSelectedCount();
                int notSelected = selection.getUnselectedCount();
                // Zero unselected short-circuits to the all-selected line, so the ratio is only
                // built when some class was left out.
                if (notSelected == 0) {
                    logDebug("Predictive Test Selection: all test classes selected");
                } else {
                    // Example: 30 selected and 70 not selected gives "30 of 100 test classes
                    // selected", followed by the mode fragment and the saved serial time.
                    int total = selected + notSelected;
                    logDebug("Predictive Test Selection: {} of {} {} selected {}(saving {} serial time)", selected, total, Strings2.pluralize(total, "test class", "test classes"), describeSelectionMode(event.getSelectionMode(), selection.getProfile()), DurationFormat.format(selection.getTimeSaved(), 2));
                }
            }
            boolean debugMode = event.isDebugMode();
            // Listings run at info level normally, or at debug level when the event is in debug
            // mode, matching the level chosen inside logTestsForReason.
            if (isPtsVerboseEnabled(debugMode)) {
                logTestsByReason(selection.getSelectedByReason(), "Selected", debugMode);
                logTestsByReason(selection.getUnselectedByReason(), "Not selected", debugMode);
            }
            if (debugMode) {
                // The report is written only when debug data exists; the other branch explains the
                // expected empty case instead of failing.
                Optional<TestSelection.DebugData> optional = selection.getDebugData();
                if (optional.isPresent()) {
                    logSelectionDebugData(optional.get(), selection.getDurationsByTestId());
                    testSelectionReportWriter.write(event);
                    // The path is logged only if the writer reports one after writing.
                    testSelectionReportWriter.getReportPath()
                        .ifPresent(path -> logDebug("Predictive Test Selection usage report is written to {}", path.toAbsolutePath()));
                } else {
                    logDebug("Predictive Test Selection was run in the debug mode, but no debug data was collected. This happens when the single requested test class matches the must-run criteria.");
                }
            }
        } else {
            // The error description falls back to an empty string when no error is set, and the
            // cause is added as a second argument with no placeholder of its own, only when
            // showStackTraces is true.
            logVerboseLazy("Predictive Test Selection selected all test classes due to: {}",
                () -> args(Optional.ofNullable(event.getError()).map(SelectionError::describe).orElse(""), showStackTraces ? event.getCause() : null));
        }
        // Each event message is passed as the format string itself, with no arguments.
        if (isVerboseEnabled()) {
            event.getMessages().forEach(s -> logVerbose(s));
        }
    }

    /**
     * Returns a fragment ending in a space so it sits straight before "(saving" in the summary;
     * RELEVANT_TESTS without a profile, and any other mode, give an empty string, so the line
     * reads "... selected (saving ...)".
     */
    private static String describeSelectionMode(PredictiveTestSelectionService.SelectionMode selectionMode, Optional<PredictiveTestSelectionService.SelectionProfile> selectionProfile) {
        switch (selectionMode) {
            case REMAINING_TESTS:
                return "in 'remaining tests' mode ";
            case RELEVANT_TESTS:
                return selectionProfile.map(PredictiveTestSelectionService.SelectionProfile::getDisplayName).map(s -> "with profile '" + s + "' ").orElse("");
        }
        return "";
    }

    /**
     * Entries are ordered by BY_TEST_COUNT_DESC, so a reason with 7 tests is logged before one
     * with 3.
     */
    private void logTestsByReason(Map<? extends TestSelection.Reason, Set<TestId>> testsByReason, String category, boolean ptsInspectionEnabled) {
        testsByReason.entrySet().stream().sorted(BY_TEST_COUNT_DESC).forEach(entry -> logTestsForReason(category, ptsInspectionEnabled, entry.getKey(), entry.getValue()));
    }

    private void logTestsForReason(String category, boolean ptsInspectionEnabled, TestSelection.Reason reason, Set<TestId> testIds) {
        Stream<String> stream = testIds.stream().map(TestId::getLastSegment);
        String tests;
        // When capped, only the first MAX_LISTED_TESTS names in set iteration order are kept,
        // unsorted; otherwise every name is sorted before joining. Example: 12 ids, capped, print
        // ten names plus " (2 more)".
        if (!isPtsDebugEnabled(ptsInspectionEnabled) && testIds.size() > MAX_LISTED_TESTS) {
            tests = stream.limit(MAX_LISTED_TESTS).collect(Collectors.joining(", ")) + " (" + (testIds.size() - MAX_LISTED_TESTS) + " more)";
        } else {
            tests = stream.sorted().collect(Collectors.joining(", "));
        }
        // The count in "({}x)" is always the full set size, even when the names are truncated.
        if (ptsInspectionEnabled) {
            logDebugLazy("{}: {} ({}x) - {}", () -> args(category, reason.getDescription(), testIds.size(), tests));
        } else {
            logInfoLazy("{}: {} ({}x) - {}", () -> args(category, reason.getDescription(), testIds.size(), tests));
        }
    }

    /**
     * Emits the request id and its timing, the inference data hash, one line per predicted test
     * container, then each change category in a fixed order.
     */
    private void logSelectionDebugData(TestSelection.DebugData selectionDebugData, Map<TestId, Duration> durationsByTestId) {
        logDebug("Predictive Test Selection request with ID {} took {}", selectionDebugData.getRequestId(), DurationFormat.format(selectionDebugData.getDuration()));
        logDebug("Current inference data hash: {}", selectionDebugData.getInferenceDataHash());

        logDebug("Prediction results for requested test containers:");
        selectionDebugData.getPredictions().forEach((testId, prediction) ->
            logDebug("\t{}: score={}, modelFeatures={}, estimatedDuration={}",
                testId.getLastSegment(),
                prediction.getScore(),
                // Sort for display so that the order of model features doesn't affect the result
                formatModelFeatures(prediction.getModelFeatures()),
                DurationFormat.format(durationsByTestId.get(testId), "n/a")
            )
        );

        // The four InputChanges categories report added, changed and deleted entries; the three
        // affected-input sets below carry only names and are tagged UPDATED.
        logChanges("source", selectionDebugData.getChanges().getSourceChanges());
        logChanges("dependency", selectionDebugData.getChanges().getDependencyChanges());
        logChanges("config", selectionDebugData.getChanges().getConfigChanges());
        logChanges("resource", selectionDebugData.getChanges().getResourceChanges());
        logUpdatedChanges("build input", selectionDebugData.getChanges().getAffectedBuildInputs());
        logUpdatedChanges("external input", selectionDebugData.getChanges().getAffectedExternalInputs());
        logUpdatedChanges("workspace input", selectionDebugData.getChanges().getAffectedWorkspaceInputs());
    }

    /**
     * Sorting by key gives the same text for the same features: {b=0.2, a=0.1} becomes "[a=0.1,
     * b=0.2]".
     */
    private static String formatModelFeatures(Map<String, Float> modelFeatureValues) {
        String s = modelFeatureValues.entrySet()
            .stream()
            .sorted(Map.Entry.comparingByKey())
            .map(entry -> entry.getKey() + "=" + entry.getValue())
            .collect(Collectors.joining(", "));
        return "[" + s + "]";
    }

    /**
     * Entries within each of added, changed and deleted are sorted, so the output is stable for
     * the same set of changes.
     */
    private void logChanges(String category, InputChanges.Changes changes) {
        // Starting to log only if there are any changes to report
        if (!changes.isEmpty()) {
            logDebug("Captured {} changes:", category);
            changes.getAdded().stream().sorted().forEach(c -> logDebug("\t{} [ADDED]", c));
            changes.getChanged().stream().sorted().forEach(c -> logDebug("\t{} [CHANGED]", c));
            changes.getDeleted().stream().sorted().forEach(c -> logDebug("\t{} [DELETED]", c));
        }
    }

    /**
     * Same layout as logChanges, for plain name sets, with a single tag on every entry.
     */
    private void logUpdatedChanges(String category, Set<String> changes) {
        // Starting to log only if there are any changes to report
        if (!changes.isEmpty()) {
            logDebug("Captured {} changes:", category);
            changes.stream().sorted().forEach(c -> logDebug("\t{} [UPDATED]", c));
        }
    }

    /**
     * True when info is enabled, or when the event is in debug mode and debug is enabled; gates
     * whether the per-reason listings run at all.
     */
    private boolean isPtsVerboseEnabled(boolean ptsInspectionEnabled) {
        return isInfoEnabled() || (ptsInspectionEnabled && isDebugEnabled());
    }

    /**
     * True when trace is enabled, or in debug mode with info enabled; when true, logTestsForReason
     * lists every test name instead of capping at MAX_LISTED_TESTS.
     */
    private boolean isPtsDebugEnabled(boolean ptsInspectionEnabled) {
        return isTraceEnabled() || (ptsInspectionEnabled && isInfoEnabled());
    }

    @Override
    public void onEvent(PartitionCreatedEvent event) {
        // The partition count is only read when info is on.
        logInfoLazy("Partitioned test set into {} partitions", () -> args(event.getPartitionCount()));
    }

    @Override
    public void onEventEnd(SessionStartedEvent event) {
        logInfoLazy("Session {} opened on {}", () -> args(event.getSession().getId(), event.getSession().getExecutor().describe()));
    }

    @Override
    public void onExecutionEvent(TestExecution execution, PartitionStartedEvent event) {
        logInfoLazy("Partition {} started on {}", () -> args(execution.getPartitionIndex(), execution.getExecutor().describe()));
    }

    /**
     * PASSED and NOT_PASSED share one message whose passed flag tells them apart; outcomes without
     * a case log nothing.
     */
    @Override
    public void onExecutionEvent(TestExecution execution, PartitionFinishedEvent event) {
        PartitionFinishedEvent.Result result = event.getResult();
        int partitionIndex = execution.getPartitionIndex();
        // Index and description are read before the switch, so describe() runs even when info is
        // off; the lambdas capture these values.
        String executorDescription = execution.getExecutor().describe();
        switch (result.getOutcome()) {
            case PASSED:
            case NOT_PASSED:
                logInfoLazy("Partition {} finished on {} (passed = {}, retries = {})", () -> args(partitionIndex, executorDescription, result.getOutcome() == PartitionFinishedEvent.Result.Outcome.PASSED, result.getRetries()));
                break;
            case INCOMPLETE:
                // Here the description names the executor that disconnected.
                logInfoLazy("Partition {} incomplete due to {} disconnecting unexpectedly", () -> args(partitionIndex, executorDescription));
                break;
            case CANCELLED:
                logInfoLazy("Partition {} cancelled on {}", () -> args(partitionIndex, executorDescription, extractFailure(result)));
                break;
            case FAILURE:
            case ERROR:
                logInfoLazy("Partition {} failed on {}", () -> args(partitionIndex, executorDescription, extractFailure(result)));
                break;
            default:
                break;
        }
    }

    // Passed as a trailing argument without a placeholder, so it is logged as the failure itself
    @Nullable
    private Throwable extractFailure(PartitionFinishedEvent.Result result) {
        return showStackTraces ? result.getFailure() : null;
    }

    /**
     * The session id comes from getSessionInfo and the executor from the session, both read
     * eagerly; statuses without a case log nothing.
     */
    @Override
    public void onEvent(SessionStatusEvent event) {
        SessionId sessionId = event.getSessionInfo();
        TestExecutor executor = event.getSession().getExecutor();
        switch (event.getStatus()) {
            case COMPLETE:
                logInfoLazy("Session {} closed on {}", () -> args(sessionId, executor.describe()));
                break;
            case INCOMPLETE:
                // With partitions affected, the message goes to verbose and notes rescheduling;
                // with none, it goes to info.
                if (event.getNumPartitions() > 0) {
                    logVerboseLazy("Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.", () -> args(sessionId, executor.describe()));
                } else {
                    logInfoLazy("Session {} incomplete due to {} disconnecting unexpectedly; no tests affected.", () -> args(sessionId, executor.describe()));
                }
                break;
            case CANCELLED:
                logInfoLazy("Session {} cancelled on {}", () -> args(sessionId, executor.describe()));
                break;
            case ERROR:
                logInfoLazy("Session {} failed on {}", () -> args(sessionId, executor.describe()));
                break;
            default:
                break;
        }
    }

    /**
     * Logs at debug level only when failedAttempts is positive, so zero logs nothing. Example: 3
     * gives "after 3 failed attempts", 1 gives "after 1 failed attempt".
     */
    @Override
    public void onConnectionFailed(URI serverUrl, long failedAttempts) {
        if (failedAttempts > 0) {
            logDebugLazy("Successfully connected to Develocity server at {} after {} failed {}.", () -> args(serverUrl, failedAttempts, Strings2.pluralize(failedAttempts, "attempt", "attempts")));
        }
    }

    @Override
    public void onConnectionRetry(URI serverUrl, long attempt, Either<Connector.Response, Throwable> failure) {
        // fold picks the branch: a Connector.Response logs its status code; a throwable is passed
        // as a trailing argument when stack traces are shown or info is on, otherwise it is
        // inlined as message and class name.
        failure.fold(response -> logVerboseLazy("Connection attempt #{} to Develocity server at {} failed with response status {}.", () -> args(attempt, serverUrl, response.getStatusCode())),
            e -> {
                if (showStackTraces || isInfoEnabled()) {
                    logVerboseLazy("Connection attempt #{} to Develocity server at {} failed.", () -> args(attempt, serverUrl, e));
                } else {
                    logVerboseLazy("Connection attempt #{} to Develocity server at {} failed: {} ({}).", () -> args(attempt, serverUrl, Objects.requireNonNull(e).getMessage(), e.getClass().getName()));
                }
            });
    }

    @Override
    public void onConnecting(URI serverUrl) {
        // Logged eagerly at verbose level with the server URL.
        logVerbose("Connection to Develocity server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    @Override
    public void onEvent(ExecutorEvent event) {
        // Only the executor id is logged; the onEventEnd overload below logs its release.
        logInfoLazy("Executor assigned: {}", () -> args(event.getExecutor().getId()));
    }

    @Override
    public void onEvent(AgentShuttingDownEvent event) {
        // The supplier reads the executor and reason only when info is on.
        logInfoLazy("Agent {} on {} is shutting down (reason: {}) and will be released after the current partition.", () -> {
            TestExecutor executor = event.getExecutor();
            String reason = event.getReason();
            return args(executor.getId(), executor.getHost(), reason);
        });
    }

    @Override
    public void onEventEnd(ExecutorEvent event) {
        logInfoLazy("Executor released: {}", () -> args(event.getExecutor().getId()));
    }

    /**
     * Returns the varargs array itself, letting the lambdas above build an Object[] for the lazy
     * helpers in one expression.
     */
    public static Object[] args(Object... args) {
        return args;
    }

    /**
     * Delegates to the report writer; reports are written only in debug mode with debug data, in
     * onEvent(TestSelectionEvent).
     */
    public void flushReport() {
        testSelectionReportWriter.flush();
    }
}
