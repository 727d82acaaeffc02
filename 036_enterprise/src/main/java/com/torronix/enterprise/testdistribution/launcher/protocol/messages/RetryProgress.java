/*
 * Immutable message telling whether one test passed and how many retries it had; create passes
 * both values to the generated ImmutableRetryProgress, which TYPE exposes.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import org.immutables.value.Value;

/**
 * Encapsulates how a single test advances through retries
 */
@Value.Immutable
public interface RetryProgress extends TestExecutionMessage {

	Class<? extends RetryProgress> TYPE = ImmutableRetryProgress.class;

	static RetryProgress create(boolean passed, int retries) {
		return ImmutableRetryProgress.of(passed, retries);
	}

	boolean isPassed();

	int getRetries();

}
