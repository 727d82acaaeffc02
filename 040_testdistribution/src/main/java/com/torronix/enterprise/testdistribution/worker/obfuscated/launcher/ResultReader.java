/*
 * Reads messages from a forked test JVM until one ends the run. Progress messages go to the
 * listener, and the ending message becomes the TestExecutionOutcome.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RecoverableFailureOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryProgress;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.common.messaging.MessageCodec.MessageReader;

class ResultReader {
    private final TestEventListener listener;

    ResultReader(TestEventListener listener) {
        this.listener = listener;
    }

    /**
     * Blocks on reader.read for each message, so the call lasts as long as the forked run keeps
     * sending events.
     */
    TestExecutionOutcome readResult(MessageReader<TestMessage> reader) {
        while (true) {
            TestMessage response = reader.read();

            // The three event types are forwarded and the loop goes on. The order of these checks
            // matters only if a message matches more than one type.
            if (response instanceof TestEvent) {
                TestEvent testStartedEvent = (TestEvent) response;
                listener.onEvent(testStartedEvent);
                continue;
            }

            if (response instanceof TestOutput) {
                TestOutput testOutputEvent = (TestOutput) response;
                listener.onEvent(testOutputEvent);
                continue;
            }

            if (response instanceof TestFinishedEvent) {
                TestFinishedEvent testFinishedEvent = (TestFinishedEvent) response;
                listener.onEvent(testFinishedEvent);
                continue;
            }

            if (response instanceof RecoverableFailureOutcome) {
                RecoverableFailureOutcome testExecutionFailed = (RecoverableFailureOutcome) response;
                // A recoverable failure ends the read with a failed outcome carrying its failure.
                // Later messages are left unread for the next call.
                return TestExecutionOutcome.of(testExecutionFailed.getFailure());
            }

            if (response instanceof RetryProgress) {
                RetryProgress testExecutionSucceeded = (RetryProgress) response;
                // RetryProgress ends the read with a completed outcome.
                return TestExecutionOutcome.of(testExecutionSucceeded);
            }

            // Any other type, including a null message, stops the read with an exception instead
            // of being skipped.
            throw new IllegalArgumentException("Unknown message " + response);
        }
    }

}
