/*
 * Turns the messages from a forked test run into listener callbacks plus one final outcome.
 * Started, output and finished events go to the listener in the order they arrive. The first
 * message of any other type ends the loop and decides the result.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.ExecutionFailedMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.WorkerMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageProtocol;

class ResultReader {

    private final TestExecutionListener listener;

    ResultReader(TestExecutionListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks on each read until a non-event message arrives. An ExecutionFailedMessage becomes a
     * TestExecutionException carrying its failure, a TestExecutionResult is returned, and any
     * other type throws IllegalStateException naming its class.
     */
    TestExecutionResult readResult(MessageProtocol.MessageReader<WorkerMessage> reader) {
        WorkerMessage message;
        while (true) {
            message = reader.read();
            if (message instanceof TestStartedEvent) {
                listener.onTestStarted((TestStartedEvent) message);
            } else if (message instanceof TestOutputEvent) {
                listener.onTestOutput((TestOutputEvent) message);
            } else if (message instanceof TestFinishedEvent) {
                listener.onTestFinished((TestFinishedEvent) message);
            } else {
                break;
            }
        }

        if (message instanceof ExecutionFailedMessage) {
            throw new TestExecutionException(((ExecutionFailedMessage) message).getFailure());
        } else if (message instanceof TestExecutionResult) {
            return (TestExecutionResult) message;
        }
        throw new IllegalStateException("Unknown message type: " + message.getClass().getName());
    }
}
