package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import java.time.Instant;

import org.immutables.value.Value;

/**
 * Details of a test event. What has happened, when and to which test
 */
@Value.Immutable
public interface TestEvent extends TestExecutionMessage {

	Class<? extends TestEvent> TYPE = ImmutableTestEvent.class;

	static TestEvent create(Instant instant, TestId testId, TestInfo testInfo) {
		return ImmutableTestEvent.of(instant, testId, testInfo);
	}

	/**
	 * Instant of the test event.
	 */
	Instant getInstant();

	/**
	 * Identifies the test the event belongs to.
	 */
	TestId getTestId();

	/**
	 * The details of the test.
	 */
	TestInfo getTestInfo();

}
