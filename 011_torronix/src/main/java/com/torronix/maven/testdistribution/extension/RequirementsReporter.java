/*
 * For each mojo execution that TestMojos classifies as a test mojo, looks up the plugin
 * configuration for that project, mojo and session through the injected provider and records its
 * test distribution requirements as the input "distribution.requirements" on the execution
 * context; other mojos add no input.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.cache.extension.execution.hooks.MojoExecutionContext;
import com.torronix.maven.common.inject.ExtensionComponent;
import com.torronix.maven.common.mojo.MojoContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.maven.plugin.Mojo;

@ExtensionComponent
public class RequirementsReporter implements com.torronix.maven.cache.extension.execution.hooks.MojoExecutionHook {

    private final TestDistributionConfigurationProvider configurationProvider;

    @Inject
    public RequirementsReporter(TestDistributionConfigurationProvider configurationProvider) {
        this.configurationProvider = configurationProvider;
    }

    @Override
    public void onExecution(MojoExecutionContext<Mojo> ctx) {
        if (TestMojos.isTestMojo(ctx.getMojo())) {
            MojoContext mavenVersionedMojo = MojoContext.create(ctx.getProject(), ctx.getMojo(), ctx.getSession());
            PluginConfiguration config = configurationProvider.getConfiguration(mavenVersionedMojo);
            // sorted by natural order so the recorded value does not depend on declaration order
            List requirements = new ArrayList<>(config.getTestDistribution().getRequirements());
            // A null comparator means natural ordering, so every requirement must be mutually
            // Comparable or the sort throws ClassCastException.
            requirements.sort(null);
            ctx.getInputs().put("distribution.requirements", requirements);
        }
    }

}
