/*
 * Receives events while tests run; every method defaults to doing nothing, so an implementer
 * overrides only the events it needs.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent2;

/**
 * Listener for test execution events.
 */
public interface TestExecutionListener {

    default void onTestStarted(TestExecutionStarted event) {
    }

    default void onTestFinished(TestFinishedEvent2 event) {
    }

    default void onTestOutput(TestExecutionFinished event) {
    }

}
