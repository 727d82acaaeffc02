/*
 * Relays test events from the launcher to a single message consumer. Start and output events pass
 * through unchanged. Finish events first go through the PathTranslator, so that file paths in
 * comparison failures are rewritten before the consumer receives them.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.worker.obfuscated.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.ArraySchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.EventSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.StackFrameSchema;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.TestMessage;

import java.util.function.Consumer;

class EventForwarder implements TestEventListener {

    private final Consumer<TestMessage> messageCallback;
    private final PathTranslator pathTranslator;

    EventForwarder(Consumer<TestMessage> messageCallback, PathTranslator pathTranslator) {
        this.messageCallback = messageCallback;
        this.pathTranslator = pathTranslator;
    }

    @Override
    public void onTestStarted(StackFrameSchema message) {
        messageCallback.accept(message);
    }

    @Override
    public void onTestOutput(ArraySchema message) {
        messageCallback.accept(message);
    }

    @Override
    public void onTestFinished(EventSchema message) {
        // The translator hands back the same instance when nothing needed rewriting, so an
        // untouched event is forwarded without being copied.
        EventSchema translatedMessage = pathTranslator.translateEvent(message);
        messageCallback.accept(translatedMessage);
    }

}
