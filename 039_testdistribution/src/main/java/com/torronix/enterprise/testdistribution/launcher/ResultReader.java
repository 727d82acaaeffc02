/*
 * Turns the stream of messages from a forked JVM into listener callbacks and a single outcome. It
 * reads until a terminal message arrives. Start, output and finish events go to the listener in
 * arrival order. A failure message ends reading by throwing `TestExecutionFailure`, and a
 * `TestExecutionResult` ends it by being returned.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.worker.obfuscated.common.io.MessageReader;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionFailedMessage;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestExecutionResult;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestStartedEvent;

class ResultReader {
	private final TestExecutionListener listener;

	ResultReader(TestExecutionListener listener) {
		this.listener = listener;
	}

	TestExecutionResult read(MessageReader<Message> reader) {
		// The loop only exits through the return or one of the throws, so any events sent after
		// the result stay unread.
		while (true) {
			Message message = reader.read();
			if (message instanceof TestStartedEvent) {
				listener.onTestStarted((TestStartedEvent) message);
			} else if (message instanceof TestOutputEvent) {
				listener.onOutput((TestOutputEvent) message);
			} else if (message instanceof TestFinishedEvent) {
				listener.onTestFinished((TestFinishedEvent) message);
			} else if (message instanceof TestExecutionFailedMessage) {
				throw new TestExecutionFailure(((TestExecutionFailedMessage) message).getFailure());
			} else if (message instanceof TestExecutionResult) {
				return (TestExecutionResult) message;
			} else {
				// Any other message type aborts reading rather than being skipped.
				throw new IllegalStateException("Unknown message type: " + message.getClass().getName());
			}
		}
	}
}
