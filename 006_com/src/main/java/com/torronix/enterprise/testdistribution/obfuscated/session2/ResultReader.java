/*
 * ResultReader drains a message stream, passing progress messages to a MessageListener until a
 * terminal message arrives, and turns that message into a TestResult. The reader is driven in a
 * blocking loop, so readResult returns only once the stream yields something other than partition,
 * execution or partition-result messages.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.FailedMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.PartitionResultMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.CompletedMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol2.MessageProtocol;

class ResultReader {

    private final MessageListener listener;

    ResultReader(MessageListener listener) {
        this.listener = listener;
    }

    TestResult readResult(MessageProtocol.MessageReader<? extends ProtocolMessage> reader) {
        ProtocolMessage message;
        // Order of checks matters if these message types are related: the first matching
        // instanceof wins for each message.
        while (true) {
            message = reader.read();
            if (message instanceof PartitionResultMessage) {
                listener.onEvent((PartitionResultMessage) message);
            } else if (message instanceof ExecutionMessage) {
                listener.onEvent((ExecutionMessage) message);
            } else if (message instanceof PartitionMessage) {
                listener.onEvent((PartitionMessage) message);
            } else {
                // Any other type, including null from the reader, ends the loop and is judged
                // below.
                break;
            }
        }
        // A failed message gives a failed result carrying its failure, a completed message a
        // completed result.
        if (message instanceof FailedMessage) {
            return TestResult.ofFailed(((FailedMessage) message).getFailure());
        } else if (message instanceof CompletedMessage) {
            return TestResult.ofCompleted((CompletedMessage) message);
        } else {
            // Anything else, e.g. null, throws with the message text such as "Unknown message
            // null".
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }
}
