/*
 * Adds the configured Test Distribution requirements as a cache input property, but only for
 * Surefire or Failsafe executions. The contributor builds an execution context from the
 * contribution context and asks the injected provider for the goal configuration. It then records
 * a sorted copy of the requirement strings under the single property name
 * "distribution.requirements".
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.cache.extension.inputs.contribution.InputsContributionContext;
import com.torronix.maven.cache.extension.inputs.contribution.InputsContributor;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.inject.ExtensionComponent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

@ExtensionComponent
public class RequirementsContributor implements InputsContributor {

    private final ConfigurationProvider configurationProvider;

    @Inject
    public RequirementsContributor(
        ConfigurationProvider configurationProvider
    ) {
        this.configurationProvider = configurationProvider;
    }

    @Override
    public void contributeRequirements(InputsContributionContext<Mojo> ctx) {
        if (!SurefireExecutions.isSurefireOrFailsafeExecution(ctx.getMojoExecution())) {
            return;
        }
        ExecutionContext executionContext = ExecutionContext.of(ctx.getProject(), ctx.getMojoExecution(), ctx.getSession());
        TestGoalConfiguration testGoalConfiguration = configurationProvider.getConfiguration(executionContext);
        List<String> requirements = new ArrayList<>(testGoalConfiguration.getTestDistribution().getRequirements());
        // A null comparator sorts by natural String order, so the same requirements declared in
        // any order, e.g. {"os=linux","jdk=17"}, always yield ["jdk=17","os=linux"] and the same
        // inputs.
        requirements.sort(null);

        ctx.getInputs().addProperty("distribution.requirements", requirements);
    }
}
