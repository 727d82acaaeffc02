/*
 * Turns the dispatcher's test events into calls on Surefire's reporting classes, which are loaded
 * from the mojo's class loader and driven entirely by reflection. A top-level reporter factory is
 * made at construction. Each progress event for a partition gives that partition its own factory
 * and reporter, and class and test start and finish events then go to that partition's reporter.
 * Test infos are kept from start to finish, so a finished test can still name its class. close
 * merges the partition factories into the top-level one and keeps the run result, which
 * reportExecution then hands to Surefire's helper.
 */
package com.torronix.maven.distributed;

import com.torronix.enterprise.distribution.executors.TestPartitionDescriptor;
import com.torronix.enterprise.testing.distribution.executors.events.PartitionProgressEvent;
import com.torronix.enterprise.a.b.listener.BuildEventListenerAdapter;
import com.torronix.enterprise.testdistribution.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFailure;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.ConstructorUtils;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.reflect.MethodUtils;
import com.torronix.nullability.Nullable;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

/**
 * One instance serves one goal execution: it takes events during the dispatcher's run and is
 * closed once, before reportExecution.
 */
public class SurefireReportBridge extends BuildEventListenerAdapter implements Closeable {

    /**
     * Every factory, top-level and per-partition, is built from this configuration together with
     * the console logger.
     */
    private final Object startupReportConfiguration;
    private final Object consoleLogger;
    /**
     * Kept to construct the per-partition factories and to reach Surefire's class loader in
     * reportExecution.
     */
    private final Class<?> reporterFactoryClass;
    /**
     * Whichever of the two Surefire class locations exists; createReportEntry also handles both
     * constructor shapes.
     */
    private final Class<?> simpleReportEntryClass;
    private final Class<?> deserializedStacktraceWriterClass;
    private final Object reporterFactory;

    /**
     * These two maps are keyed by partition number and hold one reporter factory and one reporter per
     * execution. They are concurrent because events for several executions may arrive on different
     * threads.
     */
    private final ConcurrentMap<Integer, Object> partitionReporterFactories = new ConcurrentHashMap<>();
    private final ConcurrentMap<Integer, Object> partitionReporters = new ConcurrentHashMap<>();

    /**
     * Holds each class and test from its start event until its finish event, so the start and end
     * reporters can find the parent class's names.
     */
    private final ConcurrentHashMap<TestId, TestInfo> testInfos = new ConcurrentHashMap<>();

    /**
     * Surefire's run result, which closing the top-level factory gives.
     */
    @Nullable
    private Object runResult;

    /**
     * Calls three of the mojo's getters through non-public access; construction fails if any
     * getter or any of the three named Surefire classes is missing.
     */
    public SurefireReportBridge(Mojo mojo) throws ReflectiveOperationException {
        Object configChecksum = MethodUtils.invokeMethod(mojo, true, "getConfigChecksum");
        consoleLogger = MethodUtils.invokeMethod(mojo, true, "getConsoleLogger");
        startupReportConfiguration = MethodUtils
            .invokeMethod(mojo, true, "getStartupReportConfiguration", new Object[]{configChecksum, true});

        // Every Surefire class is loaded through the mojo's own class loader.
        ClassLoader classLoader = mojo.getClass().getClassLoader();

        reporterFactoryClass = classLoader.loadClass("org.apache.maven.plugin.surefire.report.DefaultReporterFactory");

        Class<?> simpleReportEntryClass;
        try {
            // The api-package location is tried first; if neither class exists, the second
            // ClassNotFoundException leaves the constructor.
            simpleReportEntryClass = classLoader.loadClass("org.apache.maven.surefire.api.report.SimpleReportEntry");
        } catch (ClassNotFoundException e) {
            // fall back to the class outside the api package
            simpleReportEntryClass = classLoader.loadClass("org.apache.maven.surefire.report.SimpleReportEntry");
        }
        this.simpleReportEntryClass = simpleReportEntryClass;

        deserializedStacktraceWriterClass = classLoader
            .loadClass("org.apache.maven.plugin.surefire.booterclient.output.DeserializedStacktraceWriter");

        // This top-level factory has no partition number. Per-partition factories are merged into it
        // on close.
        reporterFactory = ConstructorUtils
            .invokeConstructor(reporterFactoryClass, startupReportConfiguration, consoleLogger);
    }

