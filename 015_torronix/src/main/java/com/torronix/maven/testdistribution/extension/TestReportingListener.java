/*
 * Turns test acceleration events into Surefire-style reporting, so console output, reports and the
 * final verdict look like a regular test goal run. Each session gets its own reporter factory and
 * TestReporter, created on first use. A main factory covers the run start and the final summary.
 * Start events are kept by test id so that finish events and parent lookups can recover each
 * test's TestInfo and start time. Only classes with no enclosing class open and close a test set;
 * methods are reported against their nearest class ancestor. endRun merges the session factories
 * into the main one, closes it, and turns the summary, any recorded execution error and the
 * supplied failure into Maven exceptions.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.api.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.session.TestExecution;
import com.torronix.enterprise.testacceleration.client.session.TestSession;
import com.torronix.enterprise.testacceleration.client.execution.SelectedClassesEvent;
import com.torronix.enterprise.testacceleration.client.execution.SessionStatusEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionErrorEvent;
import com.torronix.enterprise.testacceleration.client.listener.NoOpEventListener;
import com.torronix.enterprise.testacceleration.client.selection.SelectionCompletedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.Output;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFailure2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TrimmedStackTrace;
import com.torronix.enterprise.version.buildagentversions.maven.SurefireVersion;
import com.torronix.maven.common.surefire.reporting.FailureDetails;
import com.torronix.maven.common.surefire.reporting.ReportEntryFactory;
import com.torronix.maven.common.surefire.reporting.ReportSummary;
import com.torronix.maven.common.surefire.reporting.ReporterFactory;
import com.torronix.maven.common.surefire.reporting.StartupReportConfiguration;
import com.torronix.maven.common.surefire.reporting.TestReporter;
import com.torronix.maven.common.surefire.reporting.TestingMojo;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.BooleanUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class TestReportingListener extends NoOpEventListener {

    private final boolean testDistributionEnabled;
    private final TestingMojo testingMojo;
    private final SurefireVersion surefireVersion;
    private final StartupReportConfiguration startupReportConfiguration;
    private final ReporterFactory mainReporterFactory;
    private final ReportEntryFactory entryFactory;

    /**
     * One factory per session, keyed by session id; endRun merges all of them into
     * mainReporterFactory.
     */
    private final ConcurrentMap<SessionId, ReporterFactory> forkReporterFactories = new ConcurrentHashMap<>();
    /**
     * Entries are dropped when a session's execution finishes. Later output for that session then
     * gets a new reporter from the same cached factory.
     */
    private final ConcurrentMap<SessionId, TestReporter> sessionReporters = new ConcurrentHashMap<>();
    /**
     * Holds start events from test start until test finish. Reporting a test needs the start
     * events of its ancestors to still be here, because lookupTestInfo dereferences the map entry
     * without a null check.
     */
    private final ConcurrentMap<TestId, TestExecutionStarted> testEvents = new ConcurrentHashMap<>();

    /**
     * Set by onExecutionError, with the last error winning; endRun passes it on only when no
     * failure is supplied.
     */
    @Nullable
    private Exception executionFailure;
    /**
     * When true, endRun switches off failIfNoTests before checking for an empty run.
     */
    private boolean discoveredNoTests;

    TestReportingListener(boolean testDistributionEnabled, TestingMojo testingMojo, SurefireVersion surefireVersion) {
        this.testDistributionEnabled = testDistributionEnabled;
        this.testingMojo = testingMojo;
        this.surefireVersion = surefireVersion;
        // Computed once and shared by the main factory and every per-session factory.
        this.startupReportConfiguration = testingMojo.getStartupReportConfiguration(testingMojo.getConfigChecksum(), true);
        // The main factory has no fork number; the session factories use the session id value
        // instead.
        this.mainReporterFactory = createForkReporter(null);
        this.entryFactory = ReportEntryFactory.from(surefireVersion, testingMojo.getClassLoader());
    }

    @Override
    public void onRunStarting(SelectedClassesEvent event) {
        mainReporterFactory.runStarting();
    }

    @Override
    public void onSelectionCompleted(SelectionCompletedEvent event) {
        // True only when a selection result exists and reports zero tests; each selection event
        // overwrites the flag.
        discoveredNoTests = event.getResult() != null && event.getResult().getTestCount() == 0;
    }

    @Override
    public void onExecutionFinished(SessionStatusEvent event) {
        sessionReporters.remove(event.getSessionId());
    }

    @Override
    public void onTestStarting(TestExecution suite, TestExecutionStarted event) {
        // Stored before reporting, so this test's own lookups, and later lookups from its
        // children, can find it.
        testEvents.put(event.getTestId(), event);
        // Types other than CLASS and TEST are only recorded, not reported.
        switch (event.getTestInfo().getType()) {
            case CLASS:
                // A class nested inside another class does not open its own test set. For Outer >
                // Inner, only Outer calls testSetStarting, while Inner's methods are still
                // reported with Inner as their class.
                if (isOutsideClass(event.getTestInfo().getParentId())) {
                    reportClassStarting(suite, event);
                }
                break;
            case TEST:
                reportMethodStarting(suite, event);
                break;
        }
    }

    private void reportClassStarting(TestExecution suite, TestExecutionStarted event) {
        Object entry = createEntry(suite, event.getTestInfo(), null, null, TrimmedStackTrace.NONE, null);
        TestReporter reporter = reporterFor(suite);
        reporter.testSetStarting(entry);
    }

    private void reportMethodStarting(TestExecution suite, TestExecutionStarted event) {
        Object entry = createEntry(
            suite,
            requireEnclosingClass(event.getTestInfo()),
            event.getTestInfo(),
            null,
            TrimmedStackTrace.NONE,
            null
        );
        TestReporter reporter = reporterFor(suite);
        reporter.testStarting(entry);
    }

    @Override
    public void onTestFinished(TestExecution suite, TestExecutionFinished event) {
        // Looked up before the entry is removed at the end of this method; the report methods
        // below read the same entry.
        TestInfo test = lookupTestInfo(event.getTestId());
        switch (test.getType()) {
            case CLASS:
                if (isOutsideClass(test.getParentId())) {
                    reportClassFinished(suite, event);
                }
                break;
            case TEST:
                reportMethodFinished(suite, event);
                break;
        }
        testEvents.remove(event.getTestId());
    }

    private void reportClassFinished(TestExecution suite, TestExecutionFinished event) {
        TestReporter reporter = reporterFor(suite);
        TestExecutionStarted startEvent = testEvents.get(event.getTestId());
        TestInfo testInfo = startEvent.getTestInfo();

        // Elapsed time between the recorded start event and this finish event.
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());

        TestResult2 testResult = event.getTestResult();

        // A failure at class level, outside any method, is reported as its own failure entry
        // before the test set is closed.
        if (testResult.getStatus() == TestResult2.Status.FAILED) {
            TestFailure2 throwable = testResult.getThrowable();
            reportFailure(
                reporter,
                throwable,
                createEntry(suite, testInfo, null, throwable, trimmedStackTraceOf(testResult), duration)
            );
        }

        // The completion entry carries only the duration, never the failure.
        Object entry = createEntry(suite, testInfo, null, null, TrimmedStackTrace.NONE, duration);
        reporter.testSetCompleted(entry);
    }

    private void reportMethodFinished(TestExecution suite, TestExecutionFinished event) {
        TestReporter reporter = reporterFor(suite);
        TestExecutionStarted startEvent = testEvents.get(event.getTestId());
        TestInfo testInfo = startEvent.getTestInfo();
        TestInfo classInfo = requireEnclosingClass(testInfo);
        TestResult2 testResult = event.getTestResult();
        TestFailure2 throwable = testResult.getThrowable();
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());

        Object entry = createEntry(suite, classInfo, testInfo, throwable, trimmedStackTraceOf(testResult), duration);

        // ABORTED maps to Surefire's assumption failure; FAILED is split further into failure or
        // error by reportFailure.
        switch (testResult.getStatus()) {
            case SUCCESSFUL:
                reporter.testSucceeded(entry);
                break;
            case SKIPPED:
                reporter.testSkipped(entry);
                break;
            case ABORTED:
                reporter.testAssumptionFailure(entry);
                break;
            case FAILED:
                reportFailure(reporter, throwable, entry);
                break;
        }
    }

    private static void reportFailure(TestReporter reporter, @Nullable TestFailure2 throwable, Object failureEntry) {
        // A FAILED result must carry a throwable. Assertion errors count as test failures, and
        // anything else counts as an error.
        if (Objects.requireNonNull(throwable).isAssertionError()) {
            reporter.testFailed(failureEntry);
        } else {
            reporter.testError(failureEntry);
        }
    }

    private boolean isOutsideClass(@Nullable TestId testId) {
        // True for a root test (no parent id), or when no CLASS node appears anywhere up the
        // parent chain.
        return testId == null || findClassAncestor(lookupTestInfo(testId)) == null;
    }

    private TestInfo requireEnclosingClass(TestInfo test) {
        return Objects.requireNonNull(findClassAncestor(test));
    }

    // Walks up the parent chain until a CLASS node is found, or returns null if there is none.
    @Nullable
    private TestInfo findClassAncestor(@Nullable TestInfo test) {
        // The walk starts at the test itself, so passing a CLASS returns that same node. For a
        // method, it returns the closest enclosing class.
        TestInfo current = test;
        while (current != null && current.getType() != TestInfo.TestType2.CLASS) {
            TestId parentId = current.getParentId();
            current = parentId == null ? null : lookupTestInfo(parentId);
        }
        return current;
    }

    private TestInfo lookupTestInfo(TestId testId) {
        return testEvents.get(testId).getTestInfo();
    }

    private static TrimmedStackTrace trimmedStackTraceOf(TestResult2 testResult) {
        // No failure gives TrimmedStackTrace.NONE, which the start entries also use.
        return Optional.ofNullable(testResult.getFailure())
            .map(TestFailure::getTrimmedStackTrace)
            .orElse(TrimmedStackTrace.NONE);
    }

    private Object createEntry(
        TestExecution suite,
        TestInfo classInfo,
        @Nullable TestInfo methodInfo,
        @Nullable TestFailure2 throwable,
        TrimmedStackTrace trimmedStackTrace,
        @Nullable Duration duration
    ) {
        // The session and agent name are added only when test distribution is on; for
        // selection-only runs the description is null.
        String sessionDescription = testDistributionEnabled
            ? String.format("session %s on %s", suite.getSessionId(), suite.getAgent().getName())
            : null;

        // Null when there is no throwable, so start and success entries carry no failure details.
        FailureDetails failureDetails = buildFailureDetails(throwable, trimmedStackTrace);

        Integer durationMillis = duration == null ? null : (int) duration.toMillis();

        // With no throwable the message is an empty string, and a null message value also becomes
        // an empty string.
        String message = throwable == null ? "" : StringUtils.defaultString(throwable.getMessage().getValue());
        return entryFactory.createEntry(classInfo, methodInfo, sessionDescription, failureDetails, durationMillis, message);
    }

    @Nullable
    private FailureDetails buildFailureDetails(@Nullable TestFailure2 throwable, TrimmedStackTrace trimmedStackTrace) {
        if (throwable == null) {
            return null;
        } else {
            String message = StringUtils.defaultString(throwable.getMessage().getValue());
            // The trimStackTrace setting decides between the normally trimmed trace and the fully
            // formatted trace; the smart-trimmed trace is always passed as well.
            String stackTrace =
                testingMojo.isTrimStackTrace() ? trimmedStackTrace.getNormalTrimmedValue() : throwable.formatStackTrace();
            return FailureDetails.init(
                testingMojo.getClassLoader(),
                message,
                trimmedStackTrace.getSmartTrimmedValue(),
                stackTrace
            );
        }
    }

    @Override
    public void onTestOutput(JvmOutput event, @Nullable TestSession session) {
        // Output that arrives outside any session, such as during discovery, goes to the reporter
        // for DISCOVERY_SESSION_ID.
        SessionId sessionId = session == null ? SessionId.DISCOVERY_SESSION_ID : session.getId();
        writeOutput(event, sessionId);
    }

    @Override
    public void onOutputMessage(TestExecution suite, TestFinishedEvent2 event) {
        writeOutput(event, suite.getSessionId());
    }

    private void writeOutput(Output event, SessionId sessionId) {
        // Any destination other than STD_OUT is written as stderr output.
        boolean toStdOut = event.getDestination() == Output.Destination.STD_OUT;
        reporterForSession(sessionId).writeTestOutput(event.getMessage(), toStdOut);
    }

    @Override
    public void onExecutionError(TestExecution suite, ExecutionErrorEvent event) {
        Throwable e = event.getResult().getFailure();
        // Only events with a failure are recorded, wrapped with the partition's display name.
        if (e != null) {
            executionFailure = new MojoExecutionException("Failed to execute " + suite.getPartition().getDisplayName(), e);
        }
    }

    private TestReporter reporterFor(TestExecution suite) {
        return reporterForSession(suite.getSessionId());
    }

    private TestReporter reporterForSession(SessionId sessionId) {
        // computeIfAbsent on the concurrent map creates at most one reporter per session id, even
        // when events arrive from several threads.
        return sessionReporters.computeIfAbsent(
            sessionId,
            i -> forkReporterFor(sessionId).createSurefireRunReportListener(surefireVersion)
        );
    }

    private ReporterFactory forkReporterFor(SessionId sessionId) {
        return forkReporterFactories.computeIfAbsent(
            sessionId,
            i -> createForkReporter(sessionId.getValue())
        );
    }

    /**
     * A null forkNumber is used for the main factory; session factories pass the session id value.
     */
    private ReporterFactory createForkReporter(@Nullable Integer forkNumber) {
        return ReporterFactory.init(
            testingMojo.getClassLoader(),
            startupReportConfiguration,
            testingMojo.getConsoleLogger(),
            forkNumber
        );
    }

    void endRun(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        // Merging before close makes the summary count results from every session, not just the
        // main factory.
        mainReporterFactory.mergeFromOtherReporterFactories(forkReporterFactories.values());
        ReportSummary summary = mainReporterFactory.close();
        if (discoveredNoTests) {
            testingMojo.setFailIfNoTests(false);
        }

        // An empty run fails here. A TestAccelerationException is rethrown as a failure. A
        // specific test filter fails unless failIfNoSpecifiedTests is false (unset means true).
        // Without a filter, the run fails only when failIfNoTests is true (unset means false).
        if (summary.getCompletedCount() == 0) {
            if (failure instanceof TestAccelerationException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            }
            if (testingMojo.isSpecificTestSpecified()) {
                if (BooleanUtils.toBooleanDefaultIfNull(testingMojo.getFailIfNoSpecifiedTests(), true)) {
                    throw new MojoFailureException("No tests matching pattern \"" + testingMojo.getSpecificTests() + "\" were executed! (Set -D" + testingMojo.getPluginName() + ".failIfNoSpecifiedTests=false to ignore this error.)");
                }
            } else if (BooleanUtils.toBooleanDefaultIfNull(testingMojo.getFailIfNoTests(), false)) {
                throw new MojoFailureException("No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
            }
        }

        // The supplied failure takes precedence over an error recorded during execution.
        testingMojo.handleSummary(summary, failure != null ? failure : executionFailure);

        // Even after the summary is handled, a TestAccelerationException becomes a
        // MojoFailureException and any other failure becomes a MojoExecutionException.
        if (failure instanceof TestAccelerationException) {
            throw new MojoFailureException(failure.getMessage(), failure);
        }

        if (failure != null) {
            throw new MojoExecutionException(failure.getMessage(), failure);
        }
    }

}
