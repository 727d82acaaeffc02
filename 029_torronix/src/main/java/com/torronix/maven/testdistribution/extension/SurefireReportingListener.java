/*
 * Adapts distributed test events to Maven Surefire's reporting classes. It reaches those classes
 * only through reflection on the mojo's class loader, so it binds to whichever Surefire classes
 * that loader supplies. Each execution gets its own reporter factory and reporter, keyed by
 * execution index. They are created in onExecutionStarted, which must run before any test or
 * output event for that index. Start events are cached by test id so completion events can recover
 * test info, timing and the class hierarchy. reportSummary must come last: it merges the
 * per-execution factories into the main one, closes it and turns the outcome into Maven
 * exceptions.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.execution.Execution;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionFinishedEvent;
import com.torronix.enterprise.testdistribution.client.execution.event.ExecutionStartedEvent;
import com.torronix.enterprise.testdistribution.client.failure.TestFailureException;
import com.torronix.enterprise.testdistribution.client.listener.TestEventListener;
import com.torronix.enterprise.testdistribution.client.session.TestRunStartedEvent;
import com.torronix.enterprise.testdistribution.junit.model.event.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.junit.model.event.TestId;
import com.torronix.enterprise.testdistribution.junit.model.event.TestInfo;
import com.torronix.enterprise.testdistribution.junit.model.event.TestOutput;
import com.torronix.enterprise.testdistribution.junit.model.event.TestOutputEvent;
import com.torronix.enterprise.testdistribution.junit.model.event.TestResult;
import com.torronix.enterprise.testdistribution.junit.model.event.TestStartedEvent;
import com.torronix.enterprise.testdistribution.junit.model.event.ThrowableInfo;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.ConstructorUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;
import com.torronix.maven.testdistribution.extension.mojo.TestingMojo;
import com.torronix.nullability.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

public class SurefireReportingListener extends TestEventListener {

    private final TestingMojo mojo;

    /**
     * Opaque Surefire startup configuration, built once from the mojo's config checksum and shared
     * by the main factory and every per-execution factory.
     */
    private final Object startupReportConfiguration;

    private final Object consoleLogger;

    private final Class<?> reporterFactoryClass;

    private final Class<?> categorizedReportEntryClass;

    private final Class<?> deserializedStacktraceWriterClass;

    /**
     * Main reporter factory for the whole run; it gets no execution index and only receives
     * results when reportSummary merges the per-execution factories into it.
     */
    private final Object reporterFactory;

    /**
     * Per-execution factories keyed by execution index; reportSummary passes their values to the
     * main factory's mergeFromOtherFactories.
     */
    private final ConcurrentMap<Integer, Object> partitionReporterFactories = new ConcurrentHashMap<>();

    /**
     * Reporter created from the factory with the same index; every test and output event of an
     * execution is routed to it by that index.
     */
    private final ConcurrentMap<Integer, Object> partitionReporters = new ConcurrentHashMap<>();

    /**
     * Start event per running test, removed on completion; parent lookups read this map, so a
     * parent's entry must still be present while its children are reported.
     */
    private final ConcurrentMap<TestId, TestStartedEvent> testStartEvents = new ConcurrentHashMap<>();

    private final boolean trimStackTrace;

    /**
     * Set by onExecutionFailure and overwritten by each later failing execution; handleSummary
     * sees it only when reportSummary is given no failure of its own.
     */
    @Nullable
    private Exception executionFailure;

    SurefireReportingListener(TestingMojo testingMojo) throws ReflectiveOperationException {
        mojo = testingMojo;
        consoleLogger = testingMojo.getConsoleLogger();
        startupReportConfiguration = testingMojo.getStartupReportConfiguration(testingMojo.getConfigChecksum(), true);
        ClassLoader classLoader = testingMojo.getClassLoader();
        reporterFactoryClass = classLoader.loadClass("org.apache.maven.plugin.surefire.report.DefaultReporterFactory");
        categorizedReportEntryClass = loadCategorizedReportEntryClass(classLoader);
        deserializedStacktraceWriterClass = classLoader.loadClass("org.apache.maven.plugin.surefire.booterclient.output.DeserializedStacktraceWriter");
        // The main factory is built from configuration and logger only, whereas per-execution
        // factories also receive the execution index.
        reporterFactory = ConstructorUtils.invokeConstructor(reporterFactoryClass, startupReportConfiguration, consoleLogger);
        trimStackTrace = testingMojo.isTrimStackTrace();
    }

    /**
     * Tries the first package name, then the second on ClassNotFoundException; if neither loads,
     * the second exception propagates out of the constructor.
     */
    private static Class<?> loadCategorizedReportEntryClass(ClassLoader classLoader) throws ClassNotFoundException {
        try {
            return classLoader.loadClass("org.apache.maven.surefire.api.report.CategorizedReportEntry");
        } catch (ClassNotFoundException e) {
            // fall back to the class's former package
            return classLoader.loadClass("org.apache.maven.surefire.report.CategorizedReportEntry");
        }
    }

    @Override
    public void onTestRunStarting(TestRunStartedEvent event) {
        try {
            // Reflection failures here and in the other callbacks are rethrown unchecked because
            // the overridden listener methods declare no checked exceptions.
            MethodUtils.invokeMethod(reporterFactory, "runStarting");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onExecutionStarted(Execution execution, ExecutionStartedEvent event) {
        try {
            // The per-execution factory takes the execution index as third argument, and its
            // reporter is created at once so later events can find it by index.
            Object partitionReporterFactory = ConstructorUtils.invokeConstructor(reporterFactoryClass, startupReportConfiguration, consoleLogger, execution.getIndex());
            partitionReporterFactories.put(execution.getIndex(), partitionReporterFactory);
            Object partitionReporter = MethodUtils.invokeMethod(partitionReporterFactory, "createReporter");
            partitionReporters.put(execution.getIndex(), partitionReporter);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onTestStarting(Execution execution, TestStartedEvent event) {
        // Cached before reporting so findEnclosingClass can resolve this node itself and later
        // children can resolve it as their parent.
        testStartEvents.put(event.getTestId(), event);
        try {
            // Types other than CLASS and TEST fall through the switch and are only cached, which
            // still lets them serve as links in the parent walk.
            switch (event.getTestInfo().getType()) {
                case CLASS:
                    // only top-level classes are reported as test sets
                    if (hasNoEnclosingClass(event.getTestInfo().getParentId())) {
                        reportClassStarting(execution, event);
                    }
                    break;
                case TEST:
                    reportTestStarting(execution, event);
                    break;
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private void reportClassStarting(Execution execution, TestStartedEvent event) throws ReflectiveOperationException {
        TestInfo classInfo = event.getTestInfo();

        Object reportEntry = createReportEntry(execution, classInfo, null, null, null, null, null);
        Object reporter = partitionReporters.get(execution.getIndex());
        MethodUtils.invokeMethod(reporter, "testSetStarting", reportEntry);
    }

    private void reportTestStarting(Execution execution, TestStartedEvent event) throws ReflectiveOperationException {
        TestInfo methodInfo = event.getTestInfo();
        // A test must have a CLASS ancestor among the cached start events, otherwise
        // getEnclosingClass throws NullPointerException.
        TestInfo classInfo = getEnclosingClass(methodInfo);
        Object reportEntry = createReportEntry(execution, classInfo, methodInfo, null, null, null, null);
        Object reporter = partitionReporters.get(execution.getIndex());
        MethodUtils.invokeMethod(reporter, "testStarting", reportEntry);
    }

    @Override
    public void onTestCompleted(Execution execution, TestFinishedEvent event) {
        try {
            // Info comes from the cached start event, so a completion without a matching start
            // fails with NullPointerException.
            TestInfo testInfo = getTestInfo(event.getTestId());

            switch (testInfo.getType()) {
                case CLASS:
                    // only top-level classes are reported as test sets
                    if (hasNoEnclosingClass(testInfo.getParentId())) {
                        reportClassCompleted(execution, event);
                    }
                    break;
                case TEST:
                    reportTestCompleted(execution, event);
                    break;
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Removal comes after reporting because the report methods still read this start event.
        testStartEvents.remove(event.getTestId());
    }

    private void reportClassCompleted(Execution execution, TestFinishedEvent event) throws ReflectiveOperationException {
        Object reporter = partitionReporters.get(execution.getIndex());
        TestStartedEvent startEvent = testStartEvents.get(event.getTestId());

        TestInfo testInfo = startEvent.getTestInfo();
        // Measured between the start and finish instants, e.g. events 1.25 s apart give 1250 ms in
        // the report entry.
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());
        TestResult testResult = event.getTestResult();
        // A failed class result is first reported as a failure entry carrying the throwable, then
        // the test set is completed with a separate entry.
        if (testResult.getStatus() == TestResult.Status.FAILED) {
            ThrowableInfo throwable = testResult.getThrowable();
            Object failureEntry = createReportEntry(execution, testInfo, null, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
            reportFailure(reporter, throwable, failureEntry);
        }

        // This finish entry gets a null throwable, so createStackTraceEntry returns null and the
        // trimmed traces passed here go unused.
        Object finishEntry = createReportEntry(execution, testInfo, null, null, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
        MethodUtils.invokeMethod(reporter, "testSetCompleted", finishEntry);
    }

    private void reportTestCompleted(Execution execution, TestFinishedEvent event) throws ReflectiveOperationException {
        Object reporter = partitionReporters.get(execution.getIndex());
        TestStartedEvent startEvent = testStartEvents.get(event.getTestId());

        TestInfo methodInfo = startEvent.getTestInfo();
        TestInfo classInfo = getEnclosingClass(methodInfo);
        TestResult testResult = event.getTestResult();
        ThrowableInfo throwable = testResult.getThrowable();
        Duration duration = Duration.between(startEvent.getInstant(), event.getInstant());
        Object reportEntry = createReportEntry(execution, classInfo, methodInfo, throwable, testResult.getTrimmedStackTrace(), testResult.getSmartTrimmedStackTrace(), duration);
        // ABORTED maps to an assumption failure; a status not listed produces no reporter call for
        // the test.
        switch (testResult.getStatus()) {
            case SUCCESSFUL:
                MethodUtils.invokeMethod(reporter, "testSucceeded", reportEntry);
                break;
            case SKIPPED:
                MethodUtils.invokeMethod(reporter, "testSkipped", reportEntry);
                break;
            case ABORTED:
                MethodUtils.invokeMethod(reporter, "testAssumptionFailure", reportEntry);
                break;
            case FAILED:
                reportFailure(reporter, throwable, reportEntry);
                break;
        }
    }

    private static void reportFailure(Object reporter, @Nullable ThrowableInfo throwable, Object failureEntry) throws ReflectiveOperationException {
        // A FAILED result must carry a throwable, or requireNonNull throws; assertion errors
        // become Surefire failures and any other throwable an error.
        if (Objects.requireNonNull(throwable).isAssertionError()) {
            MethodUtils.invokeMethod(reporter, "testFailed", failureEntry);
        } else {
            MethodUtils.invokeMethod(reporter, "testError", failureEntry);
        }
    }

    private boolean hasNoEnclosingClass(@Nullable TestId testId) {
        // True when the id is null or neither the parent nor any ancestor of it is a CLASS, e.g.
        // for a class nested in Outer the walk finds Outer, so the nested class is not reported as
        // a test set.
        return testId == null || findEnclosingClass(getTestInfo(testId)) == null;
    }

    private TestInfo getEnclosingClass(TestInfo test) {
        return Objects.requireNonNull(findEnclosingClass(test));
    }

    @Nullable
    private TestInfo findEnclosingClass(TestInfo test) {
        // walks up the parents until a class is found
        TestInfo parent = test;
        // The walk starts at the node itself, so a CLASS node returns itself; each step resolves
        // the parent through the start-event cache and yields null at a node with no parent id.
        while (parent != null && parent.getType() != TestInfo.Type.CLASS) {
            TestId parentId = parent.getParentId();
            parent = parentId == null ? null : getTestInfo(parentId);
        }
        return parent;
    }

    private TestInfo getTestInfo(TestId testId) {
        // Throws NullPointerException when the id has no cached start event.
        return testStartEvents.get(testId).getTestInfo();
    }

    private Object createReportEntry(Execution execution, TestInfo classInfo, @Nullable TestInfo methodInfo, @Nullable ThrowableInfo throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace, @Nullable Duration duration) throws ReflectiveOperationException {
        String group = execution.getGroup();
        String className = classInfo.getTechnicalName();
        String methodName = methodInfo != null ? methodInfo.getTechnicalName() : null;
        // Milliseconds are narrowed to int; a null duration, as for start entries, leaves elapsed
        // null.
        Integer elapsed = duration == null ? null : (int) duration.toMillis();
        Object stacktrace = createStackTraceEntry(throwable, trimmedStackTrace, smartTrimmedStackTrace);
        // Empty when there is no throwable, and a null message value also becomes an empty string.
        String message = throwable == null ? "" : StringUtils.defaultString(throwable.getMessage().getValue());

        // display names are only passed on when they differ from the technical names
        String classDisplayName = classInfo.getDisplayName();
        // e.g. technical and display name both "FooTest" give null, while a display name "Foo
        // tests" is passed as is.
        classDisplayName = Objects.equals(className, classDisplayName) ? null : classDisplayName;

        String methodDisplayName = methodInfo != null ? methodInfo.getDisplayName() : null;
        methodDisplayName = Objects.equals(methodName, methodDisplayName) ? null : methodDisplayName;

        // e.g. "shouldAdd()" becomes "shouldAdd", while "add(int, int)" keeps its parameters; the
        // display-name comparison above still used the name with parentheses.
        if (methodName != null && methodName.endsWith("()")) {
            methodName = methodName.substring(0, methodName.length() - 2);
        }

        try {
            // The first attempt uses the nine-argument constructor with display names and an empty
            // attribute map; NoSuchMethodException switches to the shorter one.
            return ConstructorUtils.invokeConstructor(
                    categorizedReportEntryClass,
                    className, classDisplayName,
                    methodName, methodDisplayName,
                    group, stacktrace,
                    elapsed,
                    message,
                    Collections.emptyMap());
        } catch (NoSuchMethodException e) {
            // fall back to the constructor without display names
            String name = methodName != null ? methodName : className;
            // One name stands for the entry: the method name, or the class name for class entries,
            // with parentheses turned into braces, e.g. "add(int, int)" becomes "add{int, int}".
            name = name.replace('(', '{').replace(')', '}');
            return ConstructorUtils.invokeConstructor(
                    categorizedReportEntryClass,
                    className,
                    name,
                    group,
                    stacktrace,
                    elapsed,
                    message);
        }
    }

    @Nullable
    private Object createStackTraceEntry(@Nullable ThrowableInfo throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace) throws ReflectiveOperationException {
        // Without a throwable no stack trace writer is built, and the report entry gets null.
        if (throwable == null) {
            return null;
        }
        String message = StringUtils.defaultString(throwable.getMessage().getValue());
        String stacktrace = throwable.formatStackTrace();
        // The writer gets the message, the smart-trimmed trace and either the trimmed or the fully
        // formatted trace, chosen by the trimStackTrace flag read once in the constructor.
        return ConstructorUtils.invokeConstructor(deserializedStacktraceWriterClass, message, smartTrimmedStackTrace, trimStackTrace ? trimmedStackTrace : stacktrace);
    }

    @Override
    public void onTestOutput(Execution execution, TestOutputEvent event) {
        Object reporter = partitionReporters.get(execution.getIndex());
        String message = event.getMessage();
        boolean isStdOut = event.getDestination() == TestOutput.Destination.STD_OUT;
        try {
            try {
                // signatures of `writeTestOutput()` change from version to version,
                // we try to find a compatible signature using introspection
                MethodUtils.invokeMethod(reporter, "writeTestOutput", message, false, isStdOut);
            } catch (NoSuchMethodException e) {
                // The fallback signature takes raw bytes with offset 0 and full length, encoded as
                // UTF-8, e.g. "é" becomes two bytes.
                byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
                MethodUtils.invokeMethod(reporter, "writeTestOutput", bytes, 0, bytes.length, isStdOut);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onExecutionFailure(Execution execution, ExecutionFinishedEvent event) {
        Throwable failure = event.getResult().getFailure();
        if (failure != null) {
            // Only results with a non-null failure are recorded, wrapped with the execution's
            // display name.
            executionFailure = new MojoExecutionException("Failed to execute " + execution.getDescriptor().getDisplayName(), failure);
        }
    }

    void reportSummary(@Nullable Exception failure) throws MojoExecutionException, MojoFailureException {
        try {
            // Merging must precede close so the run result returned by close covers every
            // execution.
            MethodUtils.invokeMethod(reporterFactory, "mergeFromOtherFactories", partitionReporterFactories.values());
            Object runResult = MethodUtils.invokeMethod(reporterFactory, "close");

            boolean failOnNoTests = mojo.getEffectiveFailIfNoTests();
            // The count is read reflectively and unboxed; zero means no test completed in any
            // execution.
            boolean noTestsExecuted = (int) MethodUtils.invokeMethod(runResult, "getCompletedCount") == 0;
            if (noTestsExecuted) {
                // With no tests run, a test failure is thrown before handleSummary; otherwise the
                // effective failIfNoTests setting decides.
                if (failure instanceof TestFailureException) {
                    throw new MojoFailureException(failure.getMessage(), failure);
                }
                if (failOnNoTests) {
                    throw new MojoFailureException("No tests were executed!  (Set -DfailIfNoTests=false to ignore this error.)", failure);
                }
            }

            // The caller's failure takes precedence over a recorded execution failure;
            // handleSummary also runs when there is no failure at all.
            mojo.handleSummary(runResult, failure != null ? failure : executionFailure);

            // After the summary, a TestFailureException becomes a build failure and any other
            // failure an execution error.
            if (failure instanceof TestFailureException) {
                throw new MojoFailureException(failure.getMessage(), failure);
            }
            if (failure != null) {
                throw new MojoExecutionException(failure.getMessage(), failure);
            }
        } catch (InvocationTargetException e) {
            // Reflective calls wrap exceptions thrown inside Surefire; Maven exceptions among them
            // are rethrown unchanged and anything else is wrapped. The Mojo exceptions thrown
            // directly above are not ReflectiveOperationException, so they pass these catches
            // untouched.
            Throwable wrapped = e.getCause();
            if (wrapped instanceof MojoExecutionException) {
                throw (MojoExecutionException) wrapped;
            } else if (wrapped instanceof MojoFailureException) {
                throw (MojoFailureException) wrapped;
            } else {
                throw new MojoExecutionException("Failed to report test summary", wrapped);
            }
        } catch (ReflectiveOperationException e) {
            throw new MojoExecutionException("Failed to report test summary", e);
        }
    }
}
