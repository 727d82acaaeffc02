package org.a.c.e.a;

/**
 * A build operation has started: its id, the id of the operation it runs in (null for none) and its
 * details.
 */
public final class BuildOperationStartedNotification {

    private final Object id;
    private final Object parentId;
    private final Object details;

    public BuildOperationStartedNotification(Object id, Object parentId, Object details) {
        this.id = id;
        this.parentId = parentId;
        this.details = details;
    }

    public Object getNotificationOperationId() {
        return id;
    }

    public Object getNotificationOperationParentId() {
        return parentId;
    }

    public Object getNotificationOperationDetails() {
        return details;
    }
}
