/*
 * Echoes session messages and test output to the process's standard streams until the first test
 * class or test starts, and silently drops them after that. onTestStarted clears a single flag
 * that print checks, so the order in which callbacks arrive decides what is shown.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.events;

import com.torronix.enterprise.testacceleration.client.descriptors.TestExecutionContext;
import com.torronix.enterprise.testacceleration.client.descriptors.TestSessionDescriptor;
import com.torronix.enterprise.testacceleration.client.listener.AbstractTestAccelerationListener;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestInfoMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.StdOutMessage;
import com.torronix.nullability.Nullable;

import java.io.PrintStream;

/**
 * Prints session and test output unmodified to stdout or stderr.
 */
public class ConsoleOutputListener extends AbstractTestAccelerationListener {
    /**
     * Output is printed until the first test class or test starts.
     */
    private boolean outputEnabled = true;

    @Override
    public void onTestStarted(TestExecutionContext execution, TestStartedMessage event) {
        // Other test-info types leave output enabled, and once the flag is cleared it is never set
        // back to true.
        TestInfoMessage.Type detail = event.getTestInfo().getType();
        if (detail == TestInfoMessage.Type.CLASS || detail == TestInfoMessage.Type.TEST) {
            outputEnabled = false;
        }
    }

    @Override
    public void onSessionMessage(SessionMessage event, @Nullable TestSessionDescriptor session) {
        // Both output callbacks share print, so session messages are held back by the same flag as
        // test output.
        print(event);
    }

    @Override
    public void onTestOutput(TestExecutionContext execution, StdOutMessage event) {
        print(event);
    }

    private void print(OutputMessage event) {
        if (outputEnabled) {
            // Any destination other than STD_OUT goes to stderr.
            PrintStream output = event.getDestination() == OutputMessage.Destination.STD_OUT ? System.out : System.err;
            output.print(event.getMessage());
            // Flushed after each message so the text appears right away and is not held in a
            // buffer.
            output.flush();
        }
    }
}
