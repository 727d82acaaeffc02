/*
 * Immutable TestExecutionMessage telling a runner to execute a plan. It bundles the test plan,
 * filters, retry configuration, string configuration parameters and a flag for capturing trimmed
 * stack traces. create passes these in that order to the generated ImmutableTestRunCommand, which
 * TYPE exposes.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import java.util.Map;

import org.immutables.value.Value;

/**
 * Instructions to run the provided tests.
 */
@Value.Immutable
public interface TestRunCommand extends TestExecutionMessage {

	Class<? extends TestRunCommand> TYPE = ImmutableTestRunCommand.class;

	static TestRunCommand create(TestPlan2 testPlan, TestFilters testFilters, RetryConfig testRetryConfig, Map<String, String> configurationParameters, boolean captureTrimmedStackTraces) {
		return ImmutableTestRunCommand.of(testPlan, testFilters, testRetryConfig, configurationParameters, captureTrimmedStackTraces);
	}

	TestPlan2 getTestPlan();

	TestFilters getTestFilters();

	RetryConfig getTestRetryConfig();

	Map<String, String> getConfigurationParameters();

	boolean isCaptureTrimmedStackTraces();

}
