/*
 * Listener that echoes test output to the JVM's standard output or error stream for as long as
 * every failure event seen so far belongs to the OTHER test category. The first failure from any
 * other category stops the echoing for the rest of the listener's life.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.client.executor.TestExecution;
import com.torronix.enterprise.testdistribution.obfuscated.testevents.OutputMessage.Destination;
import com.torronix.enterprise.testdistribution.obfuscated.testevents.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.testevents.TestInfo;
import com.torronix.enterprise.testdistribution.obfuscated.testevents.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.listener.NoOpListener;

import java.io.PrintStream;

class OtherTestsOutputPrinter extends NoOpListener {

    /**
     * Starts true so output arriving before any failure is printed, and nothing sets it back to
     * true once cleared.
     */
    private boolean onlyOtherTests = true;

    @Override
    public void onEvent(TestExecution execution, TestFailure event) {
        if (event.getTestInfo().getType() != TestInfo.Category.OTHER) {
            onlyOtherTests = false;
        }
    }

    @Override
    public void onEvent(TestExecution execution, OutputEvent event) {
        if (onlyOtherTests) {
            // The STD_OUT destination goes to System.out and every other destination goes to
            // System.err; flushing after each message pushes it out at once.
            PrintStream out = event.getDestination() == Destination.STD_OUT ? System.out : System.err;
            out.print(event.getMessage());
            out.flush();
        }
    }

}
