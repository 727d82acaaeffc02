/*
 * Drains protocol messages from a forked test run and passes progress events to an
 * ExecutionListener until a terminal message ends the run.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.common.protocol.io.ProtocolReader;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.AllTestsCompleted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RunFailedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStartedEvent;

class MessageReader {

    /**
     * Receives events in the same order the reader delivers them.
     */
    private final ExecutionListener listener;

    MessageReader(ExecutionListener listener) {
        this.listener = listener;
    }

    /**
     * Each read blocks. Started, output and finished events go to the matching listener callback,
     * and the loop continues. A RunFailedEvent gives a failed result carrying its failure, and
     * AllTestsCompleted gives a completed result wrapping that message. Any other type throws
     * IllegalArgumentException. Nothing after the terminal message is read.
     */
    TestExecutionResult readResult(ProtocolReader<? extends ProtocolMessage> reader) {
        // Forwards events to the listener until a terminal message arrives
        for (ProtocolMessage message = reader.read(); ; message = reader.read()) {
            if (message instanceof TestStartedEvent) {
                listener.onTestEvent((TestStartedEvent) message);
            } else if (message instanceof OutputEvent) {
                listener.onOutput((OutputEvent) message);
            } else if (message instanceof TestFinishedEvent) {
                listener.onTestResult((TestFinishedEvent) message);
            } else if (message instanceof RunFailedEvent) {
                return TestExecutionResult.failed(((RunFailedEvent) message).getFailure());
            } else if (message instanceof AllTestsCompleted) {
                return TestExecutionResult.completed((AllTestsCompleted)message);
            } else {
                throw new IllegalArgumentException("Unknown message type: " + message.getClass().getName());
            }
        }
    }
}
