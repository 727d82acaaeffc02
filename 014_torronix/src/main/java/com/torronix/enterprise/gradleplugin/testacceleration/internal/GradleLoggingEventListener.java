/*
 * Routes test acceleration client events to Gradle's logger. The base AbstractEventLogger calls
 * the four level methods and their enabled checks, and this class maps each of them directly onto
 * Gradle's warn, lifecycle, info and debug. The event callbacks below turn upload, discovery and
 * ignored-property events into messages through those same level methods. Failures are described
 * by rebuilding a throwable from the event's placeholder through PlaceholderThrowables.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.PlaceholderThrowables;
import com.torronix.enterprise.java.exception.Strings;
import com.torronix.enterprise.testacceleration.client.agents.TestExecutor;
import com.torronix.enterprise.testacceleration.client.execution.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.execution.TestFailureEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileUploadFinishedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.FileUploadStartedEvent;
import com.torronix.enterprise.testacceleration.client.listener.AbstractEventLogger;
import com.torronix.enterprise.testacceleration.client.properties.SystemPropertiesIgnored;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;

import java.util.stream.Collectors;

import org.gradle.api.logging.Logger;

class GradleLoggingEventListener extends AbstractEventLogger {

    /**
     * Gradle logger that receives every message; the report writer and stack-trace flag go to the
     * base class instead.
     */
    private final Logger logger;

    GradleLoggingEventListener(Logger logger, TestSelectionReportWriter testSelectionReportWriter, boolean showStackTraces) {
        super(testSelectionReportWriter, showStackTraces);
        this.logger = logger;
    }

    @Override
    protected void warn(String format, Object... arguments) {
        logger.warn(format, arguments);
    }

    @Override
    protected void lifecycle(String format, Object... arguments) {
        logger.lifecycle(format, arguments);
    }

    @Override
    protected void info(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    @Override
    protected void debug(String format, Object... arguments) {
        logger.debug(format, arguments);
    }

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

    /**
     * Returns an object, not text: the throwable rebuilt from the event's placeholder, which the
     * base class then uses to describe the failure.
     */
    @Override
    protected Object describeFailure(TestFailureEvent event) {
        return PlaceholderThrowables.fromPlaceholder(event.placeholder());
    }

    /**
     * Names are quoted and comma-joined, so names a and b become 'a', 'b'; an empty name list
     * still yields ''. Kind labels are joined with " and ", and the leading word comes from
     * Strings.pluralize over the name count. The arguments are built inside a lambda handed to the
     * base class, not at the call site.
     */
    @Override
    public void systemPropertiesIgnored(SystemPropertiesIgnored event) {
        warn(
            "Passing {}{} via test.systemProperties is not supported for {} execution when using test distribution and will be ignored.",
            () -> arguments(
                Strings.pluralize(event.names().size(), "", "any of "),
                event.names().stream().collect(Collectors.joining("', '", "'", "'")),
                event.kinds().stream().map(SystemPropertiesIgnored.Kind::label).collect(Collectors.joining(" and "))
            )
        );
    }

    @Override
    public void discoveryStarted(TestDiscoveryStarted event) {
        info("Test discovery started");
    }

    @Override
    public void workerJarUploadStarted(FileUploadStartedEvent event) {
        info("Uploading worker jar");
    }

    @Override
    public void workerJarUploadFinished(FileUploadFinishedEvent event) {
        info("Uploaded worker jar with size {} bytes", () -> arguments(event.size()));
    }

    @Override
    public void fileUploadStarted(FileUploadStartedEvent event) {
        info("Uploading input file {}", () -> arguments(event.path()));
    }

    @Override
    public void fileUploadFinished(FileUploadFinishedEvent event) {
        info("Uploaded input file {} with size {} bytes", () -> arguments(event.path(), event.size()));
    }

    /**
     * Receive events run from executor to client, so unlike uploads they also name the executor
     * the output file comes from.
     */
    @Override
    public void fileReceiveStarted(TestExecutor executor, FileUploadStartedEvent event) {
        info("Receiving output file {} from {}", () -> arguments(event.path(), executor.name()));
    }

    @Override
    public void fileReceiveFinished(TestExecutor executor, FileUploadFinishedEvent event) {
        info("Finished receiving output file {} with size {} bytes from {}", () -> arguments(event.path(), event.size(), executor.name()));
    }
}
