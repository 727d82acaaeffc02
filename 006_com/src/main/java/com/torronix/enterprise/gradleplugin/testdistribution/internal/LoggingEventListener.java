/*
 * Binds the level hooks of the shared LoggingListener base to a Gradle Logger and adds messages
 * for a few events: ignored system properties, the start of test discovery, and file transfers in
 * both directions. Warnings and lifecycle output go to the matching Gradle levels, and the
 * transfer messages are logged at info. The lazy variants build their arguments only when the base
 * class decides to log.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferFinishedEvent;
import com.torronix.enterprise.testdistribution.client.executor.event.FileTransferStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.ClassSelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.dispatch.SelectionEvent;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionReport;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.LoggingListener;
import com.torronix.nullability.Nullable;

import java.util.stream.Collectors;

import org.gradle.api.logging.Logger;

/**
 * Logs execution events to a Gradle {@link Logger}.
 */
class LoggingEventListener extends LoggingListener {
    /**
     * Destination for every message. Its enabled-level checks are also read through the overrides
     * below, so its configured level decides what gets formatted.
     */
    private final Logger logger;

    LoggingEventListener(Logger logger, boolean showStackTraces) {
        // How stack traces are shown is handled by the base class.
        super(showStackTraces);
        this.logger = logger;
    }

    @Override
    protected void logWarn(String format, Object... arguments) {
        // Uses Gradle's {} placeholders, which are filled with the arguments in order.
        logger.warn(format, arguments);
    }

    @Override
    protected void logLifecycle(String format, Object... arguments) {
        logger.lifecycle(format, arguments);
    }

    @Override
    protected void logInfo(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    @Override
    protected void logDebug(String format, Object... arguments) {
        logger.debug(format, arguments);
    }

    /**
     * These checks ask the logger on each call rather than caching its level.
     */
    @Override
    protected boolean isWarnEnabled() {
        return logger.isWarnEnabled();
    }

    @Override
    protected boolean isLifecycleEnabled() {
        return logger.isLifecycleEnabled();
    }

    @Override
    protected boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    @Override
    protected boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    @Nullable
    protected Object failureDetails(SelectionEvent event) {
        // PlaceholderThrowables turns the selection error into a Throwable; the result may be
        // null, as the return annotation allows.
        return PlaceholderThrowables.toThrowable(event.getError());
    }

    @Override
    public void onExclusionReport(ExclusionReport event) {
        // Keys are quoted and joined with "', '". For example, keys a and b give 'a', 'b', and a
        // single key a gives 'a'. Execution type names are joined with " and ".
        logWarnLazy("Passing {}{} via test.systemProperties is not supported for {} execution when using test distribution and will be ignored.", () -> args(
            pluralize(event.getJvmArgumentKeys().size(), "", "any of "),
            event.getJvmArgumentKeys().stream().collect(Collectors.joining("', '", "'", "'")),
            event.getExecutionTypes().stream().map(ExclusionReport.ExecutionType::lowerName).collect(Collectors.joining(" and "))
        ));
    }

    @Override
    public void onClassSelection(ClassSelectionEvent event) {
        // Logged directly because the message has no arguments to defer.
        logInfo("Test discovery started");
    }

    @Override
    public void onWorkerJarUploadStarted(FileTransferStartedEvent event) {
        logInfo("Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadFinished(FileTransferFinishedEvent event) {
        // The supplier is invoked only if the lazy variant decides to log, so the size is not read
        // otherwise.
        logInfoLazy("Uploaded worker jar with size {} bytes", () -> args(event.getSize()));
    }

    @Override
    public void onInputFileUploadStarted(FileTransferStartedEvent event) {
        logInfoLazy("Uploading input file {}", () -> args(event.getFile()));
    }

    @Override
    public void onInputFileUploadFinished(FileTransferFinishedEvent event) {
        logInfoLazy("Uploaded input file {} with size {} bytes", () -> args(event.getFile(), event.getSize()));
    }

    @Override
    public void onOutputFileReceiving(TestExecutorDescriptor executor, FileTransferStartedEvent event) {
        // The executor's short description identifies where the file comes from.
        logInfoLazy("Receiving output file {} from {}", () -> args(event.getFile(), executor.getShortDescription()));
    }

    @Override
    public void onOutputFileReceived(TestExecutorDescriptor executor, FileTransferFinishedEvent event) {
        logInfoLazy("Finished receiving output file {} with size {} bytes from {}", () -> args(event.getFile(), event.getSize(), executor.getShortDescription()));
    }
}
