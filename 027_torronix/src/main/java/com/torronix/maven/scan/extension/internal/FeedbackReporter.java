/*
 * Adapts the `Feedback` interface to a `ScanLogger` that is fetched from a supplier on every call.
 * `lifecycle` is mapped to info level, and `warnMessage` adds a warning without an exception.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.scan.plugin.internal.logging.Feedback;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.util.function.Supplier;

public final class FeedbackReporter implements Feedback {

    /**
     * Queried on every message; with a lazy supplier, the logger is built on first use.
     */
    private final Supplier<ScanLogger> logSupplier;

    public FeedbackReporter(Supplier<ScanLogger> logger) {
        this.logSupplier = logger;
    }

    @Override
    public void info(String message) {
        logger().info(message);
    }

    @Override
    public void lifecycle(String message) {
        // Lifecycle messages go out at info level, so they cannot be told apart from info messages
        // in the log.
        logger().info(message);
    }

    @Override
    public void debug(String msg) {
        logger().debug(msg);
    }

    public void warnMessage(String message) {
        logger().warn(message);
    }

    @Override
    public void warn(String msg, Exception e) {
        logger().warn(msg, e);
    }

    private ScanLogger logger() { return logSupplier.get(); }

}
