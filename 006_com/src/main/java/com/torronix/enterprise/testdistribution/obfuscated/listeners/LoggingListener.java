/*
 * Turns listener events into log messages at four levels (warn, lifecycle, info, debug), leaving
 * the actual logging and level checks to subclasses through abstract methods. It extends the empty
 * listener base and overrides only the callbacks it reports: test discovery, selection results,
 * partitioning, partition and session progress, server connection attempts and agent shutdown. The
 * lazy helpers check the level before building arguments, so costly formatting runs only when the
 * message would be emitted. The showStackTraces flag, fixed at construction, decides whether
 * failure objects are attached to messages.
 */
package com.torronix.enterprise.testdistribution.obfuscated.listeners;

import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionCompletion;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionStartedEvent;
import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.PartitioningEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEndEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SessionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.selection.TestSelectionResult;
import com.torronix.enterprise.testdistribution.obfuscated.time.DurationFormatter;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each message uses {} placeholders filled from the argument array in order; how placeholders and
 * any extra arguments are rendered is up to the subclass's log methods.
 */
public abstract class LoggingListener extends NoOpListener {
    // Largest groups of tests first
    private static final Comparator<Map.Entry<? extends TestSelectionResult.TestReason, Set<TestId>>> sizeDescending =
        Comparator.<Map.Entry<? extends TestSelectionResult.TestReason, Set<TestId>>>comparingInt(e -> e.getValue().size()).reversed();
    /**
     * When false, failure objects are replaced by null or left out, so messages carry only text.
     */
    private final boolean showStackTraces;

    protected LoggingListener(boolean showStackTraces) {
        this.showStackTraces = showStackTraces;
    }

    protected abstract void logWarn(String message, Object... args);

    /**
     * The supplier runs only when warn is enabled, so building the arguments is skipped otherwise.
     * The lifecycle, info and debug variants below follow the same pattern with their own level
     * checks.
     */
    protected void logWarnLazy(String message, Supplier<Object[]> argsSupplier) {
        if (isWarnEnabled()) {
            logWarn(message, argsSupplier.get());
        }
    }

    protected abstract void logLifecycle(String message, Object... args);

    protected void logLifecycleLazy(String message, Supplier<Object[]> argsSupplier) {
        if (isLifecycleEnabled()) {
            logLifecycle(message, argsSupplier.get());
        }
    }

    protected abstract void logInfo(String message, Object... args);

    protected void logInfoLazy(String message, Supplier<Object[]> argsSupplier) {
        if (isInfoEnabled()) {
            logInfo(message, argsSupplier.get());
        }
    }

    protected abstract void logDebug(String message, Object... args);

    protected void logDebugLazy(String message, Supplier<Object[]> argsSupplier) {
        if (isDebugEnabled()) {
            logDebug(message, argsSupplier.get());
        }
    }

    protected abstract boolean isWarnEnabled();

    protected abstract boolean isLifecycleEnabled();

    protected abstract boolean isInfoEnabled();

    protected abstract boolean isDebugEnabled();

    /**
     * Supplies the object logged as the discovery failure. It is called only when the event has an
     * error and stack traces are shown, and it may return null.
     */
    @Nullable
    protected abstract Object failureDetails(SelectionEvent event);

    @Override
    public void onSelectionUpdate(SelectionEvent event) {
        // A null error means discovery succeeded. The id list is logged at debug only when
        // present, and the failure details at info only with stack traces enabled.
        if (event.getError() == null) {
            logInfo("Test discovery finished");
            if (event.getTestIds() != null) {
                logDebugLazy("Discovered the following test ids: {}", () -> args(event.getTestIds()));
            }
        } else {
            logInfo("Test discovery failed");
            if (showStackTraces) {
                logInfoLazy("Test discovery failure: {}", () -> args(failureDetails(event)));
            }
        }
    }

