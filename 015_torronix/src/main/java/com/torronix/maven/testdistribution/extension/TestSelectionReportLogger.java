/*
 * Adapts the shared logging event listener to the extension's Logger2. Verbose, debug and info
 * output and their enabled checks are forwarded to the logger, while trace is switched off. On top
 * of the base listener's reporting, it adds debug progress lines for the discovery and selection
 * stages. It adds lines for partitioning, remote executor requests and executor waiting only when
 * test distribution is enabled.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.PartitionLimitsEvent;
import com.torronix.enterprise.testacceleration.client.execution.SelectedClassesEvent;
import com.torronix.enterprise.testacceleration.client.execution.TestPlanResult;
import com.torronix.enterprise.testacceleration.client.executor.event.RemoteExecutorsRequestedEvent;
import com.torronix.enterprise.testacceleration.client.listener.LoggingEventListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionStartedEvent;
import com.torronix.maven.common.logging.Logger2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Instant;

class TestSelectionReportLogger extends LoggingEventListener {

    private final Logger2 logger;
    /**
     * When false, the three distribution-stage messages are suppressed, leaving only discovery and
     * selection progress.
     */
    private final boolean testDistributionEnabled;

    TestSelectionReportLogger(
        Logger2 logger,
        TestSelectionReportWriter testSelectionReportWriter,
        boolean showStackTraces,
        boolean testDistributionEnabled
    ) {
        // The report writer and the stack trace flag are handed to the base listener unchanged.
        super(testSelectionReportWriter, showStackTraces);
        this.logger = logger;
        this.testDistributionEnabled = testDistributionEnabled;
    }

    @Override
    protected void logVerbose(String format, Object... args) {
        logger.verbose(format, args);
    }

    @Override
    protected void logDebug(String format, Object... args) {
        logger.debug(format, args);
    }

    @Override
    protected void logInfo(String format, Object... args) {
        logger.info(format, args);
    }

    @Override
    protected void logTrace(String format, Object... args) {
        logger.info(format, args);
    }

    @Override
    protected boolean isVerboseEnabled() {
        return logger.isVerboseEnabled();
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
    protected boolean isTraceEnabled() {
        // Trace logging is never enabled
        return false;
    }

    @Nullable
    @Override
    protected Object describeFailure(TestPlanResult event) {
        // No error means no failure description, so null is returned.
        if (event.getError() == null){
            return null;
        }
        StringWriter writer = new StringWriter();
        // The stack trace is printed into an in-memory writer, and the writer itself is returned;
        // its toString gives the full trace text.
        event.getError().printStackTrace(new PrintWriter(writer));
        return writer;
    }

    @Override
    public void onSelectedClasses(SelectedClassesEvent event) {
        logDebug("Discovering tests...");
    }

    @Override
    public void onTestSelectionStarted(TestSelectionStartedEvent event) {
        logDebug("Selecting tests...");
    }

    @Override
    public void onPartitionLimits(PartitionLimitsEvent event) {
        // The base handling runs first, so the partitioning message comes after whatever the
        // parent logs for the limits.
        super.onPartitionLimits(event);
        if (testDistributionEnabled) {
            logDebug("Partitioning tests...");
        }
    }

    @Override
    public void onRemoteExecutorsRequested(RemoteExecutorsRequestedEvent event) {
        if (testDistributionEnabled) {
            logDebug("Requesting remote executors...");
        }
    }

    @Override
    public void onWaitingForExecutors(Instant event) {
        if (testDistributionEnabled) {
            logDebug("Waiting for executors to report ready...");
        }
    }
}
