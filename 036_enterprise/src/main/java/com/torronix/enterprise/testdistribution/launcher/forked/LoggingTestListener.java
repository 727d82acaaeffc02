/*
 * Wraps another TestExecutionListener and passes each overridden callback through unchanged.
 * Before each one it checks and clears the current thread's interrupt flag. If the flag was set,
 * it prints a warning to standard error naming the callback and its arguments. The delegate
 * therefore runs those callbacks with the flag cleared.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import java.util.function.Supplier;

import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.engine.reporting.ReportEntry;
import org.junit.platform.launcher.TestExecutionListener;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;

class LoggingTestListener implements TestExecutionListener {

    private final TestExecutionListener delegate;

    LoggingTestListener(TestExecutionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void testPlanExecutionStarted(TestPlan testPlan) {
        // Clearing first matters because a blocking call further down, such as the queue put in
        // AsyncMessageWriter.send, would throw at once while the flag is still set.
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
     * Thread.interrupted both tests and resets the flag. The supplier is called only when a
     * warning is printed, so nothing is formatted otherwise.
     */
    private static void warnIfInterrupted(Supplier<String> message) {
        if (Thread.interrupted()) {
            // The warning goes to whatever System.err is at that moment, which may be the
            // forwarding stream installed by OutputRedirector.
            System.err.println("WARNING: Cleared interrupted status in " + message.get());
        }
    }

}
