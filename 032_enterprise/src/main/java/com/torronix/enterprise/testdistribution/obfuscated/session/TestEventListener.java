/*
 * Receives per-test events while tests run; every method defaults to doing nothing, so
 * implementations override only the events they need.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.obfuscated.model.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStartedEvent;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public interface TestEventListener {

    default void onMessage(TestStartedEvent event) {
    }

    default void onMessage(TestFinishedEvent event) {
    }

    default void onMessage(TestOutputEvent event) {
    }

}
