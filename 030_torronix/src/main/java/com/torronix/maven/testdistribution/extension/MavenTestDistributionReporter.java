/*
 * Sends the console progress reporter's log calls to a Maven Log and replaces a few progress
 * messages. Error-level calls go out as warnings, and isErrorEnabled always returns false. The
 * messages about partitioning, requesting remote executors and waiting for executors appear only
 * when the test distribution flag given at construction is true.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryStartedEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestSchedulingEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestWorkerFailureEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.RemoteExecutorsRequestedEvent;
import com.torronix.enterprise.testacceleration.client.listener.ConsoleProgressReporter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionStartedEvent;
import com.torronix.maven.common.logging.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;

class MavenTestDistributionReporter extends ConsoleProgressReporter {
    private final Log logger;
    /**
     * Fixed at construction; it only gates the three distribution-specific progress lines below.
     */
    private final boolean testDistributionEnabled;

    MavenTestDistributionReporter(Log logger, TestSelectionReportWriter testSelectionReportWriter, boolean showStackTraces, boolean testDistributionEnabled) {
        super(testSelectionReportWriter, showStackTraces);
        this.logger = logger;
        this.testDistributionEnabled = testDistributionEnabled;
    }

    @Override
    protected void logDebug(String message, Object... args) {
        this.logger.debug(message, args);
    }

    @Override
    protected void logInfo(String message, Object... args) {
        this.logger.info(message, args);
    }

    @Override
    protected void logWarn(String message, Object... args) {
        this.logger.warn(message, args);
    }

    @Override
    protected void logError(String message, Object... args) {
        // Error messages are written through warn, so they show at the Maven warning level.
        this.logger.warn(message, args);
    }

    @Override
    protected boolean isDebugEnabled() {
        return this.logger.isDebugEnabled();
    }

    @Override
    protected boolean isInfoEnabled() {
        return this.logger.isInfoEnabled();
    }

    @Override
    protected boolean isWarnEnabled() {
        return this.logger.isWarnEnabled();
    }

    @Override
    protected boolean isErrorEnabled() {
        // Reports error level as disabled no matter how the Log is configured.
        return false;
    }

    @Override
    @Nullable
    protected Object formatFailure(TestWorkerFailureEvent workerFailure) {
        // With no throwable there is no stack trace to render, so null is returned.
        if (workerFailure.getFailure() == null) {
            return null;
        } else {
            StringWriter output = new StringWriter();
            // Returns the StringWriter itself; its toString gives the printed stack trace whenever
            // the caller formats it.
            workerFailure.getFailure().printStackTrace(new PrintWriter(output));
            return output;
        }
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStartedEvent event) {
        this.logInfo("Discovering tests...");
    }

    @Override
    public void onTestSelectionStarted(TestSelectionStartedEvent event) {
        this.logInfo("Selecting tests...");
    }

    @Override
    public void onTestScheduling(TestSchedulingEvent scheduling) {
        // The base class handles scheduling first; the extra partitioning line follows only when
        // distribution is enabled.
        super.onTestScheduling(scheduling);
        if (testDistributionEnabled) {
            this.logInfo("Partitioning tests...");
        }
    }

    @Override
    public void onRemoteExecutorsRequested(RemoteExecutorsRequestedEvent event) {
        // The base class is not called here, so when distribution is disabled this event produces
        // no output at all.
        if (testDistributionEnabled) {
            this.logInfo("Requesting remote executors...");
        }
    }

    @Override
    public void onWaitingForExecutors(Instant instant) {
        if (testDistributionEnabled) {
            this.logInfo("Waiting for executors to report ready...");
        }
    }
}
