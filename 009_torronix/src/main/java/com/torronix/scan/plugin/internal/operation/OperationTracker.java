/*
 * Per ID, events must arrive in the order start, any progress, then finish. A duplicate start or a
 * finish without a start throws. Each start creates a context through the factory, and each finish
 * removes that context before the event is forwarded. Progress for an unknown ID is accepted only
 * when it is logging output, which falls back to the first operation ever started.
 */
package com.torronix.scan.plugin.internal.operation;

import com.torronix.scan.plugin.internal.events.api.ScopedServiceRegistry;
import com.torronix.scan.plugin.internal.events.api.ServiceProvider;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks active build operations by ID and forwards their started, progress and finished notifications
 * to the {@link OperationDispatcher}.
 */
public final class OperationTracker {

    private static final Logger LOG = LoggerFactory.getLogger(OperationTracker.class);

    private final OperationDispatcher dispatcher;
    /**
     * This same map object is handed to every context, so ancestor lookups see the operations
     * running at that moment.
     */
    private final Map<Object, ActiveOperation> activeOperations = new HashMap<>();
    /**
     * The first context ever created. It is set once and kept even after that operation finishes.
     */
    private ActiveOperation rootOperation;
    private final ContextFactory contextFactory;
    /**
     * Decides whether progress details are logging output, the only kind accepted for an operation
     * that is not active.
     */
    private final Predicate<Object> isLoggingOutput;


    public OperationTracker(OperationDispatcher dispatcher, ContextFactory contextFactory, Predicate<Object> isLoggingOutput) {
        this.dispatcher = dispatcher;
        this.contextFactory = contextFactory;
        this.isLoggingOutput = isLoggingOutput;
    }

    public void started(org.a.c.e.a.BuildOperationStartedNotification buildOperation, Timestamp startedTimestamp) {
        // The context receives the live map, so it can resolve parents that started earlier.
        ActiveOperation context = contextFactory.create(buildOperation, startedTimestamp, activeOperations);
        if (rootOperation == null) {
            rootOperation = context;
        }

        Object operationId = buildOperation.getNotificationOperationId();
        Object operationDetails = buildOperation.getNotificationOperationDetails();
        // putIfAbsent keeps the earlier context when an ID is reused. The exception lists both
        // details, and no started event is dispatched for the second start.
        ActiveOperation existingContext = activeOperations.putIfAbsent(operationId, context);
        if (existingContext != null) {
            Object existingDetails = existingContext.notification().getNotificationOperationDetails();
            throw new IllegalStateException("Overlapping operations for ID " + operationId + ": " + existingDetails + ", " + operationDetails);
        }

        dispatcher.started(context, operationDetails);
    }

    public void progressed(org.a.c.e.a.BuildOperationProgressNotification buildOperation, Timestamp timestamp) {
        Object progressDetails = buildOperation.getNotificationOperationProgressDetails();
        Object operationId = buildOperation.getNotificationOperationId();
        ActiveOperation ctx = activeOperations.get(operationId);
        if (ctx == null) {
            // Progress for a finished or never-started operation is an error unless it is logging
            // output.
            if (!isLoggingOutput.test(progressDetails)) {
                throw new IllegalStateException("Received progress for operation " + operationId + " which has finished: " + buildOperation.getNotificationOperationProgressDetails());
            }
            if (rootOperation == null) {
                throw new IllegalStateException("Detached logging received with no root operation");
            }

            // logging output of an operation that is no longer active is attributed to the root operation
            ctx = rootOperation;

            LOG.warn("Received dangling build operation logging: " + progressDetails);
        }

        // Listeners receive the details of the operation that owns the context. For dangling
        // logging, these are the root operation's details.
        dispatcher.progressed(ctx, ctx.notification().getNotificationOperationDetails(), timestamp, progressDetails);
    }

    public void finished(org.a.c.e.a.BuildOperationFinishedNotification buildOperation, Timestamp finishedTimestamp) {
        Object operationId = buildOperation.getNotificationOperationId();
        Object operationDetails = buildOperation.getNotificationOperationDetails();

        // The entry is removed before dispatch, so a second finish for the same ID throws and any
        // later progress for it counts as dangling.
        ActiveOperation ctx = activeOperations.remove(operationId);
        if (ctx == null) {
            throw new IllegalStateException("No active operation with ID " + operationId + ": " + operationDetails);
        }

        // Must come before dispatch, because getRegistry on the context throws until this
        // timestamp is set.
        ctx.setFinishedTimestamp(finishedTimestamp);
        dispatcher.finished(ctx, operationDetails, buildOperation.getNotificationOperationResult(), buildOperation.getNotificationOperationFailure());
    }

    public interface ActiveOperation extends ScopedServiceRegistry, ServiceProvider {

        org.a.c.e.a.BuildOperationStartedNotification notification();

        void setFinishedTimestamp(Timestamp finishedTimestamp);

    }

    /**
     * The tracker passes its own map, so the context it builds can walk the parent chain.
     */
    public interface ContextFactory {
        ActiveOperation create(org.a.c.e.a.BuildOperationStartedNotification startedNotification, Timestamp timestamp, Map<Object, ActiveOperation> activeOperations);
    }

}
