package com.torronix.maven.scan.extension.internal.capture.operations;

import org.apache.maven.eventspy.AbstractEventSpy;

/**
 * The event spy through which build-operation notifications reach the registrar
 * (BuildOperationNotificationListenerRegistrar); the build operations it would report are not
 * built yet.
 */
public final class BuildOperationEventSpy extends AbstractEventSpy {
}
