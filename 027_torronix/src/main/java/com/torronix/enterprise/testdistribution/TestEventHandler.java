/*
 * Receives test start, output and finish events during execution. Every method defaults to doing
 * nothing, so implementers override only the events they need.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;

public interface TestEventHandler {
    default void onStart(TestStartedEvent event) {
    }

    default void onOutput(TestOutputEvent event) {
    }

    default void onComplete(TestFinishedEvent event) {
    }
}
