/*
 * Translates test distribution client events into Surefire-style reporter calls, with one reporter
 * and one reporter factory per session, kept in concurrent maps keyed by session id. Start events
 * are stored by test id so that finish events and parent-chain walks can find a test's info and
 * compute its duration; each entry is removed once its finish has been reported. Only a class with
 * no class among its started ancestors opens a test set, while each TEST item is reported under
 * its nearest enclosing class. onClassSelection starts the root factory's run, and finish() must
 * come last: it merges every session factory into the root, closes it, and turns the run result
 * and any failure into Maven exceptions.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.listener.EventListener;
import com.torronix.enterprise.testdistribution.client.session.Session2;
import com.torronix.enterprise.testdistribution.client.session.TestExecution;
import com.torronix.enterprise.testdistribution.client.executor.event.ExecutionEvent2;
import com.torronix.enterprise.testdistribution.client.model.ClassSelection;
import com.torronix.enterprise.testdistribution.client.model.SessionResult;
import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.BooleanUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.testdistribution.extension.config.ReportEntry;
import com.torronix.maven.testdistribution.extension.config.ReportStackTrace;
import com.torronix.maven.testdistribution.extension.config.Reporter;
import com.torronix.maven.testdistribution.extension.config.ReporterFactory;
import com.torronix.maven.testdistribution.extension.config.RunResult;
import com.torronix.maven.testdistribution.extension.config.StartupReportConfiguration;
import com.torronix.maven.testdistribution.extension.config.TestDistributionConfig;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class SurefireTestDistributionListener extends EventListener {
    private final TestDistributionConfig config;
    private final StartupReportConfiguration startupReportConfiguration;
    private final ReporterFactory rootReporterFactory;
    /**
     * Session factories are created lazily and kept for the whole run, unlike reporters, so that
     * finish() can merge every session's results into the root factory.
     */
    private final ConcurrentMap<SessionId, ReporterFactory> reporterFactories = new ConcurrentHashMap<>();
    /**
     * A session's entry is dropped in onSessionResult, so later output for the same session id
     * gets a new reporter from that session's kept factory.
     */
    private final ConcurrentMap<SessionId, Reporter> reporters = new ConcurrentHashMap<>();
    /**
     * Start events of tests not yet finished; lookupTestInfo dereferences the stored entry, so
     * looking up a test whose start was never seen, or whose entry is already removed, throws
     * NullPointerException.
     */
    private final ConcurrentMap<TestId, TestStarted> startEvents = new ConcurrentHashMap<>();
    /**
     * Holds the last execution failure seen; each new failure replaces the earlier one, and
     * finish() hands it to the summary only when no explicit failure is passed in.
     */
    @Nullable
    private Exception executionException;

    SurefireTestDistributionListener(TestDistributionConfig testingMojo) {
        this.config = testingMojo;
        this.startupReportConfiguration = testingMojo.getStartupReportConfiguration(testingMojo.getConfigChecksum(), true);
        // The root factory gets a null fork number and only collects results; per-session
        // factories get their session's number and are merged into it at the end.
        this.rootReporterFactory = createReporterFactory(null);
    }

    @Override
    public void onClassSelection(ClassSelection event) {
        // Only the root factory is told that the run starts; session factories are made on demand
        // when their first event arrives.
        rootReporterFactory.runStarting();
    }

    @Override
    public void onSessionResult(SessionResult event) {
        // The factory for this session stays in reporterFactories, so its results are still merged
        // in finish().
        this.reporters.remove(event.getSessionId());
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStarted event) {
        // Stored before dispatch so that this test's info is available to its own finish event and
        // to the parent-chain walks of its children.
        this.startEvents.put(event.getTestId(), event);
        switch (event.getTestInfo().getType()) {
            case CLASS:
                // A class opens a set only when no ancestor is a class: for class Outer containing
                // class Inner containing test m, only Outer starts a set, and m is reported with
                // Inner, its nearest class, as the class. Types other than CLASS and TEST are
                // stored but not reported.
                if (isWithoutClass(event.getTestInfo().getParentId())) {
                    startTestSet(execution, event);
                }
                break;
            case TEST:
                startTest(execution, event);
                break;
        }
    }

    private void startTestSet(TestExecution execution, TestStarted event) {
        // A test-set entry carries only the class names and the group, with no method, failure or
        // duration.
        ReportEntry reportEntry = createReportEntry(execution, event.getTestInfo(), null, null, null, null, null);
        getReporter(execution).testSetStarting(reportEntry);
    }

    private void startTest(TestExecution execution, TestStarted event) {
        // Throws NullPointerException when the test's parent chain contains no class.
        TestInfo classInfo = requireClassInfo(event.getTestInfo());
        ReportEntry reportEntry = createReportEntry(execution, classInfo, event.getTestInfo(), null, null, null, null);
        getReporter(execution).testStarting(reportEntry);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinished event) {
        TestInfo testInfo = lookupTestInfo(event.getTestId());
        switch (testInfo.getType()) {
            case CLASS:
                if (isWithoutClass(testInfo.getParentId())) {
                    finishTestSet(execution, event);
                }
                break;
            case TEST:
                finishTest(execution, event);
                break;
        }
        // Removal comes last because finishTestSet and finishTest read this start event again for
        // the test's info and start instant.
        this.startEvents.remove(event.getTestId());
    }

    private void finishTestSet(TestExecution execution, TestFinished event) {
        Reporter reporter = getReporter(execution);
        TestStarted startEvent = startEvents.get(event.getTestId());
        TestInfo testInfo = startEvent.getTestInfo();
        // The duration spans from the stored start instant to the finish instant; a start 1.25 s
        // before the finish gives an elapsed value of 1250 ms.
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());
        TestResult2 testResult = event.getTestResult();
        // A failed class is first reported as a failure or error, then the set is completed, so
        // the failure is counted in that class's set.
        if (testResult.getStatus() == TestResult2.TestStatus.FAILED) {
            ThrowablePlaceholder throwable = testResult.getThrowable();
            ReportEntry failureEntry = createReportEntry(
                execution,
                testInfo,
                null,
                throwable,
                testResult.getTrimmedStackTrace(),
                testResult.getSmartTrimmedStackTrace(),
                duration
            );
            reportFailure(reporter, throwable, failureEntry);
        }
        // The completion entry never carries the throwable, so it gets no report stack trace and
        // an empty message even when the set failed.
        ReportEntry finishEntry = createReportEntry(
            execution,
            testInfo,
            null,
            null,
            testResult.getTrimmedStackTrace(),
            testResult.getSmartTrimmedStackTrace(),
            duration
        );
        reporter.testSetCompleted(finishEntry);
    }

    private void finishTest(TestExecution execution, TestFinished event) {
        Reporter reporter = getReporter(execution);
        TestStarted startEvent = this.startEvents.get(event.getTestId());
        TestInfo methodInfo = startEvent.getTestInfo();
        TestInfo classInfo = requireClassInfo(methodInfo);
        TestResult2 testResult = event.getTestResult();
        ThrowablePlaceholder throwable = testResult.getThrowable();
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());
        ReportEntry reportEntry = createReportEntry(
            execution,
            classInfo,
            methodInfo,
            throwable,
            testResult.getTrimmedStackTrace(),
            testResult.getSmartTrimmedStackTrace(),
            duration
        );
        // NOT_SELECTED is reported like SKIPPED, and ABORTED as an assumption failure; a status
        // not listed here produces no report.
        switch (testResult.getStatus()) {
            case SUCCESSFUL:
                reporter.testSucceeded(reportEntry);
                break;
            case SKIPPED:
            case NOT_SELECTED:
                reporter.testSkipped(reportEntry);
                break;
            case ABORTED:
                reporter.testAssumptionFailure(reportEntry);
                break;
            case FAILED:
                reportFailure(reporter, throwable, reportEntry);
                break;
        }
    }

    private static void reportFailure(Reporter reporter, @Nullable ThrowablePlaceholder throwable, ReportEntry failureEntry) {
        // Assertion errors count as test failures and any other throwable as a test error; a
        // FAILED result without a throwable throws NullPointerException here.
        if (Objects.requireNonNull(throwable).isAssertionError()) {
            reporter.testFailed(failureEntry);
        } else {
            reporter.testError(failureEntry);
        }
    }

    private boolean isWithoutClass(@Nullable TestId testId) {
        // True when there is no parent, or when no ancestor from the parent upward is a class; the
        // parent's start event must still be stored.
        return testId == null || findClassInfo(lookupTestInfo(testId)) == null;
    }

    private TestInfo requireClassInfo(TestInfo test) {
        return Objects.requireNonNull(findClassInfo(test));
    }

    // Walks up the parent chain to the nearest class-level test.
    @Nullable
    private TestInfo findClassInfo(TestInfo test) {
        TestInfo parent = test;
        // Stops at the first CLASS, which may be the starting test itself; returns null when a
        // test without a parent id is reached first.
        while (parent != null && parent.getType() != TestInfo.Type.CLASS) {
            TestId parentId = parent.getParentId();
            parent = parentId == null ? null : lookupTestInfo(parentId);
        }
        return parent;
    }

    private TestInfo lookupTestInfo(TestId testId) {
        return startEvents.get(testId).getTestInfo();
    }

    private ReportEntry createReportEntry(TestExecution execution,
                                            TestInfo classInfo,
                                            @Nullable TestInfo methodInfo,
                                            @Nullable ThrowablePlaceholder throwable,
                                            @Nullable String trimmedStackTrace,
                                            @Nullable String smartTrimmedStackTrace,
                                            @Nullable Duration duration) {
        String className = classInfo.getTechnicalName();
        String classDisplayName = classInfo.getDisplayName();
        // A display name equal to its technical name is passed as null, so only names that differ
        // are reported separately.
        classDisplayName = Objects.equals(className, classDisplayName) ? null : classDisplayName;
        String methodName = methodInfo != null ? methodInfo.getTechnicalName() : null;
        // A technical name such as "shouldAdd()" becomes "shouldAdd", and the method display name
        // is then compared with the stripped name.
        if (methodName != null && methodName.endsWith("()")) {
            methodName = methodName.substring(0, methodName.length() - 2);
        }
        String methodDisplayName = methodInfo != null ? methodInfo.getDisplayName() : null;
        methodDisplayName = Objects.equals(methodName, methodDisplayName) ? null : methodDisplayName;
        // Groups entries by the session id and the name of the executor that ran them.
        String group = String.format("session %s on %s", execution.getSessionId(), execution.getExecutor().getName());
        ReportStackTrace stacktrace = createReportStackTrace(throwable, trimmedStackTrace, smartTrimmedStackTrace);
        // Milliseconds are narrowed to int; a null duration leaves elapsed unset.
        Integer elapsed = duration == null ? null : (int) duration.toMillis();
        // With no throwable the message is empty; a null message value also becomes empty through
        // defaultString.
        String message = throwable == null ? "" : StringUtils.defaultString(throwable.getMessage().getValue());
        return ReportEntry.init(
            config.getClassLoader(),
            className,
            classDisplayName,
            methodName,
            methodDisplayName,
            group,
            stacktrace,
            elapsed,
            message
        );
    }

    @Nullable
    private ReportStackTrace createReportStackTrace(@Nullable ThrowablePlaceholder throwable,
                                                    @Nullable String trimmedStackTrace,
                                                    @Nullable String smartTrimmedStackTrace) {
        if (throwable == null) {
            return null;
        }
        String message = StringUtils.defaultString(throwable.getMessage().getValue());
        // With trimming on, the trimmed trace from the result is used, otherwise the full trace
        // formatted from the throwable; the smart-trimmed trace is passed along either way.
        String stack = config.isTrimStackTrace() ? trimmedStackTrace : throwable.formatStackTrace();
        return ReportStackTrace.init(config.getClassLoader(), message, smartTrimmedStackTrace, stack);
    }

    @Override
    public void onSessionOutput(SessionOutputEvent event, @Nullable Session2 session) {
        // Output not tied to a session goes to the reporter of the discovery session id.
        writeOutput(event, session == null ? SessionId.DISCOVERY_SESSION_ID : session.getSessionId());
    }

    @Override
    public void onTestOutputReported(TestExecution execution, TestOutputReported event) {
        writeOutput(event, execution.getSessionId());
    }

    private void writeOutput(OutputMessage event, SessionId sessionId) {
        // Every destination other than STD_OUT is written as standard error.
        boolean isStdOut = event.getDestination() == OutputMessage.OutputDestination.STD_OUT;
        getReporter(sessionId).writeTestOutput(event.getMessage(), isStdOut);
    }

    @Override
    public void onExecutionEvent(TestExecution execution, ExecutionEvent2 event) {
        Throwable failure = event.getResult().getFailure();
        // Only failing events are recorded; the failure is wrapped with the test's display name
        // for the summary.
        if (failure != null) {
            executionException = new MojoExecutionException("Failed to execute " +
                execution.getTest().getDisplayName(), failure);
        }
    }

    private Reporter getReporter(TestExecution execution) {
        return getReporter(execution.getSessionId());
    }

    private Reporter getReporter(SessionId sessionId) {
        // computeIfAbsent on a ConcurrentHashMap creates at most one reporter per session id, even
        // when events for a session arrive on several threads.
        return reporters.computeIfAbsent(sessionId, key -> getReporterFactory(sessionId).createReporter());
    }

    private ReporterFactory getReporterFactory(SessionId sessionId) {
        // The session id's integer value becomes the fork number of that session's factory.
        return reporterFactories.computeIfAbsent(sessionId, key -> createReporterFactory(sessionId.getValue()));
    }

    private ReporterFactory createReporterFactory(@Nullable Integer forkNumber) {
        return ReporterFactory.init(
            config.getClassLoader(),
            startupReportConfiguration,
            config.getConsoleLogger(),
            forkNumber
        );
    }

    void finish(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        // Merging must happen before close, or the run result would miss the counts from every
        // session.
        this.rootReporterFactory.mergeFromOtherReporterFactories(reporterFactories.values());
        RunResult runResult = rootReporterFactory.close();

        // With zero completed tests: a TestDistributionException becomes a MojoFailureException;
        // otherwise, when specific tests were requested, failIfNoSpecifiedTests defaults to true,
        // and when none were, failIfNoTests defaults to false.
        if (runResult.getCompletedCount() == 0) {
            if (failure instanceof TestDistributionException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            } else if (config.isSpecificTestSpecified()) {
                if (BooleanUtils.toBooleanDefaultIfNull(config.getFailIfNoSpecifiedTests(), true)) {
                    throw new MojoFailureException("No tests matching pattern \"" + config.getSpecificTests() + "\" were executed! (Set -D" + config.getPluginName() + ".failIfNoSpecifiedTests=false to ignore this error.)");
                }
            } else if (BooleanUtils.toBooleanDefaultIfNull(config.getFailIfNoTests(), false)) {
                throw new MojoFailureException("No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
            }
        }

        // An explicit failure takes precedence over the recorded execution exception when the
        // summary is handled.
        config.handleSummary(runResult, failure == null ? executionException : failure);
        // The summary is handled first, then the failure is rethrown: a TestDistributionException
        // as a MojoFailureException, any other exception as a MojoExecutionException.
        if (failure instanceof TestDistributionException) {
            throw new MojoFailureException(failure.getMessage(), failure);
        }
        if (failure != null) {
            throw new MojoExecutionException(failure.getMessage(), failure);
        }
    }

}
