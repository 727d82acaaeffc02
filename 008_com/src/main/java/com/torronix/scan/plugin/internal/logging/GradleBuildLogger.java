/*
 * Adapts BuildLogger onto a Gradle Logger, sending each level to the matching Gradle method. The
 * flag set at construction decides whether errorWithException passes the exception along for a
 * stack trace or prints only its chain of messages.
 */
package com.torronix.scan.plugin.internal.logging;

import java.util.ArrayList;
import java.util.List;

import org.gradle.api.logging.Logger;

public final class GradleBuildLogger implements BuildLogger {

    private final Logger logger;
    private final boolean printStacktrace;

    public GradleBuildLogger(Logger logger, boolean printStacktrace) {
        this.logger = logger;
        this.printStacktrace = printStacktrace;
    }

    @Override
    public void errorWithException(String message, Exception e) {
        if (printStacktrace) {
            logger.error(message, e);
        } else {
            List<String> messages = new ArrayList<String>();
            messages.add(message);
            // Without a stack trace, log the messages of the exception and its causes
            Throwable currentThrowable = e;
            // Stops at the end of the cause chain or at the first throwable without a message; for
            // example, 'a' caused by a messageless error that is caused by 'c' yields only 'a'.
            while(currentThrowable != null && currentThrowable.getMessage() != null) {
                messages.add(currentThrowable.getMessage());
                currentThrowable = currentThrowable.getCause();
            }
            // Message 'failed' with a cause 'timeout' is logged as 'failed', then a newline and
            // tab, then 'timeout'.
            logger.error(String.join("\n\t", messages));
        }
    }

    @Override
    public void quiet(String message) {
        logger.quiet(message);
    }

    @Override
    public void lifecycle(String message) {
        logger.lifecycle(message);
    }

    @Override
    public void warn(String message) {
        logger.warn(message);
    }

    @Override
    public void error(String message) {
        logger.error(message);
    }

}
