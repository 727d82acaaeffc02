/*
 * Echoes partition output to the console while every test started so far is of type OTHER, and
 * stops for good once a test of any other type starts. The two callbacks share the onlyOtherTests
 * flag, so whether output is printed depends on the TestStarted events received before it.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.launcher.TestEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.executor.PartitionExecution;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestInfo;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;

import java.io.PrintStream;

/**
 * Prints partition output to the console until the first test that is not of type OTHER has started.
 */
class NonTestOutputPrinter implements TestEventListener {
    /**
     * Starts true and is only ever cleared, never reset, so one non-OTHER start silences all later
     * output from this listener.
     */
    private boolean onlyOtherTests = true;

    @Override
    public void onEvent(PartitionExecution execution, TestStarted event) {
        if (event.getTestInfo().getType() != TestInfo.TestType.OTHER) {
            onlyOtherTests = false;
        }
    }

    @Override
    public void onEvent(PartitionExecution execution, TestOutput event) {
        if (onlyOtherTests) {
            // Any destination other than STD_OUT goes to standard error. Flushing makes partial
            // lines appear at once.
            PrintStream out = event.getDestination() == OutputEvent.OutputDestination.STD_OUT ? System.out : System.err;
            out.print(event.getMessage());
            out.flush();
        }
    }
}
