package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import org.immutables.value.Value;

/**
 * Configuration details of a test retry
 */
@Value.Immutable
public interface RetryConfig {

	Class<? extends RetryConfig> TYPE = ImmutableRetryConfig.class;

	static RetryConfig normalized(int maxRetries, int maxFailures) {
		return ImmutableRetryConfig.of(Math.max(0, maxRetries), Math.max(0, maxFailures));
	}

	/**
	 * Max retries of a single test.
	 */
	int getMaxRetries();

	/**
	 * Max failures.
	 */
	int getMaxFailures();

}
