/*
 * Forwards each JUnit 4 run-listener callback to a delegate listener and stops runtime exceptions
 * and linkage errors from reaching the runner. After the first such failure, a flag silences every
 * later callback for the rest of the run.
 */
package com.torronix.maven.scan.extension.test.listener.junit4;

import com.torronix.maven.scan.extension.test.logging.ConsoleLogger;
import com.torronix.maven.scan.extension.test.logging.Logger;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * The listener Surefire is given: a failure of the capture never fails the tests. The first
 * exception is logged and the capture stops for the rest of the run.
 */
@RunListener.ThreadSafe
public final class ExceptionWrappingJunit4TestListener extends RunListener {

    private final Junit4TestListener delegate = new Junit4TestListener();
    private final Logger logger = new ConsoleLogger();
    /**
     * This is volatile because the listener is marked thread-safe and callbacks may come from
     * several threads. It only ever changes from false to true.
     */
    private volatile boolean failed;

    @Override
    public void testRunStarted(Description description) {
        run(() -> delegate.testRunStarted(description));
    }

    @Override
    public void testRunFinished(Result result) {
        run(() -> delegate.testRunFinished(result));
    }

    @Override
    public void testStarted(Description description) {
        run(() -> delegate.testStarted(description));
    }

    @Override
    public void testFinished(Description description) {
        run(() -> delegate.testFinished(description));
    }

    @Override
    public void testFailure(Failure failure) {
        run(() -> delegate.testFailure(failure));
    }

    @Override
    public void testAssumptionFailure(Failure failure) {
        run(() -> delegate.testAssumptionFailure(failure));
    }

    @Override
    public void testIgnored(Description description) {
        run(() -> delegate.testIgnored(description));
    }

    /**
     * Runnable cannot throw checked exceptions, so only unchecked throwables can leave the
     * callback.
     */
    private void run(Runnable callback) {
        if (!failed) {
            try {
                callback.run();
            } catch (RuntimeException | LinkageError e) {
                failed = true;
                logger.logError("Test capture failed; no more test events are sent for this run", e);
            }
        }
    }

}
