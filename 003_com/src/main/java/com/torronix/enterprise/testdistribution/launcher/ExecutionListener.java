/*
 * Receives test start, output and finish events during test execution. Every callback defaults to
 * doing nothing, so an implementer overrides only the events it cares about.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;

public interface ExecutionListener extends OutputListener {

    default void onTestEvent(TestStartedEvent event) {
        // do nothing
    }

    /**
     * Redeclared as a no-op default, which makes the abstract method inherited from OutputListener
     * optional.
     */
    @Override
    default void onOutput(OutputEvent event) {
        // do nothing
    }

    default void onTestResult(TestFinishedEvent event) {
        // do nothing
    }
}
