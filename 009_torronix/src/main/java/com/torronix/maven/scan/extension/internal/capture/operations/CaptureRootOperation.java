/*
 * Stands as the root active operation in the OperationTracker that BuildOperationCapture creates:
 * service lookups resolve against the capture's Attachments, registrations attach to those
 * Attachments, and the object keeps the root's start and finish timestamps.
 */
package com.torronix.maven.scan.extension.internal.capture.operations;

import com.torronix.maven.scan.extension.internal.capture.listener.Attachments;
import com.torronix.scan.plugin.internal.operation.OperationTracker;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

/**
 * The build's own operation, around every operation of the goal engine: its services are the
 * capture context's attachments, so an operation listener finds what the capture handlers attached.
 */
final class CaptureRootOperation implements OperationTracker.ActiveOperation {

    private final org.a.c.e.a.BuildOperationStartedNotification notification;
    private final Timestamp start;
    private final Attachments context;
    private Timestamp finish;

    CaptureRootOperation(org.a.c.e.a.BuildOperationStartedNotification notification, Timestamp start, Attachments context) {
        this.notification = notification;
        this.start = start;
        this.context = context;
    }

    @Override
    public org.a.c.e.a.BuildOperationStartedNotification notification() {
        return notification;
    }

    @Override
    public void setFinishedTimestamp(Timestamp finishedTimestamp) {
        this.finish = finishedTimestamp;
    }

    @Override
    public <T> T findService(Class<T> type) {
        // A request for a type that the context itself is an instance of returns the context; any
        // other type is looked up among its attachments.
        return type.isInstance(context) ? type.cast(context) : context.find(type);
    }

    @Override
    public <T> T getService(Class<T> type) {
        return type.isInstance(context) ? type.cast(context) : context.require(type);
    }

    @Override
    public <T> T findLocalService(Class<T> type) {
        // Unlike findService, the local lookups skip the instance check and go straight to the
        // attachments.
        return context.find(type);
    }

    @Override
    public <T> T getLocalService(Class<T> type) {
        return context.require(type);
    }

    @Override
    public <D> D lookup(Class<D> type) {
        // Always throws, because no operation lies above the root to supply parent details.
        throw new IllegalStateException(String.format("Did not find parent operation with details of type '%s'.", type.getName()));
    }

    @Override
    public boolean hasService(Class<?> type) {
        // Tests the notification's details rather than the attachments; BuildOperationCapture sets
        // those details to the capture context.
        return type.isInstance(notification.getNotificationOperationDetails());
    }

    @Override
    public Timestamp getLoggerSink() {
        return start;
    }

    @Override
    public Timestamp getRegistry() {
        // Valid only after setFinishedTimestamp has been called; before that it throws.
        if (finish == null) {
            throw new IllegalStateException("Operation not finished.");
        }
        return finish;
    }

    @Override
    public <T> T register(Class<T> type, T implementation) {
        return context.attachTyped(type, implementation);
    }
}
