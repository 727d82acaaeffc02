/*
 * Feeds distributed test execution events into reporter objects so results are written as
 * per-session test sets. Each start event is stored by test id until its finish arrives. That lets
 * finish handlers compute durations and walk parent ids to find the enclosing class. One reporter
 * factory and one reporter per session id are created lazily. The main factory starts the run when
 * discovery begins. `finishRun` must be called after all events: it merges the session factories
 * into the main one, closes it, reports the summary and converts failures into Mojo exceptions.
 */
package com.torronix.maven.testdistribution.extension;

import static com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent.Destination.STD_OUT;
import static com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo.Type.CLASS;
import static com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult.Status.FAILED;
import static com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils.defaultString;
import static java.lang.String.format;
import static java.util.Objects.requireNonNull;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.enterprise.testdistribution.client.execution.PartitionExecution;
import com.torronix.enterprise.testdistribution.client.execution.Session;
import com.torronix.enterprise.testdistribution.client.execution.SessionId;
import com.torronix.enterprise.testdistribution.client.executor.event.PartitionFinishedEvent;
import com.torronix.enterprise.testdistribution.client.lifecycle.SessionClosedEvent;
import com.torronix.enterprise.testdistribution.client.lifecycle.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListenerAdapter;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LauncherOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SerializedThrowable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestResult;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;
import com.torronix.maven.testdistribution.extension.surefire.ReportEntry;
import com.torronix.maven.testdistribution.extension.surefire.ReporterFactory;
import com.torronix.maven.testdistribution.extension.surefire.RunResult;
import com.torronix.maven.testdistribution.extension.surefire.StackTraceEntry;
import com.torronix.maven.testdistribution.extension.surefire.StartupReportConfig;
import com.torronix.maven.testdistribution.extension.surefire.TestReporter;
import com.torronix.maven.testdistribution.extension.surefire.TestingMojo;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class ReportingTestListener extends TestDistributionListenerAdapter {

    /**
     * Launcher output that arrives without a session is written under this id, which gets its own
     * lazily created reporter and factory.
     */
    private static final SessionId defaultSessionId = SessionId.of(0);

    private final TestingMojo mojo;
    private final StartupReportConfig startupReportConfig;
    private final ReporterFactory mainReporterFactory;
    /**
     * Factories stay here until `finishRun` merges them. Reporters in the next map are dropped
     * when their session closes, but the factory remains so its results still count.
     */
    private final ConcurrentMap<SessionId, ReporterFactory> reporterFactories = new ConcurrentHashMap<>();
    private final ConcurrentMap<SessionId, TestReporter> reportersBySession = new ConcurrentHashMap<>();

    /**
     * Holds the start event of each test or container that has started and not yet finished.
     * Parent lookups read `TestInfo` from here, so an ancestor must still be present while its
     * descendants are handled.
     */
    private final ConcurrentMap<TestId, TestStartedEvent> startEventsByTestId = new ConcurrentHashMap<>();

    /**
     * Set from any partition that finished with a failure; a later failing partition overwrites an
     * earlier one. Used only when `finishRun` receives no failure of its own.
     */
    @Nullable
    private Exception executionFailure;

    ReportingTestListener(TestingMojo testingMojo) {
        mojo = testingMojo;
        startupReportConfig = testingMojo.getStartupReportConfiguration(testingMojo.getConfigChecksum(), true);
        // The main factory gets a null fork number, while session factories use the session id
        // value.
        mainReporterFactory = createReporterFactory((Integer) null);
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        mainReporterFactory.runStarting();
    }

    @Override
    public void onSessionClosed(SessionClosedEvent event) {
        // Only the reporter is dropped. Later output for the same id would create a new reporter
        // from the retained factory.
        reportersBySession.remove(event.getSessionId());
    }

    @Override
    public void onTestExecutionStarted(PartitionExecution execution, TestStartedEvent event) {
        startEventsByTestId.put(event.getTestId(), event);

        // A class with any class among its ancestors is not reported as its own test set. Tests
        // inside it are reported under their nearest class, which is that nested class. Types
        // other than CLASS and TEST are only recorded.
        switch (event.getTestInfo().getType()) {
            case CLASS:
                if (hasNoEnclosingClass(event.getTestInfo().getParentId())) {
                    onClassStarted(execution, event);
                }
                break;
            case TEST:
                onTestStarted(execution, event);
        }
    }

    private void onClassStarted(PartitionExecution execution, TestStartedEvent event) {
        // A test-set start entry has no method, failure, stack text or duration.
        ReportEntry reportEntry = buildReportEntry(execution, event.getTestInfo(), null, null, null, null, null);
        reporterFor(execution).testSetStarting(reportEntry);
    }

    private void onTestStarted(PartitionExecution execution, TestStartedEvent event) {
        TestInfo testInfo = event.getTestInfo();

        TestInfo classInfo = requireClassInfo(testInfo);
        ReportEntry reportEntry = buildReportEntry(execution, classInfo, testInfo, null, null, null, null);
        reporterFor(execution).testStarting(reportEntry);
    }

    @Override
    public void onTestExecutionFinished(PartitionExecution execution, TestFinishedEvent event) {
        // The lookup must come before the removal at the end, because both finish handlers read
        // the stored start event.
        TestInfo testInfo = lookupTestInfo(event.getTestId());

        switch (testInfo.getType()) {
            case CLASS:
                if (hasNoEnclosingClass(testInfo.getParentId())) {
                    onClassFinished(execution, event);
                }
                break;
            case TEST:
                onTestFinished(execution, event);
                break;
        }

        startEventsByTestId.remove(event.getTestId());
    }

    private void onClassFinished(PartitionExecution execution, TestFinishedEvent event) {
        TestReporter reporter = reporterFor(execution);

        TestStartedEvent startEvent = startEventsByTestId.get(event.getTestId());
        TestInfo testInfo = startEvent.getTestInfo();
        // Elapsed time is the span between the start and finish events' instants. For example,
        // 12:00:00.100 to 12:00:00.350 gives 250 ms.
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());

        TestResult testResult = event.getTestResult();
        // A failure at class level is reported as a failed or errored entry for the class itself.
        // The test set is then completed in any case, with an entry that carries the stack texts
        // but no throwable.
        if (testResult.getStatus() == FAILED) {
            @Nullable SerializedThrowable throwable = testResult.getThrowable();
            ReportEntry failureEntry = buildReportEntry(execution, testInfo, null, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
            reportFailure(reporter, throwable, failureEntry);
        }

        ReportEntry finishEntry = buildReportEntry(execution, testInfo, null, null, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
        reporter.testSetCompleted(finishEntry);
    }

    private void onTestFinished(PartitionExecution execution, TestFinishedEvent event) {
        TestReporter reporter = reporterFor(execution);

        TestStartedEvent startEvent = startEventsByTestId.get(event.getTestId());
        TestInfo methodInfo = startEvent.getTestInfo();
        TestInfo classInfo = requireClassInfo(methodInfo);

        TestResult testResult = event.getTestResult();
        SerializedThrowable throwable = testResult.getThrowable();
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());

        ReportEntry reportEntry = buildReportEntry(execution, classInfo, methodInfo, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);

        // NOT_SELECTED counts as skipped, and ABORTED is reported as an assumption failure.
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

    private static void reportFailure(TestReporter reporter, @Nullable SerializedThrowable throwable, ReportEntry failureEntry) {
        // FAILED results must carry a throwable. Assertion errors count as test failures; any
        // other throwable counts as a test error.
        if (requireNonNull(throwable).isAssertionError()) {
            reporter.testFailed(failureEntry);
        } else {
            reporter.testError(failureEntry);
        }
    }

    private boolean hasNoEnclosingClass(@Nullable TestId testId) {
        // A null parent id means a top-level container. Otherwise the search starts at the parent
        // itself, so a direct parent of type CLASS already counts as an enclosing class.
        return testId == null || findEnclosingClass(lookupTestInfo(testId)) == null;
    }

    private TestInfo requireClassInfo(TestInfo test) {
        return requireNonNull(findEnclosingClass(test));
    }

    @Nullable
    private TestInfo findEnclosingClass(TestInfo test) {
        TestInfo parent = test;
        // The walk starts at the given node, so a CLASS returns itself. For example, method, then
        // class, then root returns the class; a chain with no CLASS ends at the root's null parent
        // and returns null.
        while (parent != null && parent.getType() != CLASS) {
            TestId parentId = parent.getParentId();
            parent = parentId == null ? null : lookupTestInfo(parentId);
        }
        return parent;
    }

    private TestInfo lookupTestInfo(TestId testId) {
        return startEventsByTestId.get(testId).getTestInfo();
    }

    private ReportEntry buildReportEntry(PartitionExecution execution, TestInfo classInfo, @Nullable TestInfo methodInfo, @Nullable SerializedThrowable throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace, @Nullable Duration duration) {
        String className = classInfo.getTechnicalName();
        String classDisplayName = classInfo.getDisplayName();
        // Omit class display name if it is the same as name.
        classDisplayName = Objects.equals(className, classDisplayName) ? null : classDisplayName;

        // Strip "()" suffix from the technical name of test methods.
        String methodName = methodInfo != null ? methodInfo.getTechnicalName() : null;
        // Only an exact "()" ending is removed: "shouldWork()" becomes "shouldWork", while
        // "check(int)" is left unchanged.
        if (methodName != null && methodName.endsWith("()")) {
            methodName = methodName.substring(0, methodName.length() - 2);
        }

        String methodDisplayName = methodInfo != null ? methodInfo.getDisplayName() : null;
        // Omit method display name if it is the same as name.
        methodDisplayName = Objects.equals(methodName, methodDisplayName) ? null : methodDisplayName;

        // For session 3 on an executor named "e1", the group is "session 3 on e1".
        String group = format("session %d on %s", execution.getSessionId().getValue(), execution.getExecutor().getName());
        StackTraceEntry stacktrace = buildStackTrace(throwable, trimmedStackTrace, smartTrimmedStackTrace);
        Integer elapsed = duration == null ? null : (int) duration.toMillis();
        // With no throwable the message is empty. A null message value becomes "" through
        // `defaultString`.
        String message = throwable == null ? "" : defaultString(throwable.getMessage().getValue());

        return ReportEntry.init(mojo.getClassLoader(), className, classDisplayName, methodName, methodDisplayName, group, stacktrace, elapsed, message);
    }

    @Nullable
    private StackTraceEntry buildStackTrace(@Nullable SerializedThrowable throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace) {
        if (throwable == null) {
            return null;
        }
        String message = defaultString(throwable.getMessage().getValue());
        // The mojo's trim setting picks the trimmed text or the throwable's full formatted trace.
        // The smart-trimmed text is passed either way.
        String stack = mojo.isTrimStackTrace() ? trimmedStackTrace : throwable.formatStackTrace();
        return StackTraceEntry.init(mojo.getClassLoader(), message, smartTrimmedStackTrace, stack);
    }

    @Override
    public void onSessionOutput(LauncherOutputEvent event, @Nullable Session session) {
        writeOutput(event, session == null ? defaultSessionId : session.getId());
    }

    @Override
    public void onTestOutput(PartitionExecution execution, TestOutputEvent event) {
        writeOutput(event, execution.getSessionId());
    }

    private void writeOutput(OutputEvent event, SessionId sessionId) {
        // Any destination other than STD_OUT is written as error output.
        boolean isStdOut = event.getDestination() == STD_OUT;
        reporterForSession(sessionId).writeTestOutput(event.getMessage(), isStdOut);
    }

    @Override
    public void onPartitionFinished(PartitionExecution execution, PartitionFinishedEvent event) {
        Throwable failure = event.getResult().getFailure();
        if (failure != null) {
            executionFailure = new MojoExecutionException(format("Failed to execute %s", execution.getPartition().getDisplayName()), failure);
        }
    }

    private TestReporter reporterFor(PartitionExecution execution) {
        return reporterForSession(execution.getSessionId());
    }

    private TestReporter reporterForSession(SessionId sessionId) {
        // `computeIfAbsent` on the concurrent map gives each session exactly one reporter,
        // creating its factory first on demand.
        return reportersBySession.computeIfAbsent(sessionId, __ -> reporterFactoryForSession(sessionId).createReporter());
    }

    private ReporterFactory reporterFactoryForSession(SessionId sessionId) {
        return reporterFactories.computeIfAbsent(sessionId, __ -> createReporterFactory(sessionId.getValue()));
    }

    private ReporterFactory createReporterFactory(@Nullable Integer forkNumber) {
        return ReporterFactory.init(mojo.getClassLoader(), startupReportConfig, mojo.getConsoleLogger(), forkNumber);
    }

    void finishRun(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        // Merging must come before `close`, so the run result includes the results of every
        // session's factory.
        mainReporterFactory.mergeFromOtherReporterFactories(reporterFactories.values());

        RunResult runResult = mainReporterFactory.close();

        // With zero completed tests, a distribution failure fails the build at once, before any
        // summary. Otherwise, if fail-if-no-tests is effective, the build fails with the hint,
        // carrying any failure as cause.
        if (runResult.getCompletedCount() == 0) {
            if (failure instanceof TestDistributionException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            }

            if (mojo.getEffectiveFailIfNoTests()) {
                throw new MojoFailureException("No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
            }
        }

        // A failure passed in by the caller takes precedence over the partition failure recorded
        // earlier.
        mojo.handleSummary(runResult, failure == null ? executionFailure : failure);

        // After the summary, a distribution failure is rethrown as a build failure and any other
        // failure as an execution error.
        if (failure instanceof TestDistributionException) {
            throw new MojoFailureException(failure.getMessage(), failure);
        } else if (failure != null) {
            throw new MojoExecutionException(failure.getMessage(), failure);
        }
    }

}
