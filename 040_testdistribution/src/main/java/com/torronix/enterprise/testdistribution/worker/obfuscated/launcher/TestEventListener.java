/*
 * Lets callers react to test events, output and finish messages. Every method has an empty
 * default, so an implementation overrides only what it needs, and combine fans each event out to
 * several listeners.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Listener for events that occur while tests are running.
 */
@NotThreadSafe
public interface TestEventListener {
    default void onEvent(TestEvent event) {
    }

    default void onEvent(TestOutput event) {
    }

    default void onEvent(TestFinishedEvent event) {
    }

    /**
     * Each event goes to the listeners in argument order. An exception from one listener stops
     * delivery to the ones after it.
     */
    static TestEventListener combine(TestEventListener... listeners) {
        // The list is copied when combine is called, so changing the passed array afterwards does
        // not change who is notified.
        final List<TestEventListener> allListeners = new ArrayList<>(Arrays.asList(listeners));

        return new TestEventListener() {
            @Override
            public void onEvent(TestEvent event) {
                allListeners.forEach(it -> it.onEvent(event));
            }

            @Override
            public void onEvent(TestOutput event) {
                allListeners.forEach(it -> it.onEvent(event));
            }

            @Override
            public void onEvent(TestFinishedEvent event) {
                allListeners.forEach(it -> it.onEvent(event));
            }
        };
    }
}
