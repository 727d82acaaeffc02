/*
 * Drains one result from a message stream. Output, test events and finish events are forwarded to
 * the listener in the order they arrive. The first message of any other kind ends the loop and
 * decides the outcome: it is either returned as retry progress or turned into an exception.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageReader;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;

class MessageDispatcher {

    private final TestExecutionListener listener;

    MessageDispatcher(TestExecutionListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks on each read and reads nothing after the terminating message, so later reads on the
     * same reader begin with the message after it.
     */
    RetryProgress readResult(MessageReader<TestMessage> reader) {
        TestMessage message;
        while (true) {
            message = reader.read();
            if (message instanceof TestOutput) {
                listener.onEvent((TestOutput) message);
            } else if (message instanceof TestEvent) {
                listener.onEvent((TestEvent) message);
            } else if (message instanceof TestFinishedEvent) {
                listener.onEvent((TestFinishedEvent) message);
            } else {
                // Any message not forwarded above, including a failure, ends the loop without
                // reaching the listener.
                break;
            }
        }

        // A failure message ends the run with an exception carrying its failure, and a
        // RetryProgress is the normal end. Any other message is a protocol error.
        if (message instanceof RecoverableFailureOutcome) {
            throw new TestExecutionFailure(((RecoverableFailureOutcome) message).getFailure());
        } else if (message instanceof RetryProgress) {
            return (RetryProgress) message;
        } else {
            throw new IllegalStateException("Unknown message type: " + message.getClass().getName());
        }
    }
}
