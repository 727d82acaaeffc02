package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutputEvent;

import java.util.function.Consumer;

/**
 * Passes each test event unchanged to the message callback, so events reach the build in the order
 * the launcher emits them.
 */
class EventForwarder implements TestEventListener {

    private final Consumer<WorkerMessage> callback;

    EventForwarder(Consumer<WorkerMessage> messageCallback) {
        this.callback = messageCallback;
    }

    @Override
    public void onEvent(TestStartedEvent event) {
        callback.accept(event);
    }

    @Override
    public void onEvent(TestOutputEvent event) {
        callback.accept(event);
    }

    @Override
    public void onEvent(TestFinishedEvent event) {
        callback.accept(event);
    }

}
