/*
 * Immutable message bundling a test plan, its filters and its retry settings; create hands all
 * three to ExecuteTestsCommandImpl.of, whose constructor throws NullPointerException for any null.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import org.immutables.value.Value;

@Value.Immutable
public interface ExecuteTestsCommand extends Message {

    Class<? extends ExecuteTestsCommand> TYPE = ExecuteTestsCommandImpl.class;

    static ExecuteTestsCommand create(TestPlan testPlan, TestFilters testFilters, TestRetryConfig testRetryConfig) {
        return ExecuteTestsCommandImpl.of(testPlan, testFilters, testRetryConfig);
    }

    TestPlan getTestPlan();

    TestFilters getTestFilters();

    TestRetryConfig getTestRetryConfig();

}
