/*
 * Adapts test execution callbacks into outgoing worker messages: each started, output and finished
 * event is handed unchanged to the consumer given at construction, which in this worker encodes it
 * and sends it to the build. Nothing is filtered, reordered or buffered here, so events reach the
 * consumer on whatever thread the launcher calls the listener from.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestStartedEvent;

import java.util.function.Consumer;

/**
 * Forwards test execution events.
 */
class ForwardingListener implements TestExecutionListener {

    private final Consumer<WorkerMessage> callback;

    ForwardingListener(Consumer<WorkerMessage> messageCallback) {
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
