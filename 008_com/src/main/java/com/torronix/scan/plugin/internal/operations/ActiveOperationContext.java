/*
 * Tracks one running build operation: its started notification, its start and finish timestamps,
 * and a per-operation map of attachments keyed by class. The contexts of all active operations
 * share one map from operation id to context, and this class uses it to walk from an operation to
 * its parent, grandparent and so on. Lookups of parent details and of attachments both climb that
 * chain, so every ancestor id they reach must still be in the map. getServices may be called only
 * after setFinishedTimestamp.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.eventmodel.Nullable;

import java.util.IdentityHashMap;
import java.util.Map;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

public final class ActiveOperationContext implements OperationTracker.ActiveOperationContext {

    private final BuildOperationStartedNotification startedNotification;
    private final Timestamp startedTimestamp;
    /**
     * Shared with the other contexts and only read here, always by operation id.
     */
    private final Map<Object, OperationTracker.ActiveOperationContext> activeOperations;

    private Timestamp finishedTimestamp;
    /**
     * Stays null until the first putService, so an operation without attachments allocates no map.
     */
    private Map<Class<?>, Object> attachments;

    public ActiveOperationContext(BuildOperationStartedNotification startedNotification, Timestamp startedTimestamp, Map<Object, OperationTracker.ActiveOperationContext> activeOperations) {
        this.startedNotification = startedNotification;
        this.startedTimestamp = startedTimestamp;
        this.activeOperations = activeOperations;
    }

    @Override
    public BuildOperationStartedNotification getStartedNotification() {
        return startedNotification;
    }

    @Override
    public void setFinishedTimestamp(Timestamp finishedTimestamp) {
        this.finishedTimestamp = finishedTimestamp;
    }

    @Override
    public Object getOwner() {
        return startedNotification.getNotificationOperationId();
    }

    @Override
    public <D> D lookup(Class<D> parentDetailsType) {
        // The search starts at the parent id, so the operation's own details never match here: if
        // the parent has details of type A and the grandparent of type B, lookup(B.class) returns
        // the grandparent's details, and asking for the operation's own type throws unless some
        // ancestor has it too.
        D parentDetails = findParentDetails(parentDetailsType);
        if (parentDetails == null) {
            throw new IllegalStateException(String.format("Did not find parent operation with details of type '%s'.", parentDetailsType.getName()));
        }
        return parentDetails;
    }

    @Nullable
    private <D> D findParentDetails(Class<D> parentDetailsType) {
        Object searchParentOperationId = startedNotification.getNotificationOperationParentId();
        // A null parent id marks the root, so the loop ends there with null; an id missing from
        // the map throws instead of ending the search.
        while (searchParentOperationId != null) {
            OperationTracker.ActiveOperationContext activeOperation = activeOperations.get(searchParentOperationId);
            if (activeOperation == null) {
                throw new IllegalStateException(String.format("Did not find parent operation with id '%s'.", searchParentOperationId));
            }
            Object parentDetails = activeOperation.getStartedNotification().getNotificationOperationDetails();
            if (parentDetailsType.isInstance(parentDetails)) {
                return parentDetailsType.cast(parentDetails);
            }
            searchParentOperationId = activeOperation.getStartedNotification().getNotificationOperationParentId();
        }
        return null;
    }

    @Override
    public boolean hasService(Class<?> detailsType) {
        // Unlike lookup, this also matches the operation's own details, and an ancestor id missing
        // from the map still throws.
        return detailsType.isInstance(startedNotification.getNotificationOperationDetails())
            || findParentDetails(detailsType) != null;
    }

    @Override
    public Timestamp getDetails() {
        return startedTimestamp;
    }

    @Override
    public Timestamp getServices() {
        // Null until setFinishedTimestamp runs, so asking before the operation finishes throws.
        if (finishedTimestamp == null) {
            throw new IllegalStateException("Operation not finished.");
        }
        return finishedTimestamp;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T registerService(T t) {
        // The key is the runtime class, so a subclass instance is not found under its supertype
        // unless putService is used.
        Class<T> type = (Class<T>) t.getClass();
        return putService(type, t);
    }

    @Override
    public <T> T putService(Class<T> type, T t) {
        // Rejecting null means a null from attachments.get can only mean that no attachment
        // exists.
        if (t == null) {
            throw new IllegalArgumentException("Value cannot be null.");
        }
        if (attachments == null) {
            // Class does not override equals, so identity keys find the same entries an ordinary
            // map would.
            attachments = new IdentityHashMap<>();
        }
        // The value is put only when the type has no attachment yet, so a failed attach keeps the
        // earlier value in the map.
        Object existing = attachments.putIfAbsent(type, t);
        if (existing != null) {
            throw new IllegalStateException(String.format("Attachment exists for '%s'.", type.getName()));
        }
        return t;
    }

    @Override
    public <T> T findService(Class<T> type) {
        T attachment = findOptionalService(type);
        if (attachment == null) {
            // With no attachment of its own, the search recurses into the parent's context, which
            // checks its own map and then its parent's; if neither this operation, its parent nor
            // its grandparent holds the type, the root returns null.
            Object parentOperationId = startedNotification.getNotificationOperationParentId();
            if (parentOperationId == null) {
                return null;
            } else {
                OperationTracker.ActiveOperationContext context = activeOperations.get(parentOperationId);
                return context.findService(type);
            }
        } else {
            return attachment;
        }
    }

    @Override
    public <T> T getService(Class<T> type) {
        // Searches the whole ancestor chain and throws only when no context in it holds the type.
        return requireAttachment(type, findService(type));
    }

    @Nullable
    @Override
    public <T> T findOptionalService(Class<T> type) {
        if (attachments != null) {
            // Values are put under a key of their own type, so the cast fits the stored value; an
            // absent key gives null.
            return type.cast(attachments.get(type));
        } else {
            return null;
        }
    }

    @Override
    public <T> T getOptionalService(Class<T> type) {
        // Unlike getService, only this operation's own attachments count.
        return requireAttachment(type, findOptionalService(type));
    }

    private <T> T requireAttachment(Class<T> type, @Nullable T attachment) {
        if (attachment == null) {
            throw new IllegalStateException(String.format("Expected attachment of type '%s' but did not find it.", type.getName()));
        }
        return attachment;
    }

}
