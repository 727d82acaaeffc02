package com.torronix.maven.scan.extension.internal.capture.operations;

import org.shared.base.operations.OperationListener;

/**
 * Where the scan capture registers its listener to the goal engine's build operations (the
 * engine's listeners are fixed when it is created; the capture starts with the build).
 */
public interface BuildOperationNotificationListenerRegistrar {

    void register(OperationListener listener);
}
