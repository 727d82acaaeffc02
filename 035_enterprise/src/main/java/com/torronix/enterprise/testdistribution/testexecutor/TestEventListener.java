/*
 * Callback for test output events; the default implementation ignores them.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutputEvent;

public interface TestEventListener {
    default void onEvent(TestOutputEvent event) {
    }
}
