package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.obfuscated.serialization.SerializerBuilder.MessageReader;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.ExecutionResult;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.FailureMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.LogMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.Message;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestEventMessage;

class MessageDispatcher {

    private final MessageListener listener;

    MessageDispatcher(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks, passing output, log and test event messages to the listener in arrival order, until
     * the first message of any other kind.
     */
    ExecutionResult readResult(MessageReader<Message> reader) {
        Message message;
        while (true) {
            message = reader.read();
            if (message instanceof OutputMessage) {
                listener.onOutputMessage((OutputMessage) message);
            } else if (message instanceof LogMessage) {
                listener.onLogMessage((LogMessage) message);
            } else if (message instanceof TestEventMessage) {
                listener.onTestEventMessage((TestEventMessage) message);
            } else {
                break;
            }
        }

        // A failure message ends the run with an exception carrying its failure, and an
        // ExecutionResult is the normal end. Any other message is a protocol error.
        if (message instanceof FailureMessage) {
            throw new TestExecutionFailure(((FailureMessage) message).getFailure());
        } else if (message instanceof ExecutionResult) {
            return (ExecutionResult) message;
        } else {
            // A null from the reader also ends the loop and lands here, where getClass throws a
            // NullPointerException.
            throw new IllegalStateException("Unknown message type: " + message.getClass().getName());
        }
    }
}
