/*
 * Turns raw build operation notifications into dispatcher calls while tracking which operations
 * are active. A started notification creates a context and registers it under the operation id,
 * and a finished one removes it. Progress notifications are looked up by id in between. The first
 * context ever created is kept as the root, which absorbs logging output arriving for operations
 * that are no longer active. Dispatcher failures are rethrown as OperationDispatchException
 * carrying the context, and bookkeeping violations as IllegalStateException.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.operations.api.OperationFinishContext;
import com.torronix.scan.plugin.internal.operations.api.OperationStartContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.gradle.internal.operations.notify.BuildOperationFinishedNotification;
import org.gradle.internal.operations.notify.BuildOperationProgressNotification;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dispatches build operation notifications to an {@link OperationDispatcher}, tracking the active operations by their ID.
 */
public final class OperationNotificationDispatcher {
    private final static Logger LOG = LoggerFactory.getLogger(OperationNotificationDispatcher.class);
    private final OperationDispatcher dispatcher;
    /**
     * Maps each started but not yet finished operation id to its context; also handed to the
     * context factory on every start.
     */
    private final Map<Object, OperationContext> activeOperations = new HashMap<>();
    private final OperationContextFactory contextFactory;
    private final Predicate<Object> isLoggingOutput;
    /**
     * Set by the first started notification and never replaced.
     */
    @Nullable
    private OperationContext rootOperation;

    public OperationNotificationDispatcher(OperationDispatcher dispatcher, OperationContextFactory contextFactory, Predicate<Object> isLoggingOutput) {
        this.dispatcher = dispatcher;
        this.contextFactory = contextFactory;
        this.isLoggingOutput = isLoggingOutput;
    }

    public void started(BuildOperationStartedNotification notification, Timestamp startedTimestamp) {
        // The factory sees the map before this operation is added to it.
        OperationContext ctx = contextFactory.newInstance(notification, startedTimestamp, activeOperations);
        if (rootOperation == null) {
            rootOperation = ctx;
        }

        Object id = notification.getNotificationOperationId();
        Object details = notification.getNotificationOperationDetails();
        // putIfAbsent keeps the earlier context when the id is already active, so the error can
        // show the details of both operations.
        OperationContext previousContext = activeOperations.putIfAbsent(id, ctx);
        if (previousContext != null) {
            Object previousDetails = previousContext.getStartedNotification().getNotificationOperationDetails();
            throw new IllegalStateException("Overlapping operations for ID " + id + ": " + previousDetails + ", " + details);
        }
        // The context stays registered even if a listener fails, so the matching finished
        // notification can still find it.
        try {
            dispatcher.started2(ctx, details);
        } catch (Throwable e) {
            throw new OperationDispatchException("started notification", ctx, e);
        }
    }

    public void progress(BuildOperationProgressNotification notification, Timestamp timestamp) {
        Object details = notification.getNotificationOperationProgressDetails();
        Object id = notification.getNotificationOperationId();
        OperationContext ctx = activeOperations.get(id);
        // No active context means the operation already finished or was never started. Only
        // logging output is tolerated here, and it is attributed to the root with a warning.
        if (ctx == null) {
            if (!isLoggingOutput.test(details)) {
                throw new IllegalStateException("Received progress for operation " + id + " which has finished: " + notification.getNotificationOperationProgressDetails());
            } else {
                if (rootOperation == null) {
                    throw new IllegalStateException("Detached logging received with no root operation");
                }

                ctx = rootOperation;
                LOG.warn("Received dangling build operation logging: {}", details);
            }
        }

        try {
            // Listeners get the operation's started details to route on, with the progress details
            // passed separately.
            dispatcher.progress2(ctx, ctx.getStartedNotification().getNotificationOperationDetails(), timestamp, details);
        } catch (Throwable e) {
            throw new OperationDispatchException("progress notification " + notification.getNotificationOperationProgressDetails(), ctx, e);
        }
    }

    public void finished(BuildOperationFinishedNotification notification, Timestamp timestamp) {
        Object id = notification.getNotificationOperationId();
        Object details = notification.getNotificationOperationDetails();
        // Removal happens first, so progress arriving after this point counts as dangling, and a
        // repeated finished for the same id fails.
        OperationContext ctx = activeOperations.remove(id);
        if (ctx == null) {
            throw new IllegalStateException("No active operation with ID " + id + ": " + details);
        }

        // Set before dispatch, so the finish time is already on the context when the listeners
        // run.
        ctx.setFinishedTimestamp(timestamp);
        try {
            dispatcher.finished2(ctx, details, notification.getNotificationOperationResult(), notification.getNotificationOperationFailure());
        } catch (Throwable t) {
            throw new OperationDispatchException("finished notification", ctx, t);
        }
    }

    public interface OperationContextFactory {
        OperationContext newInstance(BuildOperationStartedNotification startedNotification, Timestamp startedTimestamp, Map<Object, OperationContext> activeOperations);
    }

    public interface OperationContext extends OperationFinishContext, OperationStartContext {
        BuildOperationStartedNotification getStartedNotification();

        void setFinishedTimestamp(Timestamp timestamp);
    }
}
