/*
 * Callbacks for a test execution run; every method defaults to doing nothing, so implementations
 * override only what they need.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestOutput;

public interface ExecutionListener {
    default void onLifecycle(TestFailure event) {}

    /**
     * Receives both lines printed by the forked JVM and output events decoded from its message
     * stream.
     */
    default void onOutput(OutputEvent event) {}

    default void onProgress(TestOutput event) {}
}
