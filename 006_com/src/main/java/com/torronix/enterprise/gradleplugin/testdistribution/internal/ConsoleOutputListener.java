/*
 * Echoes remote JVM output and execution messages to the local stdout or stderr. Printing stops
 * for good once a partition result about a test class or a single test arrives. All three
 * callbacks share one flag: the result callback clears it, and both output callbacks print through
 * one helper that checks it.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.JvmOutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestDestination;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfo;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.listeners.NoOpListener;
import com.torronix.nullability.Nullable;

import java.io.PrintStream;

/**
 * Prints output messages to the console until the first test class or test event is received.
 */
class ConsoleOutputListener extends NoOpListener {

    /**
     * Starts true and is only ever cleared, never set back, so once suppressed, output stays off
     * for the life of this listener.
     */
    private boolean outputEnabled = true;

    @Override
    public void onMessage(TestExecutionContext context, PartitionResultMessage message) {
        TestInfo.Type testType = message.getTestInfo().getType();
        // Results for any other test info type leave output enabled.
        if (testType == TestInfo.Type.CLASS || testType == TestInfo.Type.TEST) {
            outputEnabled = false;
        }
    }

    @Override
    public void onMessage(JvmOutputMessage message, @Nullable TestSessionDescriptor sessionDescriptor) {
        printMessage(message);
    }

    @Override
    public void onMessage(TestExecutionContext context, ExecutionMessage message) {
        printMessage(message);
    }

    private void printMessage(TestDestination destination) {
        if (outputEnabled) {
            // Any destination other than STD_OUT goes to stderr. Flushing right after each print
            // shows the text at once instead of waiting for the buffer.
            PrintStream stream = destination.getDestination() == TestDestination.Destination.STD_OUT ? System.out : System.err;
            stream.print(destination.getMessage());
            stream.flush();
        }
    }
}
