/*
 * Drains execution messages from a reader and hands test start, output and finish events to the
 * handler in arrival order. It stops at the first message of any other type, and that message
 * decides the outcome. ExecutionFailedMessage becomes a TestFailureException,
 * ExecutionFinishedMessage is returned, and anything else raises IllegalStateException.
 */
package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.common.serialization.Serializer;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFailedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionFinishedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;

class ResultReader {
    private final TestEventHandler listener;

    ResultReader(TestEventHandler listener) {
        this.listener = listener;
    }

    ExecutionFinishedMessage readResult(Serializer.Reader<ExecutionMessage> reader) {
        ExecutionMessage message;
        // Each read blocks on the reader. The loop has no count limit and ends only on a non-event
        // message or on an exception thrown by read.
        while (true) {
            message = reader.read();
            if (message instanceof TestStartedEvent) {
                listener.onStart((TestStartedEvent) message);
            } else if (message instanceof TestOutputEvent) {
                listener.onOutput((TestOutputEvent) message);
            } else if (message instanceof TestFinishedEvent) {
                listener.onComplete((TestFinishedEvent) message);
            } else {
                break;
            }
        }

        if (message instanceof ExecutionFailedMessage) {
            // The failure reported by the test JVM is rethrown, so its message and stack trace
            // come from the child process.
            throw new TestFailureException(((ExecutionFailedMessage) message).getFailure());
        } else if (message instanceof ExecutionFinishedMessage) {
            return (ExecutionFinishedMessage) message;
        } else {
            throw new IllegalStateException("Unknown message type: " + message.getClass().getName());
        }
    }
}
