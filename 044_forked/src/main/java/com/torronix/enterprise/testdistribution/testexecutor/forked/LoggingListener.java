/*
 * Wraps another listener and forwards every callback to it unchanged, after first checking and
 * clearing the current thread's interrupt flag. When the flag was set, a warning naming the
 * callback and its arguments is printed to System.err. The message is built through a Supplier, so
 * the formatting runs only when a warning is actually printed. Because the flag is cleared before
 * delegating, the wrapped listener always runs with no interrupt pending on the thread.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;

import java.util.function.Supplier;

import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.reporting.ReportEntry;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;

public class LoggingListener implements TestExecutionListener {

    private final TestExecutionListener delegate;

    LoggingListener(TestExecutionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        warnIfInterrupted(() -> String.format("testPlanExecutionStarted(testPlan = %s)", testPlan));
        delegate.testPlanExecutionStarted(testPlan);
    }

    @Override
    public void testPlanExecutionFinished(TestPlan testPlan) {
        warnIfInterrupted(() -> String.format("testPlanExecutionFinished(testPlan = %s)", testPlan));
        delegate.testPlanExecutionFinished(testPlan);
    }

    @Override
    public void dynamicTestRegistered(TestIdentifier testIdentifier) {
        warnIfInterrupted(() -> String.format("dynamicTestRegistered(testIdentifier = %s)", testIdentifier));
        delegate.dynamicTestRegistered(testIdentifier);
    }

    @Override
    public void executionSkipped(TestIdentifier testIdentifier, String reason) {
        warnIfInterrupted(() -> String.format("executionSkipped(testIdentifier = %s, reason = %s)", testIdentifier, reason));
        delegate.executionSkipped(testIdentifier, reason);
    }

    @Override
    public void executionStarted(TestIdentifier testIdentifier) {
        warnIfInterrupted(() -> String.format("executionStarted(testIdentifier = %s)", testIdentifier));
        delegate.executionStarted(testIdentifier);
    }

    @Override
    public void executionFinished(TestIdentifier testIdentifier, TestExecutionResult testExecutionResult) {
        warnIfInterrupted(() -> String.format("executionFinished(testIdentifier = %s, testExecutionResult = %s)", testIdentifier, testExecutionResult));
        delegate.executionFinished(testIdentifier, testExecutionResult);
    }

    @Override
    public void reportingEntryPublished(TestIdentifier testIdentifier, ReportEntry entry) {
        warnIfInterrupted(() -> String.format("reportingEntryPublished(testIdentifier = %s, entry = %s)", testIdentifier, entry));
        delegate.reportingEntryPublished(testIdentifier, entry);
    }

    /**
     * Thread.interrupted() both reads and resets the flag, so one interrupt is reported once, at
     * the first callback after it was set.
     */
    private static void warnIfInterrupted(Supplier<String> message) {
        if (Thread.interrupted()) {
            // System.err may at this point be the forwarding stream installed by OutputForwarder,
            // in which case the warning is sent along as captured test output.
            System.err.println("WARNING: Cleared interrupted status in " + message.get());
        }
    }
}
