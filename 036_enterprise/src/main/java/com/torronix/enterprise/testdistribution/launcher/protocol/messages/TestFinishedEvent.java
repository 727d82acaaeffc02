package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import java.time.Instant;

import org.immutables.value.Value;

/**
 * A test finished, with its result. Pairs with the TestEvent of the same TestId.
 */
@Value.Immutable
public interface TestFinishedEvent extends TestExecutionMessage {

	Class<? extends TestFinishedEvent> TYPE = ImmutableTestFinishedEvent.class;

	static TestFinishedEvent create(Instant instant, TestId testId, TestResult testResult) {
		return ImmutableTestFinishedEvent.of(instant, testId, testResult);
	}

	Instant getInstant();

	TestId getTestId();

	TestResult getTestResult();

}
