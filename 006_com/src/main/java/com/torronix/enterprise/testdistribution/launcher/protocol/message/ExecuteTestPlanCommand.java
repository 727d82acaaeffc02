/*
 * Describes an agent request that carries a test plan, test filters, retry settings, string
 * configuration parameters and a flag for capturing trimmed stack traces. create() passes all five
 * values positionally to the generated immutable class.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecuteTestPlanCommand extends AgentRequest {

    Class<? extends ExecuteTestPlanCommand> TYPE = ImmutableExecuteTestPlanCommand.class;

    static ExecuteTestPlanCommand create(TestPlan testPlan, TestFilterMessage testFilters, RetryConfig testRetryConfig, Map<String, String> configurationParameters, boolean captureTrimmedStackTraces) {
        return ImmutableExecuteTestPlanCommand.of(testPlan, testFilters, testRetryConfig, configurationParameters, captureTrimmedStackTraces);
    }

    TestPlan getTestPlan();

    TestFilterMessage getTestFilters();

    RetryConfig getTestRetryConfig();

    Map<String, String> getConfigurationParameters();

    boolean isCaptureTrimmedStackTraces();

    /**
     * Builds a new command with only the plan replaced, rereading the other four values from this
     * one; this instance stays unchanged.
     */
    default ExecuteTestPlanCommand withTestPlan(TestPlan testPlan) {
        return create(testPlan, getTestFilters(), getTestRetryConfig(), getConfigurationParameters(), isCaptureTrimmedStackTraces());
    }
}
