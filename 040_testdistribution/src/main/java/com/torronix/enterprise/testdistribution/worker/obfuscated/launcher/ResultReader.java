package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.ProtocolMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionSucceeded;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestStartedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.KryoProtocol;

class ResultReader {
    private final TestEventListener listener;

    ResultReader(TestEventListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks until a terminal message arrives. Started, output and finished events go to the
     * listener and are not returned.
     */
    TestExecutionOutcome readResult(KryoProtocol.Reader<? extends ProtocolMessage> reader) {
        while (true) {
            ProtocolMessage response = reader.read();

            if (response instanceof TestStartedEvent) {
                TestStartedEvent testStartedEvent = (TestStartedEvent) response;
                listener.onEvent(testStartedEvent);
                continue;
            }

            if (response instanceof TestOutputEvent) {
                TestOutputEvent testOutputEvent = (TestOutputEvent) response;
                listener.onEvent(testOutputEvent);
                continue;
            }

            if (response instanceof TestFinishedEvent) {
                TestFinishedEvent testFinishedEvent = (TestFinishedEvent) response;
                listener.onEvent(testFinishedEvent);
                continue;
            }

            if (response instanceof TestExecutionFailed) {
                TestExecutionFailed testExecutionFailed = (TestExecutionFailed) response;
                // A failure message ends the loop with a failed outcome.
                return TestExecutionOutcome.of(testExecutionFailed.getFailure());
            }

            if (response instanceof TestExecutionSucceeded) {
                TestExecutionSucceeded testExecutionSucceeded = (TestExecutionSucceeded) response;
                // A success message ends the loop and carries the message itself.
                return TestExecutionOutcome.of(testExecutionSucceeded);
            }

            // Any other message type ends the read with an exception, and the message is not
            // skipped.
            throw new IllegalArgumentException("Unknown message " + response);
        }
    }

}
