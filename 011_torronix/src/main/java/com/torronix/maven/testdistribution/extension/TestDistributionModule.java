/*
 * Wires the test distribution components into the extension's injector: a provider-backed
 * TestAccelerationClient, a fixed BuildAgentDescriptor, the configuration provider, the
 * requirements hook and the test goal handler.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.mojo.MojoContextListener;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

public class TestDistributionModule extends ExtensionModule {

    private static final String EXTENSION_NAME = "gradle-enterprise-maven-extension";

    @Override
    protected void configure() {
        // bind a configured TestAccelerationClient
        bind(com.torronix.enterprise.testacceleration.client.TestAccelerationClient.class).toProvider(TestAccelerationClientProvider.class);

        // Built once per configure call from the Maven agent type, the fixed extension name and
        // the current agent version, then bound as a single instance.
        com.torronix.enterprise.testacceleration.client.connector.BuildAgentDescriptor connector = com.torronix.enterprise.testacceleration.client.connector.BuildAgentDescriptor.create(com.torronix.enterprise.version.buildagent.BuildAgentType.MAVEN, EXTENSION_NAME, CurrentBuildAgentVersion.get());
        bind(com.torronix.enterprise.testacceleration.client.connector.BuildAgentDescriptor.class).toInstance(connector);

        register(TestAccelerationClientProvider.class);

        // The same provider class is registered under two roles here and on the next registration,
        // lifecycle participant and mojo context listener.
        register(com.torronix.maven.cache.extension.lifecycle.LifecycleParticipant.class, TestDistributionConfigurationProvider.class);

        register(MojoContextListener.class, TestDistributionConfigurationProvider.class);

        register(com.torronix.maven.cache.extension.execution.hooks.MojoExecutionHook.class, RequirementsReporter.class);
        register(com.torronix.maven.cache.extension.goal.GoalExecutionHandler.class, TestGoalExecutionHandler.class);
        // ExecutionHandler lookups resolve to the same class registered above as the
        // GoalExecutionHandler.
        bind(com.torronix.maven.common.execution.ExecutionHandler.class).to(TestGoalExecutionHandler.class);

        // One LocationManager is created here and injected wherever it is requested.
        bind(LocationManager.class).toInstance(new LocationManager());
    }

}
