/*
 * Turns remote test events into Surefire report calls. Each start event is kept in startedTests by
 * test id until its finish, because finish handling, nested-class checks and enclosing-class
 * lookups all read the stored TestInfo and start instant. A start must therefore arrive before the
 * finish of the same test, and while its ancestors are still stored. A class opens and closes a
 * test set only when no class encloses it, and a test reports against its nearest enclosing class.
 * Each session lazily gets its own reporter factory and run listener; finish, called after all
 * events, merges them into the main factory and turns the summary into build failures.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.execution.TestExecution;
import com.torronix.enterprise.testacceleration.client.execution.TestSession;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.lifecycle.SessionFinishedEvent;
import com.torronix.enterprise.testacceleration.client.lifecycle.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testacceleration.client.listener.TestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SerializedThrowable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TrimmedStackTrace;
import com.torronix.enterprise.version.supported.gradle.Version;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.BooleanUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.testdistribution.extension.surefire.ReportEntryFactory;
import com.torronix.maven.testdistribution.extension.surefire.ReporterFactory;
import com.torronix.maven.testdistribution.extension.surefire.RunReportListener;
import com.torronix.maven.testdistribution.extension.surefire.RunResult;
import com.torronix.maven.testdistribution.extension.surefire.StackTraceWriter;
import com.torronix.maven.testdistribution.extension.surefire.StartupReportConfiguration;
import com.torronix.maven.testdistribution.extension.surefire.TestingMojo;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

import static com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId.DISCOVERY_SESSION_ID;
import static com.torronix.enterprise.testdistribution.launcher.protocol.message.TrimmedStackTrace.NONE;

/**
 * Forwards test events to Surefire's reporters, one reporter factory per session,
 * and evaluates the merged run summary at the end.
 */
class SurefireTestDistributionListener extends TestAccelerationListener {

    /**
     * When true, every report entry names the session and executor it came from; otherwise that
     * description is null.
     */
    private final boolean testDistributionEnabled;

    private final TestingMojo testingMojo;

    private final Version surefireVersion;

    private final StartupReportConfiguration startupReportConfiguration;

    /**
     * The main factory, created with no fork number; it marks the run as started on discovery, and
     * at finish it absorbs every session factory and produces the summary.
     */
    private final ReporterFactory reporterFactory;

    private final ReportEntryFactory reportEntryFactory;

    /**
     * Kept after sessions end, so that finish can merge the results of every session that ever
     * reported.
     */
    private final ConcurrentMap<SessionId, ReporterFactory> reporterFactories = new ConcurrentHashMap<>();

    /**
     * An entry is removed when its session finishes; output or events arriving later for that
     * session create a fresh listener from the retained factory.
     */
    private final ConcurrentMap<SessionId, RunReportListener> reportListeners = new ConcurrentHashMap<>();

    private final ConcurrentMap<TestId, TestStartedEvent> startedTests = new ConcurrentHashMap<>();

    /**
     * Set by each execution that finishes with a failure, overwriting any earlier one; only finish
     * reads it.
     */
    @Nullable
    private Exception failure;

    private boolean noTestsSelected;

    SurefireTestDistributionListener(boolean isTestDistributionEnabled, TestingMojo testingMojo, Version surefireVersion) {
        this.testDistributionEnabled = isTestDistributionEnabled;
        this.testingMojo = testingMojo;
        this.surefireVersion = surefireVersion;
        this.startupReportConfiguration = testingMojo.getStartupReportConfiguration(testingMojo.getConfigChecksum(), true);
        this.reporterFactory = createReporterFactory((Integer) null);
        this.reportEntryFactory = ReportEntryFactory.from(surefireVersion, testingMojo.getClassLoader());
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        reporterFactory.runStarting();
    }

    @Override
    public void onTestSelectionFinished(TestSelectionFinishedEvent event) {
        // A null result leaves the flag false; a result with zero selected tests sets it, so that
        // finish turns off failIfNoTests.
        noTestsSelected = event.getResult() != null && event.getResult().getSelectedCount() == 0;
    }

