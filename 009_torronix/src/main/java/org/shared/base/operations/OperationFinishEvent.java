package org.shared.base.operations;

/**
 * The end of a build operation: its times (epoch milliseconds) and the result it set, if any.
 */
public final class OperationFinishEvent {

    private final long startTime;
    private final long endTime;
    private final Object result;

    public OperationFinishEvent(long startTime, long endTime, Object result) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.result = result;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Object getResult() {
        return result;
    }
}
