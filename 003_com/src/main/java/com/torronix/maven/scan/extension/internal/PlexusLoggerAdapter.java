/*
 * Adapts a LoggingController to the FeedbackReporter interface by forwarding each message to the
 * controller.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

public final class PlexusLoggerAdapter implements FeedbackReporter {

    private final LoggingController logger;

    /**
     * Package-private, so instances are created only inside this package, as
     * DefaultAccessKeyProvisioner does.
     */
    PlexusLoggerAdapter(LoggingController logger) {
        this.logger = logger;
    }

    @Override
    public void info(String message) {
        logger.info(message);
    }

    @Override
    public void warn(String message) {
        logger.info(message);
    }

    @Override
    public void error(String msg) {
        logger.error(msg);
    }

    public void debug(String message) {
        logger.debug(message);
    }

    @Override
    public void logException(String msg, Exception e) {
        logger.logException(msg, e);
    }
}
