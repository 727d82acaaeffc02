/*
 * Passes each test started, output and finished event, unchanged, to one consumer, so that a
 * runner can send those events on as outgoing messages next to its other listeners.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.execution.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TypeSpec;

import java.util.function.Consumer;

class MessageForwarder implements TestExecutionListener {

    /**
     * Gets every forwarded event at the moment it arrives; this class neither buffers nor filters
     * events.
     */
    private final Consumer<TypeSpec> callback;

    MessageForwarder(Consumer<TypeSpec> messageCallback) {
        this.callback = messageCallback;
    }

    @Override
    public void onTestStarted(TestStartedEvent event) {
        callback.accept(event);
    }

    @Override
    public void onTestOutput(TestOutputEvent event) {
        callback.accept(event);
    }

    @Override
    public void onTestFinished(TestFinishedEvent event) {
        callback.accept(event);
    }
}
