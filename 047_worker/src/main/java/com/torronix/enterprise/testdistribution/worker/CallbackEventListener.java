/*
 * Turns test execution events into worker messages by passing each started, output and finished
 * event unchanged to the one callback given at construction. TestExecutor pairs it with a progress
 * listener, and RemoteTestWorker supplies a callback that encodes each message and sends it to the
 * build.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.EventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.message.WorkerMessage;

import java.util.function.Consumer;

/**
 * Sends the message to a given callback
 */
class CallbackEventListener implements EventListener {
    /**
     * Receives every event; passing events directly compiles only because each event type is a
     * WorkerMessage.
     */
    private final Consumer<WorkerMessage> callback;

    CallbackEventListener(Consumer<WorkerMessage> messageCallback) {
        this.callback = messageCallback;
    }

    @Override
    public void onStarted(TestStartedEvent testInfo) {
        callback.accept(testInfo);
    }

    @Override
    public void onOutput(TestOutputEvent testOutput) {
        callback.accept(testOutput);
    }

    @Override
    public void onFinished(TestFinishedEvent event) {
        callback.accept(event);
    }
}
