/*
 * Per-operation context that answers queries about the operation's ancestors through the shared
 * map of active operations. It also holds the start and finish timestamps and stores attachments
 * keyed by class. Ancestor search follows parent IDs one map lookup at a time, so every ancestor
 * must still be in the map while a descendant queries it. Attachment lookup checks this operation
 * first, then recurses into the parent's findService.
 */
package com.torronix.scan.plugin.internal.operation;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.operation.OperationTracker.ActiveOperation;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.IdentityHashMap;
import java.util.Map;

public final class OperationContext implements ActiveOperation {
    private final org.a.c.e.a.BuildOperationStartedNotification notification;
    private final Timestamp startTimestamp;
    /**
     * Shared with OperationTracker and with every other context. The tracker, not this class, adds
     * entries on start and removes them on finish.
     */
    private final Map<Object, ActiveOperation> activeOperations;
    private Timestamp finishTimestamp;
    /**
     * Created on the first register call, so an operation without attachments allocates no map.
     * Null means there are no attachments.
     */
    private Map<Class<?>, Object> attachments;

    public OperationContext(
            org.a.c.e.a.BuildOperationStartedNotification startedNotification,
            Timestamp startedTimestamp,
            Map<Object, ActiveOperation> activeOperations
    ) {
        this.notification = startedNotification;
        this.startTimestamp = startedTimestamp;
        this.activeOperations = activeOperations;
    }

    @Override
    public org.a.c.e.a.BuildOperationStartedNotification notification() {
        return notification;
    }

    @Override
    public void setFinishedTimestamp(Timestamp finishedTimestamp) {
        this.finishTimestamp = finishedTimestamp;
    }

    @Override
    public <D> D lookup(Class<D> parentDetailsType) {
        D parentDetails = findParentDetails(parentDetailsType);
        if (parentDetails == null) {
            throw new IllegalStateException(String.format("Did not find parent operation with details of type '%s'.", parentDetailsType.getName()));
        } else {
            return parentDetails;
        }
    }

    @Nullable
    private <D> D findParentDetails(Class<D> parentDetailsType) {
        Object searchParentOperationId = notification.getNotificationOperationParentId();
        while (searchParentOperationId != null) {
            ActiveOperation activeOperation = activeOperations.get(searchParentOperationId);
            // A broken chain throws instead of returning null, so callers can tell it apart from a
            // chain with no match.
            if (activeOperation == null) {
                throw new IllegalStateException(String.format("Did not find parent operation with id '%s'.", searchParentOperationId));
            }
            Object parentDetails = activeOperation.notification().getNotificationOperationDetails();
            if (parentDetailsType.isInstance(parentDetails)) {
                return parentDetailsType.cast(parentDetails);
            }
            searchParentOperationId = activeOperation.notification().getNotificationOperationParentId();
        }
        return null;
    }

    @Override
    public boolean hasService(Class<?> detailsType) {
        // Unlike lookup, this also matches this operation's own details.
        return detailsType.isInstance(notification.getNotificationOperationDetails()) || findParentDetails(detailsType) != null;
    }

    @Override
    public Timestamp getLoggerSink() {
        return startTimestamp;
    }

    @Override
    public Timestamp getRegistry() {
        // Only setFinishedTimestamp sets this value, and the tracker calls it just before
        // dispatching finished.
        if (finishTimestamp == null) {
            throw new IllegalStateException("Operation not finished.");
        }
        return finishTimestamp;
    }

    @Override
    public <T> T register(Class<T> type, T t) {
        // Null is rejected because findLocalService treats a null entry as absent.
        if (t == null) {
            throw new IllegalArgumentException("Value cannot be null.");
        }
        if (attachments == null) {
            attachments = new IdentityHashMap<>();
        }
        // The value is stored only when no attachment exists, so on the exception the old value
        // is kept.
        Object existing = attachments.putIfAbsent(type, t);
        if (existing != null) {
            throw new IllegalStateException(String.format("Attachment exists for '%s'.", type.getName()));
        }
        return t;
    }

    @Override
    public <T> T findService(Class<T> type) {
        T attachment = findLocalService(type);
        if (attachment == null) {
            // Recursion ends at an operation with no parent ID. Each level checks its own
            // attachments first, so the nearest ancestor's value wins.
            Object parentOperationId = notification.getNotificationOperationParentId();
            if (parentOperationId == null) {
                return null;
            }
            ActiveOperation context = activeOperations.get(parentOperationId);
            return context.findService(type);
        } else {
            return attachment;
        }
    }

    @Override
    public <T> T getService(Class<T> type) {
        return checkAttachment(type, findService(type));
    }

    @Nullable
    @Override
    public <T> T findLocalService(Class<T> type) {
        if (attachments != null) {
            // The key is the exact class, so a value registered under a supertype is not found
            // when a subtype is requested.
            return type.cast(attachments.get(type));
        }
        return null;
    }

    @Override
    public <T> T getLocalService(Class<T> type) {
        return checkAttachment(type, findLocalService(type));
    }

    /**
     * Turns a missing attachment into an IllegalStateException that names the type. Both
     * getService and getLocalService use it.
     */
    private <T> T checkAttachment(Class<T> type, @Nullable T attachment) {
        if (attachment == null) {
            throw new IllegalStateException(String.format("Expected attachment of type '%s' but did not find it.", type.getName()));
        }
        return attachment;
    }

}