    @Override
    public void onSessionFinished(SessionFinishedEvent event) {
        // Only the run listener is dropped; the session's reporter factory stays so its results
        // can be merged.
        reportListeners.remove(event.getSessionId());
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedEvent event) {
        startedTests.put(event.getTestId(), event);
        switch (event.getTestInfo().getType()) {
            case CLASS:
                // For class Outer with nested class Inner, Inner's parent Outer is a class, so
                // Inner opens no test set of its own. Outer, whose parent is absent or has no
                // class ancestor, does.
                if (isOutsideClass(event.getTestInfo().getParentId())) {
                    startTestSet(execution, event);
                }
                break;
            case TEST:
                startTest(execution, event);
                break;
            default:
                break;
        }
    }

    private void startTestSet(TestExecution execution, TestStartedEvent event) {
        Object entry = createReportEntry(execution, event.getTestInfo(), null, null, NONE, null);
        getExecutionReportListener(execution).testSetStarting(entry);
    }

    private void startTest(TestExecution execution, TestStartedEvent event) {
        // The class info is the nearest class ancestor; for a test inside Inner, which is nested
        // in Outer, the walk stops at Inner.
        Object entry = createReportEntry(execution, requireEnclosingClass(event.getTestInfo()), event.getTestInfo(), null, NONE, null);
        getExecutionReportListener(execution).testStarting(entry);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent event) {
        // The type comes from the stored start event, so an id with no stored start throws a
        // NullPointerException here.
        TestInfo testInfo = getStartedTestInfo(event.getTestId());
        switch (testInfo.getType()) {
            case CLASS:
                if (isOutsideClass(testInfo.getParentId())) {
                    finishTestSet(execution, event);
                }
                break;
            case TEST:
                finishTest(execution, event);
                break;
            default:
                break;
        }
        // Removed only after handling, because the finish methods still read the stored start
        // event for its info and instant.
        startedTests.remove(event.getTestId());
    }

    private void finishTestSet(TestExecution execution, TestFinishedEvent event) {
        RunReportListener listener = getExecutionReportListener(execution);
        TestStartedEvent started = startedTests.get(event.getTestId());
        TestInfo testInfo = started.getTestInfo();
        // A start at 250 ms and a finish at 1000 ms give 750 ms, which is passed on as the elapsed
        // time.
        Duration duration = Duration.between(started.getInstant(), event.getInstant());
        TestResult testResult = event.getTestResult();
        // A class-level failure is reported as its own failed or errored entry before the test set
        // is closed; the closing entry carries no throwable.
        if (testResult.getStatus() == TestResult.Status.FAILED) {
            SerializedThrowable throwable = testResult.getThrowable();
            reportFailure(listener, throwable, createReportEntry(execution, testInfo, null, throwable, trimmedStackTraceOf(testResult), duration));
        }
        listener.testSetCompleted(createReportEntry(execution, testInfo, null, null, NONE, duration));
    }

    private void finishTest(TestExecution execution, TestFinishedEvent event) {
        RunReportListener listener = getExecutionReportListener(execution);
        TestStartedEvent started = startedTests.get(event.getTestId());

        TestInfo testInfo = started.getTestInfo();
        TestInfo classInfo = requireEnclosingClass(testInfo);

        TestResult testResult = event.getTestResult();
        SerializedThrowable throwable = testResult.getThrowable();

        Duration duration = Duration.between(started.getInstant(), event.getInstant());
        Object entry = createReportEntry(execution, classInfo, testInfo, throwable, trimmedStackTraceOf(testResult), duration);
        // An aborted test counts as an assumption failure, and a status not listed here reports
        // nothing for the test.
        switch (testResult.getStatus()) {
            case SUCCESSFUL:
                listener.testSucceeded(entry);
                break;
            case SKIPPED:
                listener.testSkipped(entry);
                break;
            case ABORTED:
                listener.testAssumptionFailure(entry);
                break;
            case FAILED:
                reportFailure(listener, throwable, entry);
                break;
            default:
                break;
        }
    }

