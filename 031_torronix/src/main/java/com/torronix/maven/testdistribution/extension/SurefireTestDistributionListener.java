/*
 * Turns test distribution client events into Surefire reporter calls, so a distributed run reports
 * like a normal Surefire run. The constructor builds one run-wide ReporterFactory. Each execution
 * then gets its own factory and TestListener, keyed by execution id. Start events are kept by test
 * id until the matching finish, which lets the code compute durations and walk parent chains to
 * the enclosing class. Only top-level classes become test sets, and only TEST nodes become test
 * cases. finish merges the per-execution factories into the run-wide one, closes it and converts
 * the outcome into Maven exceptions.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.execution.TestExecution;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionStartedEvent;
import com.torronix.enterprise.testdistribution.client.failure.TestFailureException;
import com.torronix.enterprise.testdistribution.client.listener.TestDistributionListenerAdapter;
import com.torronix.enterprise.testdistribution.client.run.RunStartedEvent;
import com.torronix.enterprise.testdistribution.common.test.event.SerializedThrowable;
import com.torronix.enterprise.testdistribution.common.test.event.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.common.test.event.TestId;
import com.torronix.enterprise.testdistribution.common.test.event.TestInfo;
import com.torronix.enterprise.testdistribution.common.test.event.TestOutput;
import com.torronix.enterprise.testdistribution.common.test.event.TestOutputEvent;
import com.torronix.enterprise.testdistribution.common.test.event.TestResult;
import com.torronix.enterprise.testdistribution.common.test.event.TestStartedEvent;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.testdistribution.extension.reporting.MavenTestConfiguration;
import com.torronix.maven.testdistribution.extension.reporting.ReportEntry;
import com.torronix.maven.testdistribution.extension.reporting.ReporterFactory;
import com.torronix.maven.testdistribution.extension.reporting.RunSummary;
import com.torronix.maven.testdistribution.extension.reporting.StacktraceWriter;
import com.torronix.maven.testdistribution.extension.reporting.StartupReportConfiguration;
import com.torronix.maven.testdistribution.extension.reporting.TestListener;
import com.torronix.nullability.Nullable;

import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class SurefireTestDistributionListener extends TestDistributionListenerAdapter {
    private final MavenTestConfiguration testingMojo;
    private final StartupReportConfiguration startupReportConfiguration;
    private final ReporterFactory reporterFactory;

    /**
     * Holds one factory per execution id. finish merges all of them, so a second execution start
     * with the same id replaces the earlier factory and its results.
     */
    private final ConcurrentMap<Integer, ReporterFactory> partitionReporterFactories = new ConcurrentHashMap<>();
    /**
     * Every test and output handler looks up its reporter here by execution id, so
     * onExecutionStarted must come before any other event of that execution.
     */
    private final ConcurrentMap<Integer, TestListener> reporters = new ConcurrentHashMap<>();
    /**
     * An entry lives from onTestStarted until the end of onTestFinished. Parent lookups read this
     * map, so a parent's entry must still be present while its children start and finish.
     */
    private final ConcurrentMap<TestId, TestStartedEvent> startEvents = new ConcurrentHashMap<>();

    /**
     * Holds only the most recent failing execution, because each failure overwrites the previous
     * one. finish uses it only when it is given no failure of its own.
     */
    @Nullable
    private Exception executionFailure;

    SurefireTestDistributionListener(MavenTestConfiguration testingMojo) {
        this.testingMojo = testingMojo;
        this.startupReportConfiguration = testingMojo.getStartupReportConfiguration(testingMojo.getConfigChecksum(), true);
        // The run-wide factory is given null where each per-execution factory is given the
        // execution id.
        this.reporterFactory = ReporterFactory.init(
                testingMojo.getClassLoader(),
                startupReportConfiguration,
                testingMojo.getConsoleLogger(),
                null
        );
    }

    @Override
    public void onRunStarted(RunStartedEvent event) {
        reporterFactory.runStarting();
    }

    @Override
    public void onExecutionStarted(TestExecution execution, ExecutionStartedEvent event) {
        ReporterFactory partitionReporterFactory = ReporterFactory.init(
                testingMojo.getClassLoader(),
                startupReportConfiguration,
                testingMojo.getConsoleLogger(),
                execution.getId()
        );
        partitionReporterFactories.put(execution.getId(), partitionReporterFactory);
        reporters.put(execution.getId(), partitionReporterFactory.createReporter());
    }

    @Override
    public void onTestStarted(TestExecution execution, TestStartedEvent event) {
        // The event is stored before dispatch so that this node's children, and this node itself,
        // can be resolved through getTestInfo.
        startEvents.put(event.getTestId(), event);
        switch (event.getTestInfo().getType()) {
        case CLASS:
            // Nested classes open no test set of their own. For Outer > Inner > m(),
            // testSetStarting is called only for Outer, while m is reported under Inner, its
            // nearest CLASS ancestor.
            if (isRootTest(event.getTestInfo().getParentId())) {
                reportClassStarting(execution, event);
            }
            break;
        case TEST:
            reportMethodStarting(execution, event);
            break;
        default:
            break;
        }
    }

    private void reportClassStarting(TestExecution execution, TestStartedEvent event) {
        ReportEntry reportEntry = createReportEntry(execution, event.getTestInfo(), null, null, null, null, null);
        reporters.get(execution.getId()).testSetStarting(reportEntry);
    }

    private void reportMethodStarting(TestExecution execution, TestStartedEvent event) {
        // Throws NullPointerException if no started CLASS node lies on the method's parent chain.
        TestInfo classInfo = requireClassInfo(event.getTestInfo());
        ReportEntry reportEntry = createReportEntry(execution, classInfo, event.getTestInfo(), null, null, null, null);
        reporters.get(execution.getId()).testStarting(reportEntry);
    }

    @Override
    public void onTestFinished(TestExecution execution, TestFinishedEvent event) {
        // The type comes from the stored start event, so a finish with no matching start throws
        // NullPointerException.
        TestInfo testInfo = getTestInfo(event.getTestId());
        switch (testInfo.getType()) {
        case CLASS:
            if (isRootTest(testInfo.getParentId())) {
                reportClassFinished(execution, event);
            }
            break;
        case TEST:
            reportMethodFinished(execution, event);
            break;
        default:
            break;
        }

        // Removed only after dispatch, because the report methods still read the start event.
        startEvents.remove(event.getTestId());
    }

    private void reportClassFinished(TestExecution execution, TestFinishedEvent event) {
        TestListener reporter = reporters.get(execution.getId());
        TestStartedEvent startEvent = startEvents.get(event.getTestId());
        TestInfo testInfo = startEvent.getTestInfo();
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());
        TestResult testResult = event.getTestResult();
        // A failed class, for example one whose class-level setup threw, is reported as a failure
        // or error entry before its test set is completed.
        if (testResult.getStatus() == TestResult.Status.FAILED) {
            SerializedThrowable throwable = testResult.getThrowable();
            ReportEntry failureEntry = createReportEntry(execution, testInfo, null, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
            reportFailure(reporter, throwable, failureEntry);
        }
        // The completion entry carries no throwable but still passes the stack trace strings and
        // the duration.
        ReportEntry finishEntry = createReportEntry(execution, testInfo, null, null, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
        reporter.testSetCompleted(finishEntry);
    }

    private void reportMethodFinished(TestExecution execution, TestFinishedEvent event) {
        TestListener reporter = reporters.get(execution.getId());
        TestStartedEvent startEvent = startEvents.get(event.getTestId());
        TestInfo methodInfo = startEvent.getTestInfo();
        TestInfo classInfo = requireClassInfo(methodInfo);
        TestResult testResult = event.getTestResult();
        SerializedThrowable throwable = testResult.getThrowable();
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());
        ReportEntry reportEntry = createReportEntry(execution, classInfo, methodInfo, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
        // ABORTED maps to an assumption failure. Any status not listed here reports nothing.
        switch (testResult.getStatus()) {
        case SUCCESSFUL:
            reporter.testSucceeded(reportEntry);
            break;
        case SKIPPED:
            reporter.testSkipped(reportEntry);
            break;
        case ABORTED:
            reporter.testAssumptionFailure(reportEntry);
            break;
        case FAILED:
            reportFailure(reporter, throwable, reportEntry);
            break;
        default:
            break;
        }
    }

    private static void reportFailure(TestListener reporter, @Nullable SerializedThrowable throwable, ReportEntry failureEntry) {
        // A FAILED result must carry a throwable. Assertion errors count as test failures and
        // every other throwable counts as a test error.
        if (Objects.requireNonNull(throwable).isAssertionError()) {
            reporter.testFailed(failureEntry);
        } else {
            reporter.testError(failureEntry);
        }
    }

    // A class is reported as a test set only if no enclosing class has been started
    private boolean isRootTest(@Nullable TestId testId) {
        // A null parent id marks a top-level node. Otherwise the node is a root only when no CLASS
        // node is found on the chain starting at its parent.
        return testId == null || findClassInfo(getTestInfo(testId)) == null;
    }

    private TestInfo requireClassInfo(TestInfo test) {
        return Objects.requireNonNull(findClassInfo(test));
    }

    // Walks up the parents until a class-level test is found
    @Nullable
    private TestInfo findClassInfo(TestInfo test) {
        TestInfo parent = test;
        // The walk starts at the node itself, so a CLASS node returns itself. The walk returns
        // null when the chain ends without a class.
        while (parent != null && parent.getType() != TestInfo.Type.CLASS) {
            TestId parentId = parent.getParentId();
            parent = parentId == null ? null : getTestInfo(parentId);
        }
        return parent;
    }

    private TestInfo getTestInfo(TestId testId) {
        return startEvents.get(testId).getTestInfo();
    }

    private ReportEntry createReportEntry(TestExecution execution, TestInfo classInfo, @Nullable TestInfo methodInfo, @Nullable SerializedThrowable throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace, @Nullable Duration duration) {
        String className = classInfo.getTechnicalName();
        String classDisplayName = classInfo.getDisplayName();
        // A display name is kept only when it differs from the technical name. The same rule
        // applies to method names below.
        classDisplayName = Objects.equals(className, classDisplayName) ? null : classDisplayName;
        String methodName = methodInfo != null ? methodInfo.getTechnicalName() : null;
        // Only an empty parameter list is stripped: "shouldWork()" becomes "shouldWork", while
        // "run(int)" stays unchanged.
        if (methodName != null && methodName.endsWith("()")) {
            methodName = methodName.substring(0, methodName.length() - 2);
        }
        String methodDisplayName = methodInfo != null ? methodInfo.getDisplayName() : null;
        methodDisplayName = Objects.equals(methodName, methodDisplayName) ? null : methodDisplayName;
        String group = execution.getGroup();
        StacktraceWriter stacktrace = createStacktrace(throwable, trimmedStackTrace, smartTrimmedStackTrace);
        // The cast keeps the low 32 bits of the millisecond count. A null duration, as used for
        // starting entries, yields a null elapsed value.
        Integer elapsed = duration == null ? null : (int) duration.toMillis();
        // Entries without a throwable get an empty message, and a null throwable message also
        // becomes "".
        String message = throwable == null ? "" : StringUtils.defaultString(throwable.getMessage().getValue());
        return ReportEntry.init(testingMojo.getClassLoader(), className, classDisplayName, methodName, methodDisplayName, group, stacktrace, elapsed, message);
    }

    @Nullable
    private StacktraceWriter createStacktrace(@Nullable SerializedThrowable throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace) {
        if (throwable == null) {
            return null;
        }
        String message = StringUtils.defaultString(throwable.getMessage().getValue());
        // The trimmed trace is used when the mojo requests trimming. Otherwise the throwable's
        // full formatted stack trace is used.
        String stack = testingMojo.isTrimStackTrace() ? trimmedStackTrace : throwable.formatStackTrace();
        return StacktraceWriter.init(testingMojo.getClassLoader(), message, smartTrimmedStackTrace, stack);
    }

    @Override
    public void onTestOutput(TestExecution execution, TestOutputEvent event) {
        TestListener reporter = reporters.get(execution.getId());
        String message = event.getMessage();
        // Any destination other than STD_OUT is written as stderr.
        boolean isStdOut = event.getDestination() == TestOutput.Destination.STD_OUT;
        reporter.writeTestOutput(message, isStdOut);
    }

    @Override
    public void onExecutionFinished(TestExecution execution, ExecutionFinishedEvent event) {
        Throwable failure = event.getResult().getFailure();
        if (failure != null) {
            // Wraps the cause with the execution's display name so the summary can tell which
            // execution failed.
            this.executionFailure = new MojoExecutionException("Failed to execute " + execution.getDescriptor().getDisplayName(), failure);
        }
    }

    void finish(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        // The merge must happen before close so that the summary counts tests from every
        // execution.
        reporterFactory.mergeFromOtherReporterFactories(partitionReporterFactories.values());
        RunSummary runResult = reporterFactory.close();
        // Some cases end the build before handleSummary runs. With zero completed tests, a
        // TestFailureException is rethrown as a failure. Otherwise, when failIfNoTests applies,
        // the build fails with the no-tests message.
        if (runResult.getCompletedCount() == 0) {
            if (failure instanceof TestFailureException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            }
            if (testingMojo.getEffectiveFailIfNoTests()) {
                throw new MojoFailureException("No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
            }
        }
        // An explicit failure takes precedence over a recorded execution failure. Afterwards the
        // explicit failure is rethrown: a TestFailureException as MojoFailureException, and
        // anything else as MojoExecutionException.
        testingMojo.handleSummary(runResult, failure != null ? failure : executionFailure);
        if (failure instanceof TestFailureException) {
            throw new MojoFailureException(failure.getMessage(), failure);
        }
        if (failure != null) {
            throw new MojoExecutionException(failure.getMessage(), failure);
        }
    }
}
