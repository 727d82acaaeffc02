/*
 * Hands each captured tag, value or link to a worker as a task that forwards it to the wrapped
 * capturer, instead of calling that capturer directly, so when and where the delegate runs is up
 * to the worker.
 */
package com.torronix.scan.plugin.internal.events.feedback;

import com.torronix.scan.plugin.internal.worker.Worker;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

final class AsyncEventCapturer implements EventCapturer {

    private final Worker worker;
    private final EventCapturer delegate;

    AsyncEventCapturer(Worker worker, EventCapturer delegate) {
        this.worker = worker;
        this.delegate = delegate;
    }

    @Override
    public void capture(Timestamp timestamp, ScanTag tag) {
        // The lambda keeps references to the timestamp and the item, so the delegate sees them as
        // they are when the worker runs the task; the same pattern repeats in the two overloads
        // below.
        worker.submit(() -> delegate.capture(timestamp, tag));
    }

    @Override
    public void capture(Timestamp timestamp, ScanValue value) {
        worker.submit(() -> delegate.capture(timestamp, value));
    }

    @Override
    public void capture(Timestamp timestamp, ScanLink link) {
        worker.submit(() -> delegate.capture(timestamp, link));
    }
}