    private static void reportFailure(RunReportListener reporter, @Nullable SerializedThrowable throwable, Object testSet) {
        // A FAILED result must carry a throwable, or requireNonNull throws. Assertion errors count
        // as test failures and every other throwable as a test error.
        if (Objects.requireNonNull(throwable).isAssertionError()) {
            reporter.testFailed(testSet);
        } else {
            reporter.testError(testSet);
        }
    }

    private boolean isOutsideClass(@Nullable TestId testId) {
        // A null parent, or a parent chain with no class in it, makes the class top-level.
        return testId == null || findEnclosingClass(getStartedTestInfo(testId)) == null;
    }

    private TestInfo requireEnclosingClass(TestInfo test) {
        return Objects.requireNonNull(findEnclosingClass(test));
    }

    @Nullable
    private TestInfo findEnclosingClass(TestInfo test) {
        TestInfo testInfo = test;
        // The walk starts with the given info itself, so a class returns itself. Otherwise it
        // climbs parent ids through startedTests until it reaches a class, or a missing parent id
        // ends it with null.
        while (testInfo != null && testInfo.getType() != TestInfo.Type.CLASS) {
            TestId parentId = testInfo.getParentId();
            testInfo = parentId == null ? null : getStartedTestInfo(parentId);
        }
        return testInfo;
    }

    private TestInfo getStartedTestInfo(TestId testId) {
        return startedTests.get(testId).getTestInfo();
    }

    private static TrimmedStackTrace trimmedStackTraceOf(TestResult testResult) {
        // A result without a failure gets the empty NONE trace.
        return Optional.ofNullable(testResult.getFailure())
            .map(TestFailure::getTrimmedStackTrace)
            .orElse(NONE);
    }

    private Object createReportEntry(TestExecution execution, TestInfo classInfo, @Nullable TestInfo methodInfo, @Nullable SerializedThrowable throwable, TrimmedStackTrace trimmedStackTrace, @Nullable Duration duration) {
        // Produces text of the form "session <id> on <executor name>" when distribution is on.
        String sessionDescription = testDistributionEnabled ? String.format("session %s on %s", execution.getSessionId(), execution.getExecutor().getName()) : null;
        StackTraceWriter stackTraceWriter = createStackTraceInfo(throwable, trimmedStackTrace);
        // Milliseconds are narrowed to int, so durations longer than Integer.MAX_VALUE
        // milliseconds (about 24.8 days) wrap around.
        Integer elapsedMillis = duration == null ? null : (int) duration.toMillis();
        // A missing throwable gives an empty message, and a null message value also becomes empty.
        String message = throwable == null ? "" : StringUtils.defaultString(throwable.getMessage().getValue());
        return reportEntryFactory.createEntry(classInfo, methodInfo, sessionDescription, stackTraceWriter, elapsedMillis, message);
    }

    @Nullable
    private StackTraceWriter createStackTraceInfo(@Nullable SerializedThrowable throwable, TrimmedStackTrace trimmedStackTrace) {
        if (throwable == null) {
            return null;
        }
        String message = StringUtils.defaultString(throwable.getMessage().getValue());
        // The trimStackTrace setting chooses between the normal trimmed trace and the full
        // formatted one; the smart-trimmed form is passed in either case.
        String stackTrace = testingMojo.isTrimStackTrace() ? trimmedStackTrace.getNormalTrimmedValue() : throwable.formatStackTrace();
        return StackTraceWriter.init(testingMojo.getClassLoader(), message, trimmedStackTrace.getSmartTrimmedValue(), stackTrace);
    }

