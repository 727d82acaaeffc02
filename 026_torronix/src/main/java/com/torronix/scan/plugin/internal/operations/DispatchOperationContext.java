/*
 * Holds per-operation state for the notification dispatcher: the started notification, the start
 * and finish timestamps, and a map of attachments keyed by type. The shared activeOperations map,
 * keyed by operation id, lets a context walk up its parent chain to find ancestor details or
 * attachments. setFinishedTimestamp must be called before getFinishedTimestamp is read. Each
 * attachment type can be attached only once per operation.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.operations.listener.OperationScope;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

public final class DispatchOperationContext implements OperationNotificationDispatcher.OperationContext {

    private final BuildOperationStartedNotification startedNotification;
    private final Timestamp startedTimestamp;
    /**
     * This map is shared by all contexts, so parent lookups see only the operations it currently
     * holds.
     */
    private final Map<Object, OperationContext> activeOperations;

    @Nullable
    private Timestamp finishedTimestamp;

    /**
     * Created on the first attach, so operations without attachments allocate no map. Keys are
     * compared by identity, which gives the same result as equality for Class objects.
     */
    @Nullable
    private Map<Class<?>, Object> attachments;

    public DispatchOperationContext(
        BuildOperationStartedNotification startedNotification,
        Timestamp startedTimestamp,
        Map<Object, OperationContext> activeOperations
    ) {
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
    public Object getOperationId() {
        return startedNotification.getNotificationOperationId();
    }

    @Override
    public Object getOperationDetails() {
        return startedNotification.getNotificationOperationDetails();
    }

    @Override
    @Nullable
    public OperationScope getParent() {
        // Returns null when the parent id is null or the parent is not in the active map.
        return activeOperations.get(startedNotification.getNotificationOperationParentId());
    }

    @Override
    public <D> D requireParentDetails(Class<D> parentDetailsType) {
        // Searches only ancestors and never this operation's own details, unlike hasParentDetails.
        return Objects.requireNonNull(findParentDetails(parentDetailsType), () ->
            String.format("Did not find parent operation with details of type '%s'.", parentDetailsType.getName())
        );
    }

    @Nullable
    private <D> D findParentDetails(Class<D> parentDetailsType) {
        Object id = startedNotification.getNotificationOperationParentId();

        // Walks parent ids from the nearest ancestor outward and returns the first match. In a
        // chain self -> P1 -> P2 where both P1 and P2 match, P1's details are returned. An id that
        // is missing from the active map throws instead of ending the search.
        while (id != null) {
            OperationContext context = activeOperations.get(id);
            if (context == null) {
                throw new IllegalStateException(String.format("Did not find parent operation with id '%s'.", id));
            }

            Object details = context.getStartedNotification().getNotificationOperationDetails();
            if (parentDetailsType.isInstance(details)) {
                return parentDetailsType.cast(details);
            }

            id = context.getStartedNotification().getNotificationOperationParentId();
        }

        return null;
    }

    @Override
    public boolean hasParentDetails(Class<?> detailsType) {
        // Checks the operation's own details first, and a match there skips the ancestor walk.
        // That walk can still throw if the parent chain is broken.
        return detailsType.isInstance(startedNotification.getNotificationOperationDetails()) || findParentDetails(detailsType) != null;
    }

    @Override
    public Timestamp getStartedTimestamp() {
        return startedTimestamp;
    }

    @Override
    public Timestamp getFinishedTimestamp() {
        return Objects.requireNonNull(finishedTimestamp, "Operation not finished.");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T attach(T t) {
        // Keys by the runtime class, so the value is stored under its concrete class and not under
        // an interface or supertype. findAttachment called with a supertype will not find it.
        return attach((Class<T>) t.getClass(), t);
    }

    @Override
    public <T> T attach(Class<T> type, T t) {
        Objects.requireNonNull(t, "Value cannot be null.");

        if (attachments == null) {
            this.attachments = new IdentityHashMap<>();
        }

        // The value is stored only when the type has no attachment yet, so after the exception the
        // old value is kept.
        if (attachments.putIfAbsent(type, t) != null) {
            throw new IllegalStateException(String.format("Attachment exists for '%s'.", type.getName()));
        }

        return t;
    }

    @Override
    public <T> T findAttachment(Class<T> type) {
        // An attachment on this operation wins. Otherwise the search recurses into the parent,
        // which checks its own map and then its parent, until an operation with no parent id
        // returns null.
        T t = getOwnAttachment(type);
        if (t == null) {
            Object parentId = startedNotification.getNotificationOperationParentId();
            if (parentId == null) {
                return null;
            } else {
                OperationContext parentContext = activeOperations.get(parentId);
                return parentContext.findAttachment(type);
            }
        } else {
            return t;
        }
    }

    @Override
    public <T> T requireAttachment(Class<T> type) {
        return checkAttachment(type, findAttachment(type));
    }

    @Nullable
    @Override
    public <T> T getOwnAttachment(Class<T> type) {
        // Looks only at this operation's map, never at a parent's.
        return attachments == null ? null : type.cast(attachments.get(type));
    }

    private static <T> T checkAttachment(Class<T> type, @Nullable T attachment) {
        return Objects.requireNonNull(attachment, () -> String.format("Expected attachment of type '%s' but did not find it.", type.getName()));
    }

}
