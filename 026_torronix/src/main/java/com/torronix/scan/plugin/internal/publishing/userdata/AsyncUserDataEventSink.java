/*
 * Decorator that hands each tag, value or link call to a Worker and returns at once. The delegate
 * runs later on the worker with the caller's timestamp, so the event time reflects when the data
 * was added, not when it was processed.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.worker.Worker;

final class AsyncUserDataEventSink implements UserDataEventSink {
    private final Worker worker;
    private final UserDataEventSink delegate;

    AsyncUserDataEventSink(Worker worker, UserDataEventSink delegate) {
        this.worker = worker;
        this.delegate = delegate;
    }

    @Override
    public void addTag(Timestamp timestamp, UserDataTag userDataTag) {
        worker.submit(() -> delegate.addTag(timestamp, userDataTag));
    }

    @Override
    public void addValue(Timestamp timestamp, UserDataValue userDataValue) {
        worker.submit(() -> delegate.addValue(timestamp, userDataValue));
    }

    @Override
    public void addLink(Timestamp timestamp, UserDataLink userDataLink) {
        worker.submit(() -> delegate.addLink(timestamp, userDataLink));
    }
}
