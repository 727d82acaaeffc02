/*
 * For a goal whose type and plugin version support test distribution, reads the configured
 * requirements and records them as the input "distribution.requirements". Other goals add nothing.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.context.ExecutionContext;
import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoConfigurer;

import java.util.ArrayList;
import java.util.List;

import org.apache.maven.plugin.Mojo;

public class TestDistributionRequirementsContributor implements MojoConfigurer {

    @Override
    public void addRequirements(ConfigContext<Mojo> ctx) {
        if (TestDistributionGoalConfiguration.isSupportedGoalAndVersion(ctx.getMojoExecution())) {
            ExecutionContext goalExecution = ExecutionContext.of(ctx.getProject(), ctx.getMojoExecution(), ctx.getSession());
            TestDistributionGoalConfiguration goalConfiguration = TestDistributionGoalConfiguration.from(goalExecution);
            List<String> requirements = new ArrayList<>(goalConfiguration.getRequirements());
            // Sorts in natural order, so ["os=linux", "jdk=11"] becomes ["jdk=11", "os=linux"].
            // The recorded input then does not depend on the order in which requirements were
            // configured.
            requirements.sort(null);
            ctx.getInputs().add("distribution.requirements", requirements);
        }
    }
}
