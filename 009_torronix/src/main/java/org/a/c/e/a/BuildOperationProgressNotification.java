package org.a.c.e.a;

/**
 * A running build operation reported progress: its id and the progress details.
 */
public final class BuildOperationProgressNotification {

    private final Object id;
    private final Object details;

    public BuildOperationProgressNotification(Object id, Object details) {
        this.id = id;
        this.details = details;
    }

    public Object getNotificationOperationId() {
        return id;
    }

    public Object getNotificationOperationProgressDetails() {
        return details;
    }
}
