/*
 * Adds the test distribution requirements of each distributable surefire or failsafe execution to
 * that mojo's inputs, under the property name "distribution.requirements". It relies on
 * SupportedExecutions to pick executions and on TestingConfigurationProvider to resolve their
 * settings. Any other execution gets no such property.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.cache.extension.inputs.mojo.MojoInputsContext;
import com.torronix.maven.cache.extension.inputs.mojo.MojoInputsContributor;
import com.torronix.maven.common.injection.Component;
import com.torronix.maven.common.lifecycle.GoalExecution;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

@Component
public class RequirementsContributor implements MojoInputsContributor {

    /**
     * This provider resolves the merged testing configuration for one goal execution. It is shared
     * with TestDistributionExtension, which uses it to decide whether to run distributed.
     */
    private final TestingConfigurationProvider configurationProvider;

    @Inject
    public RequirementsContributor(TestingConfigurationProvider configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    @Override
    public void contributeRequirements(MojoInputsContext<Mojo> ctx) {
        // Only surefire "test" or failsafe "integration-test" at version 2.22.2 or newer passes
        // this check. For older versions the property is left out entirely.
        if (SupportedExecutions.isDistributable(ctx.getMojoExecution())) {
            GoalExecution execution = GoalExecution.of(ctx.getProject(), ctx.getMojoExecution(), ctx.getSession());
            TestingGoalConfiguration testingGoalConfiguration = configurationProvider.getConfiguration(execution);
            // The requirements are copied into a new list, so sorting never reorders the
            // configured collection. For example, {"os=linux", "jdk=17"} becomes [jdk=17,
            // os=linux], and the same set in any order yields the same input value.
            List<String> requirements = new ArrayList<>(testingGoalConfiguration.getTestDistribution().getRequirements());
            requirements.sort(null); // sorted for a stable order
            ctx.getInputs().property("distribution.requirements", requirements);
        }
    }
}
