package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.util.Map;

import org.immutables.value.Value;

/**
 * Marks the start of the test run.
 */
@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestRunStarted extends Message {

    Class<? extends TestRunStarted> TYPE = TestRunStartedImpl.class;

    /**
     * captureTrimmedStackTraces controls whether the trimmed stack traces in TestResult get
     * filled.
     */
    static TestRunStarted create(
        TestPlan testPlan,
        TestFilters testFilters,
        RetryConfig testRetryConfig,
        Map<String, String> configurationParameters,
        boolean captureTrimmedStackTraces
    ) {
        return TestRunStartedImpl.of(testPlan, testFilters, testRetryConfig, configurationParameters, captureTrimmedStackTraces);
    }

    TestPlan getTestPlan();

    TestFilters getTestFilters();

    /**
     * Returns the retry config.
     */
    RetryConfig getTestRetryConfig();

    /**
     * Configuration parameters to be used during the test run.
     */
    Map<String, String> getConfigurationParameters();

    /**
     * Whether the trimmed stack traces should be captured.
     */
    boolean isCaptureTrimmedStackTraces();

}
