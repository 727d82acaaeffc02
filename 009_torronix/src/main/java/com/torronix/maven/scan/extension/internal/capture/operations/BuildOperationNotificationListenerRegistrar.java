package com.torronix.maven.scan.extension.internal.capture.operations;

/**
 * Where the build-operation notifications of BuildOperationEventSpy are handed on
 * (BuildOperationNotificationListener, not built yet).
 */
public interface BuildOperationNotificationListenerRegistrar {
}
