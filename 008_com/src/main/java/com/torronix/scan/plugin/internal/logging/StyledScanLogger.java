/*
 * Sends ScanLogger output to Gradle's styled console output, and debug output to a Gradle Logger.
 * info, styled and warn lines go through a StyledTextOutput created at QUIET level, so they appear
 * even when Gradle runs with --quiet. warn and lifecycle use the Failure style. Whether errors are
 * enabled is fixed by the caller at construction, while the debug check asks the Logger.
 */
package com.torronix.scan.plugin.internal.logging;

import java.util.EnumMap;
import java.util.Map;

import org.codehaus.groovy.runtime.StackTraceUtils;
import org.gradle.api.logging.LogLevel;
import org.gradle.api.logging.Logger;
import org.gradle.internal.logging.text.StyledTextOutput;
import org.gradle.internal.logging.text.StyledTextOutputFactory;

public final class StyledScanLogger implements ScanLogger {

    private final Logger logger;
    private final StyledTextOutput output;
    private final boolean errorEnabled;
    /**
     * Holds an entry for every LogStyle constant; a new constant needs a put in the constructor,
     * or styled passes null to withStyle.
     */
    private final Map<LogStyle, StyledTextOutput.Style> styles;

    public StyledScanLogger(Logger logger, Class<?> owner, StyledTextOutputFactory styledTextOutputFactory, boolean errorEnabled) {
        this.output = styledTextOutputFactory.create(owner, LogLevel.QUIET);
        this.logger = logger;
        this.errorEnabled = errorEnabled;

        this.styles = new EnumMap<LogStyle, StyledTextOutput.Style>(LogStyle.class);
        this.styles.put(LogStyle.Normal, StyledTextOutput.Style.Normal);
        this.styles.put(LogStyle.Header, StyledTextOutput.Style.Header);
        this.styles.put(LogStyle.UserInput, StyledTextOutput.Style.UserInput);
        this.styles.put(LogStyle.Identifier, StyledTextOutput.Style.Identifier);
        this.styles.put(LogStyle.Description, StyledTextOutput.Style.Description);
        this.styles.put(LogStyle.ProgressStatus, StyledTextOutput.Style.ProgressStatus);
        this.styles.put(LogStyle.Success, StyledTextOutput.Style.Success);
        this.styles.put(LogStyle.SuccessHeader, StyledTextOutput.Style.SuccessHeader);
        this.styles.put(LogStyle.Failure, StyledTextOutput.Style.Failure);
        this.styles.put(LogStyle.FailureHeader, StyledTextOutput.Style.FailureHeader);
        this.styles.put(LogStyle.Info, StyledTextOutput.Style.Info);
        this.styles.put(LogStyle.Error, StyledTextOutput.Style.Error);
    }

    @Override
    public void info(String msg) {
        output.println(msg);
    }

    @Override
    public void infoWithCause(String msg, Throwable e1) {
        // Groovy's deepSanitize strips Groovy runtime frames from the throwable and its causes
        // before it is printed.
        output.println(msg).exception(StackTraceUtils.deepSanitize(e1));
    }

    @Override
    public void styled(LogStyle style, String msg) {
        output.withStyle(styles.get(style)).println(msg);
    }

    @Override
    public void lifecycle(String msg) {
        // Lifecycle text is shown as a warning, in the Failure style.
        warn(msg);
    }

    @Override
    public void lifecycleWithCause(String msg, Throwable e1) {
        // The cause variant of lifecycle is unsupported and throws here.
        throw new UnsupportedOperationException();
    }

    @Override
    public void warn(String msg) {
        output.withStyle(StyledTextOutput.Style.Failure).println(msg);
    }

    @Override
    public void warnWithCause(String msg, Throwable e1) {
        // The session's end of build reports cleanup failures here: the message as a warning, the
        // cause at debug level.
        warn(msg);
        logger.debug(msg, e1);
    }

    @Override
    public void debug(String msg) {
        logger.debug(msg);
    }

    @Override
    public void debugWithCause(String msg, Throwable e1) {
        logger.debug(msg, e1);
    }

    @Override
    public boolean isErrorEnabled() {
        // Comes from the constructor argument, not from the Logger.
        return errorEnabled;
    }

    @Override
    public boolean isDebugEnabled() {
        // Follows the Gradle Logger's own debug setting.
        return logger.isDebugEnabled();
    }

}
