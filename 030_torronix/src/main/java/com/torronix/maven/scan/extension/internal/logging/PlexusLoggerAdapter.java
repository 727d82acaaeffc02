/*
 * Adapts BuildScanLogger calls onto a Plexus Logger, and most methods hand their arguments
 * straight to the Plexus method of the same level. Whether errors are enabled is fixed when the
 * adapter is built. Whether debug is enabled is asked of the wrapped logger on every call. Info
 * with a throwable is the one case that renders the stack trace into text itself, through the
 * private helper, and logs it as its own line.
 */
package com.torronix.maven.scan.extension.internal.logging;

import com.torronix.scan.plugin.internal.logging.BuildScanLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.codehaus.plexus.logging.Logger;

public final class PlexusLoggerAdapter implements BuildScanLogger {

    private final Logger logger;
    /**
     * Returned unchanged by isErrorEnabled; error(...) does not check it and always forwards to
     * the logger.
     */
    private final boolean errorEnabled;

    public PlexusLoggerAdapter(Logger logger, boolean errorEnabled) {
        this.logger = logger;
        this.errorEnabled = errorEnabled;
    }

    @Override
    public void info(String logMessage) {
        logger.info(logMessage);
    }

    @Override
    public void info(String logMessage, Throwable error) {
        // Writes two separate info entries: first the message, then the whole stack trace text
        // built by stackTraceToString.
        logger.info(logMessage);
        logger.info(stackTraceToString(error));
    }

    @Override
    public void info(BuildScanLogger.MessageId diagnosticsEntryId, String logMessage) {
        // The message id plays no part here; only the text reaches the Plexus logger.
        logger.info(logMessage);
    }

    @Override
    public void warn(String logMessage) {
        logger.warn(logMessage);
    }

    @Override
    public void warn(String logMessage, Throwable error) {
        logger.warn(logMessage, error);
    }

    @Override
    public void error(String logMessage) {
        logger.error(logMessage);
    }

    @Override
    public void error(String logMessage, Throwable error) {
        // A colon is appended, so the entry reads "message:" followed by the throwable as Plexus
        // prints it.
        logger.error(logMessage + ":", error);
    }

    @Override
    public void debug(String message) {
        logger.debug(message);
    }

    @Override
    public void debug(String logMessage, Throwable error) {
        logger.debug(logMessage, error);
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
    private static String stackTraceToString(Throwable errorOutput) {
        try {
            ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
            PrintStream printStream = new PrintStream(outputBuffer, false, StandardCharsets.UTF_8.name());
            errorOutput.printStackTrace(printStream);
            // Flushes so that every byte the stream holds reaches outputBuffer before the buffer
            // is read.
            printStream.flush();
            return outputBuffer.toString(StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new UncheckedIOException(e);
        }
    }

}
