/*
 * Echoes remote output to the local console while showOutput stays true. Plain output events and
 * session-finished events both carry an OutputMessage, and both go through printMessage. The first
 * test-started event of type CLASS or TEST clears the flag, and nothing sets it back. From then on
 * every later message of either kind is dropped for the life of this instance.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutionContext;
import com.torronix.enterprise.testdistribution.obfuscated.execution.ExecutionKeyFactory;
import com.torronix.enterprise.testdistribution.obfuscated.listener.TestEventListenerAdapter;
import com.torronix.enterprise.testdistribution.obfuscated.model.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionFinishedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.SessionStartedEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestSource;
import com.torronix.nullability.Nullable;

import java.io.PrintStream;

/**
 * Listener which prints output messages to the console until a class or test is reported as started.
 */
class TestOutputPrinter extends TestEventListenerAdapter {

    private boolean showOutput = true;

    @Override
    public void onTestStarted(ExecutionContext execution, SessionStartedEvent event) {
        TestSource.SourceType type = event.getTestInfo().getType();
        // Starts of any other source type leave the flag set, so output around them is still
        // printed.
        if (type == TestSource.SourceType.CLASS || type == TestSource.SourceType.TEST) {
            showOutput = false;
        }
    }

    @Override
    public void onOutput(final TestOutputEvent event, @Nullable ExecutionKeyFactory session) {
        printMessage(event);
    }

    @Override
    public void onSessionFinished(ExecutionContext execution, SessionFinishedEvent event) {
        printMessage(event);
    }

    private void printMessage(OutputMessage event) {
        if (showOutput) {
            // STD_OUT goes to System.out and any other destination goes to System.err; each
            // message is flushed at once.
            PrintStream out = event.getDestination() == OutputMessage.Destination.STD_OUT ? System.out : System.err;
            out.print(event.getMessage());
            out.flush();
        }
    }
}
