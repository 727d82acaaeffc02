/*
 * Capturer that hands every emit to a background executor, which runs the delegate's matching call
 * there with the same timestamp and item. emit itself only submits the task, and each of the three
 * overloads follows the same pattern.
 */
package com.torronix.scan.plugin.internal.userdata;

import com.torronix.scan.plugin.internal.concurrent.BackgroundExecutor;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

final class WorkerBoundEventEmitter implements UserDataCapturer {
    private final BackgroundExecutor worker;
    private final UserDataCapturer delegate;

    WorkerBoundEventEmitter(BackgroundExecutor worker, UserDataCapturer userDataEventEmitter) {
        this.worker = worker;
        this.delegate = userDataEventEmitter;
    }

    @Override
    public void emit(Timestamp timestamp, UserDataTag tag) {
        worker.execute(() -> delegate.emit(timestamp, tag));
    }

    @Override
    public void emit(Timestamp timestamp, UserDataValue value) {
        worker.execute(() -> delegate.emit(timestamp, value));
    }

    @Override
    public void emit(Timestamp timestamp, UserDataLink link) {
        worker.execute(() -> delegate.emit(timestamp, link));
    }
}
