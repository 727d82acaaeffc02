/*
 * Routes the messages of the base logging listener to the Maven logger, and adds progress lines
 * for discovery, selection, executor requests and partitioning. The base class formats the events
 * and calls the logging and level-check hooks overridden here. Messages about executors,
 * partitioning and waiting appear only when test distribution is enabled. Discovery and selection
 * messages are always sent at info level.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.lifecycle.ExecutorsRequestedEvent;
import com.torronix.enterprise.testacceleration.client.lifecycle.FailureEvent;
import com.torronix.enterprise.testacceleration.client.lifecycle.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testacceleration.client.lifecycle.TestPartitioningFinishedEvent;
import com.torronix.enterprise.testacceleration.client.lifecycle.TestPartitioningStartedEvent;
import com.torronix.enterprise.testacceleration.client.listener.LoggingTestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionStartedEvent;
import com.torronix.maven.common.logging.Logger;

import java.io.PrintWriter;
import java.io.StringWriter;

class TestDistributionReportWriter extends LoggingTestAccelerationListener {

    private final Logger logger;

    private final boolean testDistributionEnabled;

    TestDistributionReportWriter(Logger logger, TestSelectionReportWriter testSelectionReportWriter, boolean testDistributionEnabled) {
        super(testSelectionReportWriter, true);
        this.logger = logger;
        this.testDistributionEnabled = testDistributionEnabled;
    }

    @Override
    protected void logDebug(String format, Object... arguments) {
        logger.debug(format, arguments);
    }

    @Override
    protected void logInfo(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    @Override
    protected void logWarning(String format, Object... arguments) {
        logger.warn(format, arguments);
    }

    @Override
    protected void logError(String format, Object... arguments) {
        // Error-level messages are written at warn level rather than error.
        logger.warn(format, arguments);
    }

    @Override
    protected boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    protected boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    @Override
    protected boolean isWarningEnabled() {
        return logger.isWarnEnabled();
    }

    @Override
    protected boolean isErrorEnabled() {
        // Always reports error level as disabled, whatever the logger's own settings are.
        return false;
    }

    @Nullable
    @Override
    protected Object formatFailure(FailureEvent event) {
        // With no throwable there is nothing to format, and null is returned.
        if (event.getThrowable() == null) {
            return null;
        }
        StringWriter writer = new StringWriter();
        // The stack trace is printed into the StringWriter, and its text becomes the formatted
        // failure when the returned object is turned into a string.
        event.getThrowable().printStackTrace(new PrintWriter(writer));
        return writer;
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        logInfo("Discovering tests...");
    }

    @Override
    public void onTestSelectionStarted(TestSelectionStartedEvent event) {
        logInfo("Selecting tests...");
    }

    @Override
    public void onExecutorsRequested(ExecutorsRequestedEvent event) {
        // Shown only when test distribution is enabled; the same check guards the partitioning and
        // waiting messages.
        if (testDistributionEnabled) {
            logInfo("Requesting executors...");
        }
    }

    @Override
    public void onTestPartitioningStarted(TestPartitioningStartedEvent event) {
        if (testDistributionEnabled) {
            logInfo("Partitioning tests...");
        }
    }

    @Override
    public void onTestPartitioningFinished(TestPartitioningFinishedEvent event) {
        // The base class handles the event first, so its output appears before the waiting
        // message.
        super.onTestPartitioningFinished(event);
        if (testDistributionEnabled) {
            logInfo("Waiting for executors to report ready...");
        }
    }

}
