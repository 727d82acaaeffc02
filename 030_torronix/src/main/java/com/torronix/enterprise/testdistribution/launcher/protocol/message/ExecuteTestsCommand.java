/*
 * Defines an immutable command that carries a test plan, test filters, a retry configuration,
 * string configuration parameters and a trimmed-stack-trace flag. Its implementation comes from
 * the generated ImmutableExecuteTestsCommand. The create, with and copy methods all return new
 * instances and never change the receiver.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.util.Map;
import java.util.function.UnaryOperator;

import org.immutables.value.Value;

/**
 * Command to execute the tests of a test plan, with filters and a retry configuration.
 */
@Value.Immutable(copy = false)
public interface ExecuteTestsCommand extends TestCommand {

    Class<? extends ExecuteTestsCommand> TYPE = ImmutableExecuteTestsCommand.class;

    /**
     * Creates the command, checking that the required values are present.
     */
    static ExecuteTestsCommand create(TestPlan testPlan,
                                      TestFilters testFilters,
                                      TestRetryConfig testRetryConfig,
                                      Map<String, String> configurationParameters,
                                      boolean captureTrimmedStackTraces) {
        // The generated constructor rejects a null plan, filters or retry config, or a null
        // parameter key or value, and stores its own unmodifiable copy of the map.
        return ImmutableExecuteTestsCommand.of(testPlan, testFilters, testRetryConfig, configurationParameters, captureTrimmedStackTraces);
    }

    TestPlan getTestPlan();

    TestFilters getTestFilters();

    TestRetryConfig getTestRetryConfig();

    Map<String, String> getConfigurationParameters();

    boolean isCaptureTrimmedStackTraces();

    default ExecuteTestsCommand withTestPlan(TestPlan testPlan) {
        // Goes through create rather than copy, so a null plan throws NullPointerException and no
        // equality check returns the same instance.
        return create(testPlan, getTestFilters(), getTestRetryConfig(), getConfigurationParameters(), isCaptureTrimmedStackTraces());
    }

    default ExecuteTestsCommand withTestFilters(TestFilters testFilters) {
        // When the filters are equal, the same instance is returned, and no builder or map copy is
        // made.
        if (getTestFilters().equals(testFilters)) {
            return this;
        }
        return copy(builder -> builder.setTestFilters(testFilters));
    }

    /**
     * The builder starts with every value of this command set, so build succeeds unless the action
     * returns a different, incomplete builder.
     */
    default ExecuteTestsCommand copy(UnaryOperator<ImmutableExecuteTestsCommand.ExecuteTestsCommandBuilder> action) {
        return action.apply(ImmutableExecuteTestsCommand.builder().from(this)).build();
    }

}
