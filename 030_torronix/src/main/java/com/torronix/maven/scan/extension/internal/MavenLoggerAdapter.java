/*
 * Adapts a LoggingController to the FeedbackReporter interface, so feedback can go to Maven's
 * logging. Each call forwards to the controller. Info messages go out at lifecycle level, and
 * warnings lose one leading prefix first.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import com.torronix.scan.plugin.internal.logging.LoggingController;

public final class MavenLoggerAdapter implements FeedbackReporter {

    public static final String WARNING_PREFIX = "WARNING: ";

    private final LoggingController logger;

    public MavenLoggerAdapter(LoggingController logger) {
        this.logger = logger;
    }

    @Override
    public void lifecycle(String msg) {
        logger.lifecycle(msg);
    }

    @Override
    public void info(String msg) {
        // Info has no level of its own here and is sent at lifecycle level, the same as
        // lifecycle() above.
        logger.lifecycle(msg);
    }

    @Override
    public void warn(String msg) {
        // Only one leading prefix is removed: "WARNING: disk full" is sent as "disk full", and
        // "WARNING: WARNING: x" becomes "WARNING: x". A message without the prefix is passed on
        // unchanged.
        if (msg.startsWith(WARNING_PREFIX)) {
            msg = msg.substring(WARNING_PREFIX.length());
        }
        logger.warn(msg);
    }

    @Override
    public void error(String msg) {
        logger.error(msg);
    }

    @Override
    public void error(String msg, Throwable t) {
        logger.error(msg, t);
    }

    @Override
    public void debug(String msg) {
        logger.debug(msg);
    }

}
