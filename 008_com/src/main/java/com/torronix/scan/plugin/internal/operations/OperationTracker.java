/*
 * Turns raw build-operation notifications into calls on an OperationEventSink, keeping one context
 * per active operation ID from started until finished. The first context ever created becomes the
 * root context, which takes logging output arriving for operations that are no longer active.
 * Started must come before progress and finished for the same ID. Otherwise IllegalStateException
 * is thrown, except for logging progress. The map is a plain HashMap and no method synchronizes.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.listeners.operation.ProgressContext;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OperationTracker {

    private static final Logger LOGGER = LoggerFactory.getLogger(OperationTracker.class);

    private final OperationEventSink dispatcher;
    /**
     * Also handed to each new context by the factory, so contexts can see the active operations.
     */
    private final Map<Object, ActiveOperationContext> contexts = new HashMap<>();
    private final ContextFactory contextFactory;
    private final Predicate<Object> loggingOutputPredicate;
    /**
     * Set from the first started notification and kept even after that operation finishes.
     */
    private ActiveOperationContext rootContext;

    public OperationTracker(OperationEventSink dispatcher, ContextFactory contextFactory, Predicate<Object> isLoggingOutput) {
        this.dispatcher = dispatcher;
        this.contextFactory = contextFactory;
        this.loggingOutputPredicate = isLoggingOutput;
    }

    public interface ActiveOperationContext extends com.torronix.scan.plugin.internal.listeners.operation.OperationContext, ProgressContext, ServiceProgressContext {
        BuildOperationStartedNotification getStartedNotification();

        void setFinishedTimestamp(Timestamp timestamp);
    }

    public interface ContextFactory {

        ActiveOperationContext newInstance(BuildOperationStartedNotification notification, Timestamp startedTimestamp, Map<Object, ActiveOperationContext> contexts);
    }

    public void handleStarted(BuildOperationStartedNotification notification, Timestamp startedTimestamp) {
        // The context is built before the duplicate-ID check, so the very first one becomes root
        // even if that check then throws.
        ActiveOperationContext context = contextFactory.newInstance(notification, startedTimestamp, contexts);
        if (rootContext == null) {
            rootContext = context;
        }

        Object operationId = notification.getNotificationOperationId();
        Object operationDetails = notification.getNotificationOperationDetails();

        // putIfAbsent leaves the existing context in place when the ID is already active.
        ActiveOperationContext existingContext = contexts.putIfAbsent(operationId, context);
        if (existingContext != null) {
            Object existingDetails = existingContext.getStartedNotification().getNotificationOperationDetails();
            throw new IllegalStateException("Overlapping operations for ID " + operationId + ": " + existingDetails + ", " + operationDetails);
        }

        dispatcher.started(context, operationDetails);
    }

    public void handleProgress(BuildOperationProgressNotification notification, Timestamp timestamp) {
        Object progressDetails = notification.getNotificationOperationProgressDetails();
        Object operationId = notification.getNotificationOperationId();
        ActiveOperationContext ctx = contexts.get(operationId);
        if (ctx == null) {
            // Progress for an unknown ID is an error unless the predicate marks it as logging
            // output.
            if (!loggingOutputPredicate.test(progressDetails)) {
                throw new IllegalStateException("Received progress for operation " + operationId + " which has finished: " + notification.getNotificationOperationProgressDetails());
            }
            if (rootContext == null) {
                throw new IllegalStateException("Detached logging received with no root operation");
            }
            // Example: log output arriving after its operation has finished is reported against
            // the root context instead.
            ctx = rootContext;
            LOGGER.warn("Received dangling build operation logging: " + progressDetails);
        }

        // The details come from the chosen context's started notification, so rerouted logging
        // carries the root operation's details.
        dispatcher.progress(ctx, ctx.getStartedNotification().getNotificationOperationDetails(), timestamp, progressDetails);
    }

    public void handleFinished(BuildOperationFinishedNotification notification, Timestamp finishedTimestamp) {

        Object operationId = notification.getNotificationOperationId();
        Object operationDetails = notification.getNotificationOperationDetails();

        // Removed here, so later progress for this ID is treated as dangling.
        ActiveOperationContext ctx = contexts.remove(operationId);
        if (ctx == null) {
            throw new IllegalStateException("No active operation with ID " + operationId + ": " + operationDetails);
        }
        // Set before dispatch so finished listeners can read the timestamp from the context.
        ctx.setFinishedTimestamp(finishedTimestamp);

        // The operation details passed on come from the finished notification, not from the stored
        // started one.
        dispatcher.finished(ctx, operationDetails, notification.getNotificationOperationResult(), notification.getNotificationOperationFailure());
    }
}
