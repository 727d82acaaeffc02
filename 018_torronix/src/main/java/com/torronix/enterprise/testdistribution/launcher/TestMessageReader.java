/*
 * Reads protocol messages during a test run. Progress messages are forwarded to the listener until
 * the first other message ends the loop. That message becomes the result: TestExecutionFailed
 * yields a failed result, RetryOutcome a completed one, and anything else is rejected.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageReader;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestExecutionFailed;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ProtocolMessage;

class TestMessageReader {

    private final TestEventListener listener;

    TestMessageReader(TestEventListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks on each read, so it returns only once the forked JVM sends a terminal message or the
     * reader fails.
     */
    TestExecutionResult readResult(MessageReader<? extends ProtocolMessage> reader) {
        ProtocolMessage message;
        while (true) {
            message = reader.read();
            if (message instanceof TestStarted) {
                listener.onProgress((TestStarted) message);
            } else if (message instanceof TestOutputReported) {
                listener.onFinished((TestOutputReported) message);
            } else if (message instanceof TestFinished) {
                listener.onOutput((TestFinished) message);
            } else {
                // The first non-progress message ends the loop and is kept in message to decide
                // the result.
                break;
            }
        }
        if (message instanceof TestExecutionFailed) {
            return TestExecutionResult.failed(((TestExecutionFailed) message).getFailure());
        } else if (message instanceof RetryOutcome) {
            return TestExecutionResult.completed(((RetryOutcome) message));
        } else {
            // A null or unexpected terminal message ends up here, with the message shown in the
            // exception text.
            throw new IllegalArgumentException("Unknown message " + message);
        }
    }
}
