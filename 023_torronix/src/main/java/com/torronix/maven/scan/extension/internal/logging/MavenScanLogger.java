/*
 * Adapts a Plexus `Logger` to the scan plugin's `ScanLogger`, `BuildLogger` and
 * `LoggingController` interfaces by forwarding each call to one of the Plexus levels. The styled,
 * quiet and lifecycle variants all go to info. Error enablement is a fixed flag given at
 * construction, while debug enablement is read from the wrapped logger on each call.
 */
package com.torronix.maven.scan.extension.internal.logging;

import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.codehaus.plexus.logging.Logger;

public final class MavenScanLogger implements ScanLogger, BuildLogger, LoggingController {

    private final Logger logger;
    /**
     * Fixed at construction; `isErrorEnabled` returns this flag and never asks the wrapped logger.
     */
    private final boolean errorEnabled;

    public MavenScanLogger(Logger logger, boolean errorEnabled) {
        this.logger = logger;
        this.errorEnabled = errorEnabled;
    }

    @Override
    public void info(String msg) {
        logger.info(msg);
    }

    @Override
    public void infoWithCause(String msg, Throwable e) {
        // The message and the stack trace become two separate info entries, with the trace already
        // rendered to text, whereas `warnWithCause` and `lifecycleWithCause` hand the throwable to
        // the logger.
        logger.info(msg);
        logger.info(stackTraceToString(e));
    }

    @Override
    public void styled(ScanLogger.LogStyle style, String msg) {
        // The style is ignored, so every style is logged as plain info.
        logger.info(msg);
    }

    @Override
    public void warn(String msg) {
        logger.warn(msg);
    }

    @Override
    public void warnWithCause(String msg, Throwable e) {
        logger.warn(msg, e);
    }

    @Override
    public void error(String msg) {
        logger.error(msg);
    }

    @Override
    public void errorWithException(String msg, Exception e) {
        // A colon is appended so the logger's rendering of the exception follows the message, e.g.
        // "Upload failed:" and then the trace.
        logger.error(msg + ":", e);
    }

    @Override
    public void debug(String msg) {
        logger.debug(msg);
    }

    @Override
    public void debugWithCause(String msg, Throwable e) {
        logger.debug(msg, e);
    }

    @Override
    public void quiet(String msg) {
        logger.info(msg);
    }

    @Override
    public void lifecycle(String msg) {
        logger.info(msg);
    }

    @Override
    public void lifecycleWithCause(String msg, Throwable e) {
        logger.info(msg, e);
    }

    @Override
    public boolean isErrorEnabled() {
        return errorEnabled;
    }

    @Override
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @SuppressFBWarnings("INFORMATION_EXPOSURE_THROUGH_AN_ERROR_MESSAGE")
    private static String stackTraceToString(Throwable throwable) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(outputStream);
        // The trace is printed into an in-memory buffer using the platform default charset, which
        // `toString` also uses to decode it. The flush makes sure every byte reaches the buffer
        // before it is read.
        throwable.printStackTrace(printStream);
        printStream.flush();
        return outputStream.toString();
    }

}
