/*
 * Adapts one TestMessage consumer to the listener interface, so each test start, output and finish
 * event is handed unchanged to the callback given at construction, and all three kinds reach one
 * sink.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;

import java.util.function.Consumer;

class EventForwarder implements TestEventListener {

    /**
     * Each event reaches this callback on the thread that calls onEvent; nothing here buffers or
     * filters it.
     */
    private final Consumer<TestMessage> callback;

    EventForwarder(Consumer<TestMessage> messageCallback) {
        this.callback = messageCallback;
    }

    @Override
    public void onEvent(TestEvent event) {
        callback.accept(event);
    }

    @Override
    public void onEvent(TestOutput event) {
        callback.accept(event);
    }

    @Override
    public void onEvent(TestFinishedEvent event) {
        callback.accept(event);
    }

}
