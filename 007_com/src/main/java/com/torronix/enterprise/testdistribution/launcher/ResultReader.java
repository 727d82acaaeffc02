/*
 * Drains messages from the forked execution JVM, passing lifecycle, output and progress messages
 * to the listener in arrival order. The first message of any other type ends the loop and decides
 * the outcome: a result is returned, a failure message is thrown as TestExecutionFailure, and
 * anything else raises IllegalStateException.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.obfuscated.transport.stream.MessageReader;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ProtocolMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestExecutionResult;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestFailureMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestOutput;

class ResultReader {

    private final ExecutionListener listener;

    ResultReader(ExecutionListener listener) {
        this.listener = listener;
    }

    TestExecutionResult readResult(MessageReader<ProtocolMessage> reader) {
        ProtocolMessage message;
        while (true) {
            message = reader.read();
            if (message instanceof TestFailure) {
                listener.onLifecycle((TestFailure) message);
            } else if (message instanceof OutputEvent) {
                listener.onOutput((OutputEvent) message);
            } else if (message instanceof TestOutput) {
                listener.onProgress((TestOutput) message);
            } else {
                // A message that is none of the three streaming types, including the terminal
                // result, stops the loop.
                break;
            }
        }
        if (message instanceof TestFailureMessage) {
            // Turns the reported failure into an exception, which executeTests rethrows unwrapped.
            throw new TestExecutionFailure(((TestFailureMessage) message).getFailure());
        } else if (message instanceof TestExecutionResult) {
            return (TestExecutionResult) message;
        }
        throw new IllegalStateException("Unknown message type: " + message.getClass().getName());
    }

}
