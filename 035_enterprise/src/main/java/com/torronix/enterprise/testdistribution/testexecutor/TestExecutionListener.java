/*
 * Callback for the messages of a test run, one overload per message kind; every default does
 * nothing, so an implementation overrides only the kinds it handles.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;

public interface TestExecutionListener {
    default void onEvent(TestEvent event) {
    }

    default void onEvent(TestOutput event) {
    }

    default void onEvent(TestFinishedEvent event) {
    }
}
