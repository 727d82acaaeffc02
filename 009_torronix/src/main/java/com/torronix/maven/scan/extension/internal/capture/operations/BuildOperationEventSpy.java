package com.torronix.maven.scan.extension.internal.capture.operations;

import org.apache.maven.eventspy.AbstractEventSpy;

/**
 * The event spy the extension's module registers beside the build-operation registrar
 * (BuildOperationNotificationListenerRegistrar). It reports nothing itself: the goal engine's build
 * operations reach the registrar through BuildOperationNotificationListener, one of the engine's
 * operation listeners.
 */
public final class BuildOperationEventSpy extends AbstractEventSpy {
}