    @Override
    public void onSessionOutput(SessionOutputEvent event, @Nullable TestSession session) {
        // Output from outside any session is filed under the discovery session id, which gets its
        // own reporter factory like any other session.
        writeOutput(event, session == null ? DISCOVERY_SESSION_ID : session.getId());
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputEvent event) {
        writeOutput(event, execution.getSessionId());
    }

    private void writeOutput(OutputEvent event, SessionId sessionId) {
        // Anything not sent to standard output is written as standard error.
        boolean isStdOut = event.getDestination() == OutputEvent.Destination.STD_OUT;
        getRunReportListener(sessionId).writeTestOutput(event.getMessage(), isStdOut);
    }

    @Override
    public void onExecutionFinished(TestExecution execution, ExecutionFinishedEvent event) {
        Throwable throwable = event.getResult().getFailure();
        if (throwable != null) {
            // The message names the partition that failed, and the original failure is kept as the
            // cause.
            this.failure = new MojoExecutionException("Failed to execute " + execution.getPartition().getDisplayName(), throwable);
        }
    }

    private RunReportListener getExecutionReportListener(TestExecution execution) {
        return getRunReportListener(execution.getSessionId());
    }

    private RunReportListener getRunReportListener(SessionId sessionId) {
        // computeIfAbsent on the concurrent map creates at most one listener per session, even
        // when events for a session arrive on several threads.
        return reportListeners.computeIfAbsent(sessionId, id -> getReporterFactory(sessionId).createSurefireRunReportListener(surefireVersion));
    }

    private ReporterFactory getReporterFactory(SessionId sessionId) {
        // The session id's integer value serves as the fork number for that factory's reports.
        return reporterFactories.computeIfAbsent(sessionId, id -> createReporterFactory(sessionId.getValue()));
    }

    private ReporterFactory createReporterFactory(@Nullable Integer forkNumber) {
        return ReporterFactory.init(testingMojo.getClassLoader(), startupReportConfiguration, testingMojo.getConsoleLogger(), forkNumber);
    }

    /**
     * The merge must happen before close, so the summary counts tests from every session.
     */
    void finish(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        reporterFactory.mergeFromOtherReporterFactories(reporterFactories.values());
        RunResult summary = reporterFactory.close();
        // When selection chose no tests, the failIfNoTests check below cannot fail the build; a
        // specific test pattern is still checked.
        if (noTestsSelected) {
            testingMojo.setFailIfNoTests(false);
        }
        // Only a run with no completed tests reaches these checks. A TestAccelerationException
        // fails the build first. Next, a specific test pattern fails it unless
        // failIfNoSpecifiedTests is false, with null counting as true. Otherwise the build fails
        // only if failIfNoTests is true, with null counting as false.
        if (summary.getCompletedCount() == 0) {
            if (failure instanceof TestAccelerationException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            }
            if (testingMojo.isSpecificTestSpecified()) {
                if (BooleanUtils.toBooleanDefaultIfNull(testingMojo.getFailIfNoSpecifiedTests(), true)) {
                    throw new MojoFailureException("No tests matching pattern \"" + testingMojo.getSpecificTests() + "\" were executed! "
                        + "(Set -D" + testingMojo.getPluginName() + ".failIfNoSpecifiedTests=false to ignore this error.)");
                }
            } else if (BooleanUtils.toBooleanDefaultIfNull(testingMojo.getFailIfNoTests(), false)) {
                throw new MojoFailureException("No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
            }
        }
        // A failure passed in by the caller takes precedence over the one recorded from execution
        // events.
        testingMojo.handleSummary(summary, failure != null ? failure : this.failure);

        // After the summary is handled, the caller's failure is rethrown: a
        // TestAccelerationException as a build failure and anything else as an execution error. A
        // failure recorded only from execution events is not rethrown here.
        if (failure instanceof TestAccelerationException) {
            throw new MojoFailureException(failure.getMessage(), failure);
        } else if (failure != null) {
            throw new MojoExecutionException(failure.getMessage(), failure);
        }
    }

}
