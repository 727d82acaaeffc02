package org.shared.base.operations;

/**
 * Progress reported by a running build operation.
 */
public final class OperationProgressEvent {

    private final Object details;

    public OperationProgressEvent(Object details) {
        this.details = details;
    }

    public Object getDetails() {
        return details;
    }
}
