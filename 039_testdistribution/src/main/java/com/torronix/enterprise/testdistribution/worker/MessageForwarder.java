/*
 * Adapts listener callbacks into messages. Each started, output and finished event is passed
 * unchanged to one `Consumer`, so the worker can send the events back to the build as they happen.
 */
package com.torronix.enterprise.testdistribution.worker;

import com.torronix.enterprise.testdistribution.launcher.TestExecutionListener;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.Message;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestFinishedEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestOutputEvent;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.TestStartedEvent;

import java.util.function.Consumer;

class MessageForwarder implements TestExecutionListener {
	/**
	 * Receives the events in the order the listener is called; the same consumer also gets the
	 * final result or failure in `TestExecutionTask`.
	 */
	private final Consumer<Message> messageCallback;

	MessageForwarder(Consumer<Message> messageCallback) {
		this.messageCallback = messageCallback;
	}

	@Override
	public void onTestStarted(TestStartedEvent event) {
		messageCallback.accept(event);
	}

	@Override
	public void onOutput(TestOutputEvent event) {
		messageCallback.accept(event);
	}

	@Override
	public void onTestFinished(TestFinishedEvent event) {
		messageCallback.accept(event);
	}
}
