/*
 * Pairs a notification listener with a close method redeclared without a checked exception, so
 * callers need no catch.
 */
package com.torronix.scan.plugin.internal.operations;

import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public interface ListenerHandle extends AutoCloseable {

    BuildOperationNotificationListener listener();

    @Override
    void close();

}