    /**
     * Logs the dry-run warning first, then either the fallback warning (when there is no result)
     * or the summary and the per-reason groups. Last, it logs every event warning at warn level,
     * whatever the result.
     */
    @Override
    public void onFinished(TestSelectionFinished event) {
        boolean isDryRun = event.isDryRun();
        if (isDryRun) {
            logWarn("Predictive Test Selection was run in dry-run mode - not executing any tests");
        }
        TestSelectionResult result = event.getResult();
        // A null result means every class is selected. The failure type's message fills the
        // placeholder, or an empty string when the type is null, and the failure object is
        // attached only with stack traces.
        if (result == null) {
            logWarnLazy(
                "Predictive Test Selection selected all test classes due to: {}",
                () -> args(
                    Optional.ofNullable(event.getFailureType()).map(SelectionFailureType::getMessage).orElse(""),
                    showStackTraces ? event.getFailure() : null
                )
            );
        } else {
            if (isLifecycleEnabled()) {
                int selected = result.getSelectedCount();
                int notSelected = result.getNotSelectedCount();
                if (notSelected == 0) {
                    logLifecycle("Predictive Test Selection: all test classes selected");
                } else {
                    // Example: 40 selected and 10 not selected gives a total of 50, logged as "40
                    // of 50 test classes". pluralize picks the singular only when the total is
                    // exactly 1.
                    int total = selected + notSelected;
                    logLifecycle(
                        "Predictive Test Selection: {} of {} {} selected (saving ~{} serial time)",
                        selected,
                        total,
                        pluralize(total, "test class", "test classes"),
                        DurationFormatter.format(result.getTotalDuration(), 2)
                    );
                }
            }
            // Groups appear when info is enabled, or, in a dry run, already when lifecycle is
            // enabled.
            if (isSelectionLoggable(isDryRun)) {
                logSelectionGroups(result.getSelectedTestsByReason(), "Selected", isDryRun);
                logSelectionGroups(result.getNotSelectedTestsByReason(), "Not selected", isDryRun);
            }
        }

        if (isWarnEnabled()) {
            event.getWarnings().forEach(warning -> logWarn(warning));
        }
    }

    private void logSelectionGroups(Map<? extends TestSelectionResult.TestReason, Set<TestId>> testsByReason, String category, boolean isDryRun) {
        // Groups are ordered by the static size comparator, largest test set first, so a reason
        // covering 30 tests is logged before one covering 5.
        testsByReason.entrySet()
            .stream()
            .sorted(sizeDescending)
            .forEach(e -> logSelectedTests(category, isDryRun, e.getKey(), e.getValue()));
    }

    private void logSelectedTests(String category, boolean isDryRun, TestSelectionResult.TestReason reason, Set<TestId> testIds) {
        // Only the last segment of each id is shown, and exactly one of the two branches below
        // consumes the stream.
        Stream<String> testClassNames = testIds.stream().map(TestId::getLastSegment);
        String testClassList;
        // Truncation applies only when full lists are not wanted (full lists need debug, or info
        // during a dry run) and there are more than 10 ids. With 13 ids, the first 10 names in set
        // iteration order are joined and followed by "(3 more)"; otherwise all names are sorted
        // alphabetically.
        if (!isTestListLoggable(isDryRun) && testIds.size() > 10) {
            testClassList = testClassNames.limit(10).collect(Collectors.joining(", ")) +
                " (" + (testIds.size() - 10) + " more)";
        } else {
            testClassList = testClassNames.sorted().collect(Collectors.joining(", "));
        }

        // Dry runs log each group at lifecycle and normal runs at info, which matches the level
        // check in isSelectionLoggable.
        if (isDryRun) {
            logLifecycleLazy("{}: {} ({}x) - {}", () -> args(category, reason.getDescription(), testIds.size(), testClassList));
        } else {
            logInfoLazy("{}: {} ({}x) - {}", () -> args(category, reason.getDescription(), testIds.size(), testClassList));
        }
    }

    private boolean isSelectionLoggable(boolean isDryRun) {
        return isInfoEnabled() || (isDryRun && isLifecycleEnabled());
    }

    private boolean isTestListLoggable(boolean isDryRun) {
        return isDebugEnabled() || (isDryRun && isInfoEnabled());
    }

    @Override
    public void onStatus(PartitioningEvent event) {
        logInfoLazy("Partitioned test set into {} partitions", () -> args(event.getPartitionCount()));
    }

    @Override
    public void onSessionOpened(SessionEvent event) {
        logInfoLazy("Session {} opened on {}", () -> args(event.getSession().getSessionId(), event.getSession().getTestExecutorDescriptor().getShortDescription()));
    }

    @Override
    public void onMessage(TestExecutionContext execution, PartitionStartedEvent event) {
        logInfoLazy("Partition {} started on {}", () -> args(execution.getPartitionNumber(), execution.getExecutor().getShortDescription()));
    }

