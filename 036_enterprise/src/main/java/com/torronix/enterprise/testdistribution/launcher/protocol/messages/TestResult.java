package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Represents the actual test result and any associated exception
 */
@Value.Immutable
public interface TestResult {

	Class<? extends TestResult> TYPE = ImmutableTestResult.class;

	static TestResult create(TestStatus status) {
		return create(status, null, null, null);
	}

	static TestResult create(TestStatus status, @Nullable TestFailure throwable, @Nullable String trimmedStackTrace, @Nullable String smartTrimmedStackTrace) {
		return ImmutableTestResult.of(status, throwable, trimmedStackTrace, smartTrimmedStackTrace);
	}

	/**
	 * The status of the test
	 */
	TestStatus getStatus();

	/**
	 * The associated throwable, if any
	 */
	@Nullable
	TestFailure getThrowable();

	/**
	 * The trimmed stacktrace
	 */
	@Nullable
	String getTrimmedStackTrace();

	/**
	 * The smart trimmed stacktrace
	 */
	@Nullable
	String getSmartTrimmedStackTrace();

	enum TestStatus {
		SUCCESSFUL,
		SKIPPED,
		FAILED,
		ABORTED,
		NOT_SELECTED
	}

}
