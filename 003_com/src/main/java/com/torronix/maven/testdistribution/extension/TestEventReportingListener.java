/*
 * Turns test distribution events into calls on the bridged Maven reporter, so results are reported
 * per fork and summarised at the end. The constructor creates a root reporter factory and a
 * reporter for partition 0. Each fork start adds a factory and reporter keyed by fork number, and
 * later start, finish and output events for that execution go to that fork's reporter. Start
 * events are kept by test id until the matching finish. They supply the parent chain used to find
 * the enclosing class, and the start instant used for durations. finishRun merges the fork
 * factories into the root, closes it and turns the run result and any failure into Mojo
 * exceptions.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.common.event.model.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.common.event.model.TestStartedEvent;
import com.torronix.enterprise.testdistribution.common.event.model.TestId;
import com.torronix.enterprise.testdistribution.common.event.model.TestInfo;
import com.torronix.enterprise.testdistribution.common.event.model.OutputEvent;
import com.torronix.enterprise.testdistribution.common.event.model.TestResult;
import com.torronix.enterprise.testdistribution.common.event.model.DiscoveryFailure;
import com.torronix.enterprise.testdistribution.common.event.model.OutputDestination;
import com.torronix.enterprise.testdistribution.client.errors.BaseException;
import com.torronix.enterprise.testdistribution.client.model.TimestampEvent;
import com.torronix.enterprise.testdistribution.client.execution.events.ExecutionFailedEvent;
import com.torronix.enterprise.testdistribution.client.execution.events.ForkStartingEvent;
import com.torronix.enterprise.testdistribution.client.listener.NoOpTestListener;
import com.torronix.enterprise.testdistribution.client.session.TestExecution;
import com.torronix.enterprise.testdistribution.client.session.TestSession;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.testdistribution.extension.bridge.ReportEntry;
import com.torronix.maven.testdistribution.extension.bridge.ReporterFactory;
import com.torronix.maven.testdistribution.extension.bridge.RunResult;
import com.torronix.maven.testdistribution.extension.bridge.StacktraceEntry;
import com.torronix.maven.testdistribution.extension.bridge.StartupReportConfiguration;
import com.torronix.maven.testdistribution.extension.bridge.TestReporter;
import com.torronix.maven.testdistribution.extension.bridge.TestingMojo;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class TestEventReportingListener extends NoOpTestListener {

    private final TestingMojo mojo;
    private final StartupReportConfiguration startupReportConfiguration;
    private final ReporterFactory rootReporterFactory;
    private final TestReporter rootReporter;
    /**
     * Filled by onForkStarting and keyed by fork number. Events for an execution whose fork has
     * not started get null here.
     */
    private final ConcurrentMap<Integer, ReporterFactory> partitionReporterFactories = new ConcurrentHashMap<>();
    private final ConcurrentMap<Integer, TestReporter> partitionReporters = new ConcurrentHashMap<>();
    /**
     * Holds the start event of each running test, and also serves as the parent lookup table.
     * lookupTestInfo dereferences its result, so every ancestor of a running test must still be
     * present.
     */
    private final ConcurrentMap<TestId, TestStartedEvent> startEvents = new ConcurrentHashMap<>();
    /**
     * Recorded by onExecutionFailed, where a later failure replaces an earlier one. finishRun only
     * uses it when no explicit failure is passed.
     */
    @Nullable
    private Exception executionFailure;

    TestEventReportingListener(TestingMojo mojo) {
        this.mojo = mojo;
        this.startupReportConfiguration = mojo.getStartupReportConfiguration(mojo.getConfigChecksum(), true);
        // The root factory has no fork number. It later absorbs the fork factories and produces
        // the overall RunResult.
        this.rootReporterFactory = createReporterFactory(null);
        this.rootReporter = createReporterFactory(0).createReporter(); // The root partition is 0.
    }

    @Override
    public void onTimestamp(TimestampEvent event) {
        // Each timestamp event tells the root factory that the run is starting.
        rootReporterFactory.runStarting();
    }

    @Override
    public void onForkStarting(TestExecution execution, ForkStartingEvent event) {
        // A repeated fork number replaces that fork's earlier factory and reporter in both maps.
        ReporterFactory partitionReporterFactory = createReporterFactory(execution.getForkNumber());
        partitionReporterFactories.put(execution.getForkNumber(), partitionReporterFactory);
        partitionReporters.put(execution.getForkNumber(), partitionReporterFactory.createReporter());
    }

    private ReporterFactory createReporterFactory(@Nullable Integer forkNumber) {
        return ReporterFactory.init(mojo.getClassLoader(), startupReportConfiguration, mojo.getConsoleLogger(), forkNumber);
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedEvent event) {
        // Stored before dispatch, so this test's own info and its ancestors can be looked up while
        // it runs and again at its finish.
        startEvents.put(event.getTestId(), event);

        switch (event.getTestInfo().getType()) {
            case CLASS:
                // Only an outermost class opens a test set, meaning one with no parent or no CLASS
                // among its ancestors. A class nested inside another class is not reported as its
                // own set.
                if (isUnattributed(event.getTestInfo().getParentId())) {
                    onClassStarting(execution, event);
                }
                break;
            case TEST:
                onMethodStarting(execution, event);
                break;
            default:
                // No-op
        }
    }

    private void onClassStarting(TestExecution execution, TestStartedEvent event) {
        ReportEntry reportEntry = createReportEntry(execution, event.getTestInfo(), null, null, null, null, null);
        partitionReporters.get(execution.getForkNumber()).testSetStarting(reportEntry);
    }

    private void onMethodStarting(TestExecution execution, TestStartedEvent event) {
        // Finds the nearest CLASS at or above the method. It throws NullPointerException if the
        // method has no class ancestor.
        TestInfo classInfo = requireClassInfo(event.getTestInfo());
        ReportEntry reportEntry = createReportEntry(execution, classInfo, event.getTestInfo(), null, null, null, null);
        partitionReporters.get(execution.getForkNumber()).testStarting(reportEntry);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent event) {
        // Reads the start event before it is removed below; a finish without a recorded start
        // fails here.
        TestInfo testInfo = lookupTestInfo(event.getTestId());
        switch (testInfo.getType()) {
            case CLASS:
                if (isUnattributed(testInfo.getParentId())) {
                    onClassFinished(execution, event);
                }
                break;
            case TEST:
                onMethodFinished(execution, event);
                break;
            default:
                // No-op
        }

        // Drop the corresponding start event
        startEvents.remove(event.getTestId());
    }

    private void onClassFinished(TestExecution execution, TestFinishedEvent event) {
        TestReporter reporter = partitionReporters.get(execution.getForkNumber());
        TestStartedEvent startEvent = startEvents.get(event.getTestId());
        TestInfo testInfo = startEvent.getTestInfo();
        // The duration runs from the recorded start instant to the finish instant.
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());

        TestResult testResult = event.getTestResult();
        // A failed class reports a failure entry with the throwable first. The completion entry
        // below carries no throwable but keeps both stack-trace strings.
        if (testResult.getStatus() == TestResult.Status.FAILED) {
            DiscoveryFailure throwable = testResult.getThrowable();
            ReportEntry failureEntry = createReportEntry(execution, testInfo, null, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
            reportFailure(reporter, throwable, failureEntry);
        }

        ReportEntry finishEntry = createReportEntry(execution, testInfo, null, null, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
        reporter.testSetCompleted(finishEntry);
    }

    private void onMethodFinished(TestExecution execution, TestFinishedEvent event) {
        TestReporter reporter = partitionReporters.get(execution.getForkNumber());
        TestStartedEvent startEvent = startEvents.get(event.getTestId());
        TestInfo methodInfo = startEvent.getTestInfo();
        TestInfo classInfo = requireClassInfo(methodInfo);
        TestResult testResult = event.getTestResult();
        DiscoveryFailure throwable = testResult.getThrowable();
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());

        ReportEntry reportEntry = createReportEntry(execution, classInfo, methodInfo, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);

        // SKIPPED and NOT_SELECTED both count as skipped, and ABORTED is reported as an assumption
        // failure.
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
            default:
                // Other statuses are not reported.
        }
    }

    private static void reportFailure(TestReporter reporter, @Nullable DiscoveryFailure throwable, ReportEntry failureEntry) {
        // Assertion errors become test failures and anything else becomes a test error. A FAILED
        // result must carry a throwable.
        if (Objects.requireNonNull(throwable).isAssertionError()) {
            reporter.testFailed(failureEntry);
        } else {
            reporter.testError(failureEntry);
        }
    }

    private boolean isUnattributed(@Nullable TestId testId) {
        return testId == null || findClassInfo(lookupTestInfo(testId)) == null;
    }

    private TestInfo requireClassInfo(TestInfo test) {
        return Objects.requireNonNull(findClassInfo(test));
    }

    @Nullable
    private TestInfo findClassInfo(TestInfo test) {
        // Climbs parent links until it reaches a CLASS. A method whose parent is a class resolves
        // in one step, and reaching a test with no parent and no class returns null.
        TestInfo testInfo = test;
        while (testInfo != null && testInfo.getType() != TestInfo.Type.CLASS) {
            TestId parentId = testInfo.getParentId();
            testInfo = parentId == null ? null : lookupTestInfo(parentId);
        }
        return testInfo;
    }

    private TestInfo lookupTestInfo(TestId testId) {
        return startEvents.get(testId).getTestInfo();
    }

    private ReportEntry createReportEntry(
        TestExecution execution,
        TestInfo classInfo, @Nullable TestInfo methodInfo,
        @Nullable DiscoveryFailure throwable,
        @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace,
        @Nullable Duration duration
    ) {
        String className = classInfo.getTechnicalName();
        String classDisplayName = classInfo.getDisplayName();
        // A display name equal to the technical name is dropped. For example, class "a.FooTest"
        // with display name "a.FooTest" gets null, while display name "FooTest" is kept.
        classDisplayName = Objects.equals(className, classDisplayName) ? null : classDisplayName;

        String methodName = methodInfo != null ? methodInfo.getTechnicalName() : null;
        // Strips a trailing "()", so "shouldWork()" becomes "shouldWork". The display name is
        // compared after this, so a display name of "shouldWork()" is kept.
        if (methodName != null && methodName.endsWith("()")) {
            methodName = methodName.substring(0, methodName.length() - 2);
        }
        String methodDisplayName = methodInfo != null ? methodInfo.getDisplayName() : null;
        methodDisplayName = Objects.equals(methodName, methodDisplayName) ? null : methodDisplayName;

        // Labels the entry with its session and agent, for example "session 3 on worker".
        String group = String.format("session %d on %s", execution.getSession().getNumber(), execution.getAgent().getName());

        StacktraceEntry stacktrace = createStacktraceEntry(throwable, trimmedStackTrace, smartTrimmedStackTrace);
        // Start entries pass no duration and get null; otherwise the milliseconds are cast to int.
        Integer elapsed = duration == null ? null : (int) duration.toMillis();
        // The message is "" when there is no throwable or its message value is null.
        String message = throwable == null ? "" : StringUtils.defaultString(throwable.getMessage().getValue());

        return ReportEntry.init(
            mojo.getClassLoader(),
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
    private StacktraceEntry createStacktraceEntry(@Nullable DiscoveryFailure throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace) {
        if (throwable == null) {
            return null;
        }
        String message = StringUtils.defaultString(throwable.getMessage().getValue());
        // With trimming on, the caller's trimmed trace is used; otherwise the throwable's full
        // formatted trace is used.
        String stack = mojo.isTrimStackTrace() ? trimmedStackTrace : throwable.formatStackTrace();
        return StacktraceEntry.init(mojo.getClassLoader(), message, smartTrimmedStackTrace, stack);
    }

    @Override
    public void onSessionOutput(TestSession session, OutputEvent event) {
        // Output that belongs to the session rather than a fork goes to the partition-0 root
        // reporter.
        writeOutput(rootReporter, event);
    }

    @Override
    public void onOutput(TestExecution execution, OutputEvent event) {
        writeOutput(partitionReporters.get(execution.getForkNumber()), event);
    }

    private static void writeOutput(TestReporter reporter, OutputEvent event) {
        String message = event.getMessage();
        // Only STD_OUT counts as standard output; any other destination is written as error
        // output.
        boolean isStdOut = event.getDestination() == OutputDestination.Kind.STD_OUT;
        reporter.writeTestOutput(message, isStdOut);
    }

    @Override
    public void onExecutionFailed(TestExecution execution, ExecutionFailedEvent event) {
        Throwable failure = event.getResult().getFailure();
        if (failure != null) {
            // The underlying failure is wrapped with the display name of the execution's
            // descriptor.
            executionFailure = new MojoExecutionException("Failed to execute " + execution.getDescriptor().getDisplayName(), failure);
        }
    }

    void finishRun(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        // Merged before close, so the root RunResult counts tests from every fork.
        rootReporterFactory.mergeFromOtherReporterFactories(partitionReporterFactories.values());

        RunResult runResult = rootReporterFactory.close();
        // When nothing completed, a BaseException failure or an enabled failIfNoTests setting ends
        // the build here. If neither applies, the summary still runs.
        if (runResult.getCompletedCount() == 0) {
            // no tests were executed
            if (failure instanceof BaseException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            } else if (mojo.getEffectiveFailIfNoTests()) {
                throw new MojoFailureException("No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
            }
        }

        // An explicit failure takes precedence over a recorded execution failure in the summary.
        mojo.handleSummary(runResult, failure != null ? failure : executionFailure);

        // After the summary, a BaseException is rethrown as MojoFailureException and any other
        // failure as MojoExecutionException.
        if (failure instanceof BaseException) {
            throw new MojoFailureException(failure.getMessage(), failure);
        } else if (failure != null) {
            throw new MojoExecutionException(failure.getMessage(), failure);
        }
    }

}
