package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import com.torronix.nullability.Nullable;

import java.time.Instant;

import org.immutables.value.Value;

/**
 * Output of a test
 */
@Value.Immutable
public interface TestOutput extends TestOutputEvent, TestExecutionMessage {

	Class<? extends TestOutput> TYPE = ImmutableTestOutput.class;

	static TestOutput create(Instant instant, @Nullable TestId testId, TestOutputEvent.Destination destination, String message) {
		return ImmutableTestOutput.of(instant, testId, destination, message);
	}

	/**
	 * Instant the test output was generated
	 */
	@Override
	Instant getInstant();

	/**
	 * Identifies the test which produced the output, if known
	 */
	@Nullable
	TestId getTestId();

	/**
	 * Where the output was written to
	 */
	@Override
	TestOutputEvent.Destination getDestination();

	/**
	 * Message produced by the test
	 */
	@Override
	String getMessage();

}
