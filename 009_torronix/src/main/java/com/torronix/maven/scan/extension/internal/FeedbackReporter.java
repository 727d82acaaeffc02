/*
 * Adapts feedback reporting onto a BuildLogger fetched from the supplier on every call: info and
 * status go to lifecycle, warnings to warn, and errors with their exception to errorWithException.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.util.function.Supplier;

public final class FeedbackReporter implements com.torronix.scan.plugin.internal.logging.FeedbackReporter {

    private final Supplier<BuildLogger> loggerSupplier;

    public FeedbackReporter(Supplier<BuildLogger> loggerSupplier) {
        this.loggerSupplier = loggerSupplier;
    }

    @Override
    public void reportInfo(String message) {
        logger().lifecycle(message);
    }

    @Override
    public void reportStatus(String message) {
        logger().lifecycle(message);
    }

    @Override
    public void reportWarning(String msg) {
        logger().warn(msg);
    }

    /**
     * Not an overridden method; it writes detail messages at error level.
     */
    public void logDetail(String message) {
        logger().error(message);
    }

    @Override
    public void reportError(String msg, Exception e) {
        logger().errorWithException(msg, e);
    }

    private BuildLogger logger() {
        return loggerSupplier.get();
    }
}
