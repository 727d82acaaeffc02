package com.torronix.maven.scan.extension.internal.capture.operations;

import javax.inject.Singleton;

@Singleton
public final class BuildOperationNotificationListener implements BuildOperationNotificationListenerRegistrar {
}