    @Override
    public void onMessage(TestExecutionContext execution, ExecutionCompletion event) {
        ExecutionCompletion.PartitionResult result = event.getResult();
        int partitionNumber = execution.getPartitionNumber();
        String description = execution.getExecutor().getShortDescription();
        // PASSED and NOT_PASSED share one message whose passed flag is true only for PASSED. There
        // is no default case, so a status matched by no case logs nothing.
        switch (result.getStatus()) {
            case PASSED:
            case NOT_PASSED:
                logInfoLazy("Partition {} finished on {} (passed = {}, retries = {})",
                    () -> args(partitionNumber, description, result.getStatus() == ExecutionCompletion.PartitionResult.Status.PASSED, result.getRetries())
                );
                break;

            case INCOMPLETE:
                logInfoLazy("Partition {} incomplete due to {} disconnecting unexpectedly",
                    () -> args(partitionNumber, description)
                );
                break;

            case FAILURE:
            case ERROR:
                // The message has two placeholders. The failure cause, null unless stack traces
                // are shown, is passed as a third argument for the log method to handle.
                logInfoLazy("Partition {} failed on {}", () -> args(partitionNumber, description, failureCause(result)));
                break;
        }
    }

    @Nullable
    private Throwable failureCause(ExecutionCompletion.PartitionResult result) {
        return showStackTraces ? result.getFailure() : null;
    }

    @Override
    public void onSessionClosed(SessionEndEvent event) {
        SessionId sessionId = event.sessionId();
        TestExecutorDescriptor executor = event.getSession().getTestExecutorDescriptor();
        // INCOMPLETE is the only status logged at warn, and its message reports that affected
        // tests will be rescheduled. Complete and errored sessions log at info, and a status with
        // no case logs nothing.
        switch (event.status()) {
            case COMPLETE:
                logInfoLazy("Session {} closed on {}", () -> args(sessionId, executor.getShortDescription()));
                break;

            case INCOMPLETE:
                logWarnLazy("Session {} incomplete due to {} disconnecting unexpectedly. Affected tests will be rescheduled.",
                    () -> args(sessionId, executor.getShortDescription())
                );
                break;

            case ERROR:
                logInfoLazy("Session {} failed on {}", () -> args(sessionId, executor.getShortDescription()));
                break;
        }
    }

    @Override
    public void onConnected(URI serverUrl, long failedAttempts) {
        // A first-try connection (0 failed attempts) logs nothing. After 1 failure the message
        // reads "attempt", and after 2 or more it reads "attempts".
        if (failedAttempts > 0) {
            logLifecycleLazy("Successfully connected to Gradle Enterprise server at {} after {} failed {}.",
                () -> args(serverUrl, failedAttempts, pluralize(failedAttempts, "attempt", "attempts"))
            );
        }
    }

    @Override
    public void onAttemptFailed(URI serverUrl,
                                long attempt,
                                @Nullable ConnectionResponse response,
                                @Nullable Throwable failure) {
        // There are three cases. A response reports its status code. With neither stack traces nor
        // info enabled, the failure is reduced to its message and class name. Otherwise the
        // failure object itself is passed after the two filled placeholders. The middle branch
        // expects failure to be non-null when response is null; if it is null, requireNonNull
        // throws inside the supplier.
        if (response != null) {
            logWarnLazy("Connection attempt #{} to Gradle Enterprise server at {} failed with response status {}.",
                () -> args(attempt, serverUrl, response.getStatusCode())
            );
        } else if (!showStackTraces && !isInfoEnabled()) {
            logWarnLazy("Connection attempt #{} to Gradle Enterprise server at {} failed: {} ({}).",
                () -> args(attempt, serverUrl, Objects.requireNonNull(failure).getMessage(), failure.getClass().getName())
            );
        } else {
            logWarnLazy("Connection attempt #{} to Gradle Enterprise server at {} failed.",
                () -> args(attempt, serverUrl, failure)
            );
        }
    }

    @Override
    public void onDisconnected(URI serverUrl) {
        // Calls logWarn directly rather than through the lazy helper; the only argument is the
        // server address.
        logWarn("Connection to Gradle Enterprise server at {} was closed unexpectedly; will attempt to reconnect.", serverUrl);
    }

    @Override
    public void onShutdown(TestExecutorDescriptor executor, String reason) {
        logInfoLazy(
            "Agent {} on {} is shutting down (reason: {}) and will be released after the current partition.",
            () -> args(executor.getName(), executor.getHostname(), reason)
        );
    }

    /**
     * Chooses the singular only for exactly 1, so 0 and negative numbers take the plural form.
     */
    protected static String pluralize(long number, String singular, String plural) {
        return number == 1 ? singular : plural;
    }

    /**
     * A varargs pass-through that lets the lazy suppliers build their argument arrays as args(a,
     * b, c).
     */
    public static Object[] args(Object... args) {
        return args;
    }
}
