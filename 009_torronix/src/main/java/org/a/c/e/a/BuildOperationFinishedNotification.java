/*
 * An immutable carrier for a finished operation's id, details, result and failure.
 */
package org.a.c.e.a;

/**
 * A build operation has finished: its id, its details, and its result or failure.
 */
public final class BuildOperationFinishedNotification {

    private final Object id;
    private final Object details;
    private final Object result;
    private final Throwable failure;

    public BuildOperationFinishedNotification(Object id, Object details, Object result, Throwable failure) {
        this.id = id;
        this.details = details;
        this.result = result;
        this.failure = failure;
    }

    /**
     * The getters return the constructor arguments as given; none is checked, so any of them may
     * be null.
     */
    public Object getNotificationOperationId() {
        return id;
    }

    public Object getNotificationOperationDetails() {
        return details;
    }

    public Object getNotificationOperationResult() {
        return result;
    }

    public Throwable getNotificationOperationFailure() {
        return failure;
    }
}
