/*
 * Pairs a notification listener with a close step that declares no checked exception.
 */
package com.torronix.scan.plugin.internal.operations;

import org.gradle.internal.operations.notify.BuildOperationNotificationListener;

public interface ListenerHandle extends AutoCloseable {

    BuildOperationNotificationListener listener();

    @Override
    void close();

}
