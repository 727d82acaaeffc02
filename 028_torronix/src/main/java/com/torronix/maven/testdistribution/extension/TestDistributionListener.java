/*
 * Feeds test acceleration callbacks into Surefire-style reporting for a Maven testing mojo. Each
 * session gets its own ReporterFactory, numbered by session id, and a SurefireReportListener built
 * from it. A main factory with no fork number starts the run on discovery, and in onRunFinished it
 * merges the session factories and closes to yield the summary. Start messages are kept per TestId
 * so that finish handling can recover test info, ancestry and durations. Only outermost classes
 * open and close test sets, and only TEST nodes report individual results. onRunFinished comes
 * last and decides which Maven exception, if any, ends the build.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.discovery.DiscoveryStartedEvent;
import com.torronix.enterprise.testacceleration.client.discovery.SessionClosedEvent;
import com.torronix.enterprise.testacceleration.client.errors.TestAccelerationException;
import com.torronix.enterprise.testacceleration.client.listener.DefaultEventListener;
import com.torronix.enterprise.testacceleration.client.d.results.TestPartitionOutcome;
import com.torronix.enterprise.testacceleration.client.sessions.TestExecution;
import com.torronix.enterprise.testacceleration.client.sessions.TestSession;
import com.torronix.enterprise.testacceleration.client.selection.SelectionFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutorMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailureMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TrimmedStackTrace;
import com.torronix.enterprise.version.SurefireVersion;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.BooleanUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.testdistribution.extension.report.CategorizedReportEntryFactory;
import com.torronix.maven.testdistribution.extension.report.FailureDetail;
import com.torronix.maven.testdistribution.extension.report.ReportSummary;
import com.torronix.maven.testdistribution.extension.report.ReporterFactory;
import com.torronix.maven.testdistribution.extension.report.StartupReportConfiguration;
import com.torronix.maven.testdistribution.extension.report.SurefireReportListener;
import com.torronix.maven.testdistribution.extension.report.TestingMojo;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class TestDistributionListener extends DefaultEventListener {
    private final boolean testDistributionEnabled;
    private final TestingMojo testingMojo;
    private final SurefireVersion surefireVersion;
    private final StartupReportConfiguration startupReportConfig;
    private final ReporterFactory reporterFactory;
    private final CategorizedReportEntryFactory entryFactory;

    /**
     * Factories live for the whole run so their results can be merged at the end, while the
     * listeners below are dropped when their session closes.
     */
    private final ConcurrentMap<SessionId, ReporterFactory> reporterFactories = new ConcurrentHashMap<>();
    private final ConcurrentMap<SessionId, SurefireReportListener> reporters = new ConcurrentHashMap<>();
    /**
     * Start message of each test still running. Finish handling and every ancestry walk need the
     * entry, and it is removed only after the test's finish is handled.
     */
    private final ConcurrentMap<TestId, TestStartedMessage> startedTests = new ConcurrentHashMap<>();

    @Nullable
    private Exception executionFailure;
    /**
     * True only when the latest selection result exists and selected zero tests. A failed
     * selection has no result and sets it to false.
     */
    private boolean noTests;

    TestDistributionListener(boolean testDistributionEnabled, TestingMojo testingMojo, SurefireVersion surefireVersion) {
        this.testDistributionEnabled = testDistributionEnabled;
        this.testingMojo = testingMojo;
        this.surefireVersion = surefireVersion;
        // Shared by the main factory and every session factory.
        this.startupReportConfig = testingMojo.getStartupReportConfiguration(testingMojo.getConfigChecksum(), true);
        this.reporterFactory = createFactory(null);
        this.entryFactory = CategorizedReportEntryFactory.from(surefireVersion, testingMojo.getClassLoader());
    }

    @Override
    public void onDiscoveryEvent(DiscoveryStartedEvent event) {
        reporterFactory.runStarting();
    }

    @Override
    public void onTestSelectionFinished(SelectionFinishedEvent event) {
        this.noTests = event.getResult() != null && event.getResult().getSelectedTestCount() == 0;
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        // Only the listener is dropped. The session's factory stays for the final merge, and later
        // output for the session would build a new listener from it.
        reporters.remove(event.getSessionId());
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedMessage event) {
        // Stored first so that the ancestry walks below, and later events, can read this test.
        startedTests.put(event.getTestId(), event);
        switch (event.getTestInfo().getType()) {
            case CLASS:
                // The parent id is checked rather than the class itself, because
                // findEnclosingClass counts its starting node. A nested class, whose parent chain
                // reaches another class, therefore opens no test set of its own.
                if (hasNoClass(event.getTestInfo().getParentId())) {
                    startTestSet(execution, event);
                }
                break;
            case TEST:
                startTest(execution, event);
                break;
            // Other node types produce no report entries.
            default:
                break;
        }
    }

    private void startTestSet(TestExecution execution, TestStartedMessage event) {
        Object entry = createEntry(execution, event.getTestInfo(), null, null, TrimmedStackTrace.NONE, null);
        reporterFor(execution).testSetStarting(entry);
    }

    private void startTest(TestExecution execution, TestStartedMessage event) {
        // A TEST must have a CLASS among its started ancestors, otherwise enclosingClassOf throws.
        Object entry = createEntry(execution, enclosingClassOf(event.getTestInfo()), event.getTestInfo(), null, TrimmedStackTrace.NONE, null);
        reporterFor(execution).testStarting(entry);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedMessage event) {
        // Read before the entry is removed at the end, because the finish helpers also look up
        // this start message.
        TestInfo testInfo = testInfoOf(event.getTestId());
        switch (testInfo.getType()) {
            case CLASS:
                if (hasNoClass(testInfo.getParentId())) {
                    finishTestSet(execution, event);
                }
                break;
            case TEST:
                finishTest(execution, event);
                break;
            default:
                break;
        }
        startedTests.remove(event.getTestId());
    }

    private void finishTestSet(TestExecution execution, TestFinishedMessage event) {
        SurefireReportListener reporter = reporterFor(execution);
        TestStartedMessage testStart = startedTests.get(event.getTestId());
        TestInfo testInfo = testStart.getTestInfo();
        Duration duration = Duration.between(testStart.getInstant(), event.getInstant());
        TestOutcome testResult = event.getTestResult();
        // A failed class is first reported as a failure or an error on the set itself, with no
        // test, and then the set is completed with no failure attached.
        if (testResult.getStatus() == TestOutcome.Status.FAILED) {
            FailureMessage throwable = testResult.getThrowable();
            Object entry = createEntry(execution, testInfo, null, throwable, trimmedStackTraceOf(testResult), duration);
            reportFailureEntry(reporter, throwable, entry);
        }
        reporter.testSetCompleted(createEntry(execution, testInfo, null, null, TrimmedStackTrace.NONE, duration));
    }


    private void finishTest(TestExecution execution, TestFinishedMessage event) {
        SurefireReportListener reporter = reporterFor(execution);
        TestStartedMessage startMessage = startedTests.get(event.getTestId());
        TestInfo testInfo = startMessage.getTestInfo();
        TestInfo testSet = enclosingClassOf(testInfo);
        TestOutcome testResult = event.getTestResult();
        FailureMessage throwable = testResult.getThrowable();
        Duration duration = Duration.between(startMessage.getInstant(), event.getInstant());
        Object entry = createEntry(execution, testSet, testInfo, throwable, trimmedStackTraceOf(testResult), duration);
        switch (testResult.getStatus()) {
            case SUCCESSFUL:
                reporter.testSucceeded(entry);
                break;
            case SKIPPED:
                reporter.testSkipped(entry);
                break;
            // ABORTED is reported as an assumption failure.
            case ABORTED:
                reporter.testAssumptionFailure(entry);
                break;
            case FAILED:
                reportFailureEntry(reporter, throwable, entry);
                break;
            default:
                break;
        }
    }

    private static void reportFailureEntry(SurefireReportListener reporter, @Nullable FailureMessage throwable, Object entry) {
        // A failure must carry a throwable. Assertion errors count as test failures and anything
        // else counts as an error.
        if (Objects.requireNonNull(throwable).isAssertionError()) {
            reporter.testFailed(entry);
        } else {
            reporter.testError(entry);
        }
    }

    private boolean hasNoClass(@Nullable TestId testId) {
        // A null id means a root, which has no enclosing class.
        return testId == null || findEnclosingClass(testInfoOf(testId)) == null;
    }

    private TestInfo enclosingClassOf(TestInfo test) {
        return Objects.requireNonNull(findEnclosingClass(test));
    }

    @Nullable
    private TestInfo findEnclosingClass(TestInfo test) {
        // Walks parents through startedTests, starting at the node itself. Each ancestor must
        // still be present, and reaching a root without finding a CLASS yields null.
        while (test != null && test.getType() != TestInfo.Type.CLASS) {
            TestId parentId = test.getParentId();
            test = parentId == null ? null : testInfoOf(parentId);
        }
        return test;
    }

    private TestInfo testInfoOf(TestId testId) {
        return startedTests.get(testId).getTestInfo();
    }

    private static TrimmedStackTrace trimmedStackTraceOf(TestOutcome testResult) {
        // NONE when the outcome has no failure info.
        return Optional.ofNullable(testResult.getFailure())
            .map(FailureInfo::getTrimmedStackTrace)
            .orElse(TrimmedStackTrace.NONE);
    }

    private Object createEntry(
        TestExecution execution,
        TestInfo testSet,
        @Nullable TestInfo test,
        @Nullable FailureMessage throwable,
        TrimmedStackTrace trimmedStackTrace,
        @Nullable Duration duration
    ) {
        // With distribution on, each entry names its fork: session 3 on agent a gives "session 3
        // on a". Without distribution the fork is null.
        String fork = testDistributionEnabled ? String.format("session %s on %s", execution.getSessionId(), execution.getAgent().getName()) : null;
        FailureDetail failureDetail = createFailureDetail(throwable, trimmedStackTrace);
        // Null for starting entries. Otherwise the duration is in milliseconds narrowed to int,
        // which wraps past Integer.MAX_VALUE ms, about 24.8 days.
        Integer elapsed = duration == null ? null : (int) duration.toMillis();
        // Always a string, never null. It is empty when there is no throwable and when the
        // throwable's message is null.
        String message = throwable == null ? "" : StringUtils.defaultString(throwable.getMessage().getValue());
        return entryFactory.createEntry(testSet, test, fork, failureDetail, elapsed, message);
    }

    @Nullable
    private FailureDetail createFailureDetail(@Nullable FailureMessage throwable, TrimmedStackTrace smartTrimmed) {
        if (throwable == null) {
            return null;
        }
        String message = StringUtils.defaultString(throwable.getMessage().getValue());
        // trimStackTrace chooses the normally trimmed trace over the full formatted one, and the
        // smart-trimmed value is passed either way.
        String stacktrace = this.testingMojo.isTrimStackTrace() ? smartTrimmed.getNormalTrimmedValue() : throwable.formatStackTrace();
        return FailureDetail.init(testingMojo.getClassLoader(), message, smartTrimmed.getSmartTrimmedValue(), stacktrace);
    }

    @Override
    public void onMessage(ExecutorMessage event, @Nullable TestSession session) {
        // Messages outside any session go to the discovery session's reporter.
        SessionId sessionId = session == null ? SessionId.DISCOVERY_SESSION_ID : session.getId();
        writeOutput(event, sessionId);
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputMessage event) {
        writeOutput(event, execution.getSessionId());
    }

    private void writeOutput(OutputMessage event, SessionId sessionId) {
        // Anything that is not STD_OUT is written as error output.
        boolean isStdOut = event.getDestination() == OutputMessage.Destination.STD_OUT;
        reporterForSession(sessionId).writeTestOutput(event.getMessage(), isStdOut);
    }

    @Override
    public void onPartitionOutcome(TestExecution execution, TestPartitionOutcome event) {
        Throwable failure = event.getResult().getFailure();
        if (failure == null) {
            return;
        }
        // Each failed partition replaces the previous one, so only the last is kept.
        executionFailure = new MojoExecutionException("Failed to execute " + execution.getPartition().getDisplayName(), failure);
    }

    private SurefireReportListener reporterFor(TestExecution execution) {
        return reporterForSession(execution.getSessionId());
    }

    private SurefireReportListener reporterForSession(SessionId sessionId) {
        // Creates the listener for a session on first use, and the session's factory on first use
        // too, with the session id value as the fork number.
        return reporters.computeIfAbsent(sessionId, key -> factoryForSession(sessionId).createSurefireRunReportListener(surefireVersion));
    }

    private ReporterFactory factoryForSession(SessionId sessionId) {
        return reporterFactories.computeIfAbsent(sessionId, key -> createFactory(sessionId.getValue()));
    }

    private ReporterFactory createFactory(@Nullable Integer forkNumber) {
        return ReporterFactory.init(testingMojo.getClassLoader(), startupReportConfig, testingMojo.getConsoleLogger(), forkNumber);
    }

    void onRunFinished(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        // Session factories are merged into the main one before it closes, so the summary covers
        // every session, closed ones included.
        reporterFactory.mergeFromOtherReporterFactories(reporterFactories.values());
        ReportSummary summary = reporterFactory.close();
        // Done before the zero-completed checks below, which read getFailIfNoTests.
        if (this.noTests) {
            this.testingMojo.setFailIfNoTests(false);
        }
        // When no test completed, an acceleration failure is rethrown as MojoFailureException
        // before the summary is handled. Otherwise failIfNoSpecifiedTests defaults to true when
        // specific tests were requested, and failIfNoTests defaults to false when none were.
        if (summary.getCompletedCount() == 0) {
            if (failure instanceof TestAccelerationException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            }
            if (testingMojo.isSpecificTestSpecified()) {
                if (BooleanUtils.toBooleanDefaultIfNull(testingMojo.getFailIfNoSpecifiedTests(), true)) {
                    throw new MojoFailureException(
                        "No tests matching pattern \"" + testingMojo.getSpecificTests() + "\" were executed! (Set -D" + testingMojo.getPluginName() + ".failIfNoSpecifiedTests=false to ignore this error.)"
                    );
                }
            } else if (BooleanUtils.toBooleanDefaultIfNull(testingMojo.getFailIfNoTests(), false/*defaultValue*/)) {
                throw new MojoFailureException(
                    "No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
            }
        }
        // The run's own failure takes precedence over a stored partition failure.
        testingMojo.handleSummary(summary, failure == null ? executionFailure : failure);

        // After the summary is handled, an acceleration failure becomes MojoFailureException and
        // any other failure becomes MojoExecutionException.
        if (failure instanceof TestAccelerationException) {
            throw new MojoFailureException(failure.getMessage(), failure);
        }
        if (failure != null) {
            throw new MojoExecutionException(failure.getMessage(), failure);
        }
    }
}