    /**
     * Discovery start marks the start of Surefire's run on the top-level factory.
     */
    @Override
    public void onEvent(TestDiscoveryStartedEvent event) {
        try {
            // Called without forcing access, so runStarting must be public; a reflective failure
            // becomes an unchecked exception.
            MethodUtils.invokeMethod(reporterFactory, "runStarting");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Test events for a partition look up its reporter by partition number, so this event must
     * come before them; a later progress event for the same partition replaces both entries.
     */
    @Override
    public void onExecutionProgress(TestPartitionDescriptor execution, PartitionProgressEvent event) {
        try {
            Object partitionReporterFactory = ConstructorUtils
                .invokeConstructor(reporterFactoryClass, startupReportConfiguration, consoleLogger, execution.getPartitionNumber());
            partitionReporterFactories.put(execution.getPartitionNumber(), partitionReporterFactory);

            Object partitionReporter = MethodUtils.invokeMethod(partitionReporterFactory, "createReporter");
            partitionReporters.put(execution.getPartitionNumber(), partitionReporter);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onTestStarted(TestPartitionDescriptor execution, TestEvent event) {
        // Stored before reporting, so the start events of child tests and this item's own finish
        // event can find it.
        testInfos.put(event.getTestId(), event.getTestInfo());

        Object reporter = partitionReporters.get(execution.getPartitionNumber());
        try {
            // Items that are neither classes nor tests are stored but not reported.
            switch (event.getTestInfo().getType()) {
                case CLASS:
                    reportClassStart(reporter, event);
                    break;
                case TEST:
                    reportTestStart(reporter, event);
                    break;
                default:
                    // Ignore
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Opens a Surefire test set named after the class; reportClassEnd closes it with an entry
     * built the same way.
     */
    private void reportClassStart(Object reporter, TestEvent event) throws ReflectiveOperationException {
        TestInfo testInfo = event.getTestInfo();
        Object simpleReportEntry = createReportEntry(
            testInfo.getTechnicalName(), testInfo.getDisplayName(), null, null, null);
        MethodUtils.invokeMethod(reporter, "testSetStarting", simpleReportEntry);
    }

    /**
     * Finds the class through getParentId, which requires the parent's start event to have arrived
     * first and its info to be still stored.
     */
    private void reportTestStart(Object reporter, TestEvent event) throws ReflectiveOperationException {
        TestInfo methodInfo = event.getTestInfo();
        TestInfo classInfo = testInfos.get(methodInfo.getParentId());
        Object simpleReportEntry = createReportEntry(
            classInfo.getTechnicalName(), classInfo.getDisplayName(),
            methodInfo.getTechnicalName(), methodInfo.getDisplayName(),
            null);
        MethodUtils.invokeMethod(reporter, "testStarting", simpleReportEntry);
    }

    @Override
    public void onTestFinished(TestPartitionDescriptor execution, TestFinishedEvent event) {
        Object reporter = partitionReporters.get(execution.getPartitionNumber());
        try {
            switch (testInfos.get(event.getTestId()).getType()) {
                case CLASS:
                    reportClassEnd(reporter, event);
                    break;
                case TEST:
                    reportTestEnd(reporter, event);
                    break;
                default:
                    // Ignore
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Removed only after reporting, because reportClassEnd and reportTestEnd read this entry;
        // removal keeps the map to items that are still running.
        testInfos.remove(event.getTestId());

    }

    private void reportClassEnd(Object reporter, TestFinishedEvent event) throws ReflectiveOperationException {
        TestInfo testInfo = testInfos.get(event.getTestId());
        Object simpleReportEntry = createReportEntry(
            testInfo.getTechnicalName(), testInfo.getDisplayName(), null, null, null);
        MethodUtils.invokeMethod(reporter, "testSetCompleted", simpleReportEntry);
    }

    private void reportTestEnd(Object reporter, TestFinishedEvent event) throws ReflectiveOperationException {
        TestInfo methodInfo = testInfos.get(event.getTestId());
        TestInfo classInfo = testInfos.get(methodInfo.getParentId());

        // Null when the result carries no failure; createStacktrace then returns null as well.
        TestFailure throwable = event.getTestResult().getThrowable();
        Object stacktrace = createStacktrace(throwable);
        Object simpleReportEntry = createReportEntry(
            classInfo.getTechnicalName(), classInfo.getDisplayName(),
            methodInfo.getTechnicalName(), methodInfo.getDisplayName(),
            stacktrace);

        // SUCCESSFUL maps to testSucceeded and SKIPPED to testSkipped; FAILED splits into two
        // calls below, and any other status reports nothing.
        switch (event.getTestResult().getStatus()) {
            case SUCCESSFUL:
                MethodUtils.invokeMethod(reporter, "testSucceeded", simpleReportEntry);
                break;
            case SKIPPED:
                MethodUtils.invokeMethod(reporter, "testSkipped", simpleReportEntry);
                break;
            case FAILED:
                // A failed status must carry a failure, or requireNonNull throws; an assertion
                // error counts as a Surefire failure and any other throwable as an error.
                if (Objects.requireNonNull(throwable).isAssertionError()) {
                    MethodUtils.invokeMethod(reporter, "testFailed", simpleReportEntry);
                } else {
                    MethodUtils.invokeMethod(reporter, "testError", simpleReportEntry);
                }
                break;
            default:
                // Ignore
                break;
        }
    }

    /**
     * Prints the failure into a string and wraps it in Surefire's stacktrace writer, passing that
     * same text for both stacktrace arguments; a null message value becomes the empty string.
     */
    @Nullable
    private Object createStacktrace(@Nullable TestFailure throwable)
        throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        if (throwable == null) {
            return null;
        }
        StringWriter stacktraceWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stacktraceWriter));
        String stacktrace = stacktraceWriter.toString();
        String message = throwable.getMessage().getValue();
        return ConstructorUtils.invokeConstructor(
            deserializedStacktraceWriterClass, message != null ? message : "", stacktrace, stacktrace);
    }

    /**
     * Tries the seven-argument constructor first and uses the five-argument one when Surefire
     * lacks it; for a class entry, the method name and method display name are null.
     */
    private Object createReportEntry(
        String className, String classDisplayName,
        @Nullable String methodName, @Nullable String methodDisplayName,
        @Nullable Object stacktrace) throws ReflectiveOperationException {
        try {
            // constructor taking display names
            return ConstructorUtils.invokeConstructor(
                simpleReportEntryClass,
                className, classDisplayName, methodName, methodDisplayName,
                stacktrace, 0, Collections.emptyMap());
        } catch (NoSuchMethodException e) {
            // constructor without display names
            return ConstructorUtils.invokeConstructor(
                simpleReportEntryClass, className, methodName, stacktrace, 0, Collections.emptyMap());
        }
    }

    /**
     * Called after the dispatcher returns; merges every partition factory into the top-level one,
     * then closes it and keeps the result for reportExecution.
     */
    @Override
    public void close() {
        try {
            MethodUtils.invokeMethod(reporterFactory, "mergeFromOtherFactories", partitionReporterFactories.values());
            runResult = MethodUtils.invokeMethod(reporterFactory, "close");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hands the closed reports' result to Surefire, which fails the goal on failed tests as its own
     * run does.
     */
    void reportExecution(Mojo mojo) throws ReflectiveOperationException, MojoFailureException, MojoExecutionException {
        // Loaded from the same class loader as the factory class, which is the mojo's.
        Class<?> surefireHelper = reporterFactoryClass.getClassLoader().loadClass("org.apache.maven.plugin.surefire.SurefireHelper");
        try {
            MethodUtils.invokeStaticMethod(surefireHelper, "reportExecution", mojo, runResult, consoleLogger, null);
        } catch (InvocationTargetException e) {
            // The reflective call wraps the helper's exceptions; unwrapping lets a test failure
            // reach Maven as the mojo's own MojoFailureException, while any other cause is
            // rethrown still wrapped.
            if (e.getCause() instanceof MojoFailureException) {
                throw (MojoFailureException) e.getCause();
            } else if (e.getCause() instanceof MojoExecutionException) {
                throw (MojoExecutionException) e.getCause();
            }
            throw e;
        }
    }

}
