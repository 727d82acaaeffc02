/*
 * Holds what listeners see for a single build operation: its started notification and timestamp, a
 * finished timestamp set later, and typed attachments. Parents are resolved through the shared
 * activeOperations map, keyed by operation id, which the caller supplies and this class only
 * reads. Details and attachment lookups walk up the parent chain one id at a time. They stop at a
 * match or at a root whose parent id is null.
 */
package com.torronix.scan.plugin.internal.dispatch;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.m.listener.OperationHandle;
import com.torronix.scan.plugin.internal.time.clock.ClockSnapshot;

import java.io.Serializable;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import org.gradle.internal.operations.notify.BuildOperationStartedNotification;

public final class NotificationOperationContext implements ListenerAdapter.OperationContext {

    private final BuildOperationStartedNotification startedNotification;
    private final ClockSnapshot startedTimestamp;
    private final Map<Object, ListenerAdapter.OperationContext> activeOperations;

    @Nullable
    private ClockSnapshot finishedTimestamp;

    /**
     * The map is created lazily on the first attach, so an operation that never attaches anything
     * carries no map. Its keys are Class objects compared by identity.
     */
    @Nullable
    private Map<Class<?>, Object> attachments;

    public NotificationOperationContext(BuildOperationStartedNotification notification, ClockSnapshot timestamp, Map<Object, ListenerAdapter.OperationContext> activeOperations) {
        this.startedNotification = notification;
        this.startedTimestamp = timestamp;
        this.activeOperations = activeOperations;
    }

    @Override
    public BuildOperationStartedNotification getStartedNotification() {
        return startedNotification;
    }

    @Override
    public void setFinishedTimestamp(ClockSnapshot finishedTimestamp) {
        this.finishedTimestamp = finishedTimestamp;
    }

    @Override
    public Object getId() {
        return startedNotification.getNotificationOperationId();
    }

    @Override
    public Object getDetails() {
        return startedNotification.getNotificationOperationDetails();
    }

    @Override
    @Nullable
    public OperationHandle getParent() {
        return activeOperations.get(startedNotification.getNotificationOperationParentId());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <D> D getParentDetails(Class<D> parentDetailsType) {
        // Unlike findParentDetails, which returns null when no ancestor matches, this method
        // throws with a message naming the requested type.
        return Objects.requireNonNull(
            findParentDetails(parentDetailsType),
            (Supplier<String> & Serializable) () -> String.format(
                "Did not find parent operation with details of type '%s'.",
                parentDetailsType.getName()
            )
        );
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private <D> D findParentDetails(Class<D> parentDetailsType) {
        // The search starts at the direct parent, so this operation's own details are never
        // matched here. Example: with the chain A, then B, then C, a call on C for A's details
        // type reads B's details and finds no match. It then moves to A and returns A's details
        // cast to that type.
        Object current = startedNotification.getNotificationOperationParentId();
        while (current != null) {
            ListenerAdapter.OperationContext parent = activeOperations.get(current);
            if (parent == null) {
                // A parent id that is set but absent from the map counts as a broken chain and
                // throws, rather than ending the search.
                throw new IllegalStateException(String.format("Did not find parent operation with id '%s'.", current));
            }

            Object details = parent.getStartedNotification().getNotificationOperationDetails();
            if (parentDetailsType.isInstance(details)) {
                return parentDetailsType.cast(details);
            } else {
                current = parent.getStartedNotification().getNotificationOperationParentId();
            }
        }

        return null;
    }

    @Override
    public boolean hasDetails(Class<?> detailsType) {
        // This operation's own details are checked first and ancestors only if they do not match.
        // A missing parent id in the chain throws here as well.
        return detailsType.isInstance(startedNotification.getNotificationOperationDetails()) || findParentDetails(detailsType) != null;
    }

    @Override
    public ClockSnapshot getStartedTimestamp() {
        return startedTimestamp;
    }

    @Override
    public ClockSnapshot getFinishedTimestamp() {
        return Objects.requireNonNull(finishedTimestamp, "Operation not finished.");
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T attach(T t) {
        // The key is the value's exact runtime class, so a later lookup by a supertype will not
        // find it. attachAs registers a value under a chosen type.
        return attachAs((Class<T>) t.getClass(), t);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T attachAs(Class<T> type, T t) {
        Objects.requireNonNull(t, "Value cannot be null.");
        if (attachments == null) {
            attachments = new IdentityHashMap<>();
        }
        // At most one attachment per type per operation. A second attach throws and leaves the
        // first value in the map.
        Object previous = attachments.putIfAbsent(type, t);
        if (previous != null) {
            throw new IllegalStateException(String.format("Attachment exists for '%s'.", type.getName()));
        }

        return t;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T findAttachment(Class<T> type) {
        Object current = findLocalAttachment(type);
        if (current == null) {
            Object parentId = startedNotification.getNotificationOperationParentId();
            if (parentId == null) {
                return null;
            }

            // Attachments are inherited: the search recurses into the parent's context, which
            // checks its own map and then its own parent in turn.
            return activeOperations.get(parentId).findAttachment(type);
        }

        return (T) current;
    }

    @Override
    public <T> T getAttachment(Class<T> type) {
        return requireAttachment(type, findAttachment(type));
    }

    @SuppressWarnings("unchecked")
    @Override
    @Nullable
    public <T> T findLocalAttachment(Class<T> type) {
        if (attachments != null) {
            return (T) type.cast(attachments.get(type));
        }

        return null;
    }

    private static <T> T requireAttachment(Class<T> type, @Nullable T attachment) {
        return Objects.requireNonNull(
            attachment,
            (Supplier<String> & Serializable) () -> String.format("Expected attachment of type '%s' but did not find it.", type.getName())
        );
    }

}
