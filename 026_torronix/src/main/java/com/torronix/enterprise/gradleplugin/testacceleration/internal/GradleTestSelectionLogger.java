/*
 * Sends the test acceleration listener's log output to a Gradle Logger and adds messages for test
 * discovery, worker jar upload and file transfers. The base listener calls the level methods and
 * the is...Enabled checks. This class only forwards those calls, so filtering follows the build's
 * Gradle log level. The lazy variants pass their message arguments to the base class as suppliers.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.reporting.ThrowableConverter;
import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutorDescriptor;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryFinished;
import com.torronix.enterprise.testacceleration.client.events.TestDiscoveryStarted;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutionFailedEvent;
import com.torronix.enterprise.testacceleration.client.executor.event.ExecutorEvent;
import com.torronix.enterprise.testacceleration.client.jvmargs.JvmArgumentsExclusion;
import com.torronix.enterprise.testacceleration.client.listener.LoggingTestAccelerationListener;
import com.torronix.enterprise.testacceleration.client.selection.TestSelectionReportWriter;
import com.torronix.enterprise.util.values.Pluralization;
import com.torronix.nullability.Nullable;

import java.util.stream.Collectors;

import org.gradle.api.logging.Logger;

class GradleTestSelectionLogger extends LoggingTestAccelerationListener {

    private final Logger logger;

    /**
     * The report writer and the stacktrace flag go to the base class; only the logger is kept
     * here.
     */
    GradleTestSelectionLogger(Logger logger, TestSelectionReportWriter fileWriter, boolean includeExceptionStacktraces) {
        super(fileWriter, includeExceptionStacktraces);
        this.logger = logger;
    }

    /**
     * Each level method hands the template and its arguments unchanged to the Gradle logger, which
     * fills the {} placeholders in order.
     */
    @Override
    protected void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    @Override
    protected void lifecycle(String message, Object... args) {
        logger.lifecycle(message, args);
    }

    @Override
    protected void info(String message, Object... args) {
        logger.info(message, args);
    }

    @Override
    protected void debug(String message, Object... args) {
        logger.debug(message, args);
    }

    @Override
    protected boolean isWarnEnabled() {
        return logger.isWarnEnabled();
    }

    /**
     * Lifecycle is a Gradle-specific level between info and warn that shows by default.
     */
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
     * Converts the discovery failure through ThrowableConverter; the result may be null, as
     * annotated.
     */
    @Override
    @Nullable
    protected Object convertFailure(TestDiscoveryFinished event) {
        return ThrowableConverter.convert(event.getFailure());
    }

    /**
     * Keys a and b are joined as 'a', 'b', and an empty key list gives just '';
     * Pluralization.choose picks between "" and "any of " by the key count, and execution types
     * are joined with " and ".
     */
    @Override
    public void onExcluded(JvmArgumentsExclusion event) {
        warnLazily("Passing {}{} via test.systemProperties is not supported for {} execution when using test distribution and will be ignored.",
            () -> args(
                Pluralization.choose(event.getJvmArgumentKeys().size(), "", "any of "),
                event.getJvmArgumentKeys().stream().collect(Collectors.joining("', '", "'", "'")),
                event.getExecutionTypes().stream().map(JvmArgumentsExclusion.ExecutionType::getLowerCaseName).collect(Collectors.joining(" and "))
        ));
    }

    @Override
    public void onTestDiscoveryStarted(TestDiscoveryStarted event) {
        info("Test discovery started");
    }

    @Override
    public void onWorkerJarUploadStarted(ExecutorEvent event) {
        info("Uploading worker jar");
    }

    @Override
    public void onWorkerJarUploadFinished(ExecutionFailedEvent event) {
        infoLazily("Uploaded worker jar with size {} bytes", () -> args(event.getSize()));
    }

    @Override
    public void onInputFileUploadStarted(ExecutorEvent event) {
        infoLazily("Uploading input file {}", () -> args(event.getFile()));
    }

    @Override
    public void onInputFileUploadFinished(ExecutionFailedEvent event) {
        infoLazily("Uploaded input file {} with size {} bytes", () -> args(event.getFile(), event.getSize()));
    }

    /**
     * Output-file messages also name the executor through its short description.
     */
    @Override
    public void onOutputFileReceiveStarted(TestExecutorDescriptor executor, ExecutorEvent event) {
        infoLazily("Receiving output file {} from {}", () -> args(event.getFile(), executor.getShortDescription()));
    }

    @Override
    public void onOutputFileReceiveFinished(TestExecutorDescriptor executor, ExecutionFailedEvent event) {
        infoLazily("Finished receiving output file {} with size {} bytes from {}", () -> args(event.getFile(), event.getSize(), executor.getShortDescription()));
    }
}
