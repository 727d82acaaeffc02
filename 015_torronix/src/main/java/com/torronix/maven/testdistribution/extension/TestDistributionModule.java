/*
 * Wires the test acceleration components into the extension's dependency injection. The client is
 * bound to a provider class. Connector information naming Maven, the fixed plugin id and the
 * current build agent version is bound as one shared instance. ConfigurationProvider,
 * RequirementsContributor and TestAccelerationExtension are then registered as implementations of
 * the extension points they serve.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.connector.ConnectorInfo;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.maven.cache.extension.configuration.GoalConfigurationSource;
import com.torronix.maven.cache.extension.execution.MojoExecutionHandler;
import com.torronix.maven.cache.extension.inputs.contribution.InputsContributor;
import com.torronix.maven.common.execution.ExecutionConfigurationSource;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.common.listener.TestListenerRegistry;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

public class TestDistributionModule extends ExtensionModule {

    private static final String PLUGIN_ID = "develocity-maven-extension";


    protected void configure() {
        // Binding to a provider class defers building the client until something requests it, as
        // TestAccelerationExtension does through its injected Provider.
        bind(TestAccelerationClient.class).toProvider(TestAccelerationClientProvider.class);


        ConnectorInfo connectorInfo = ConnectorInfo.create(
            BuildToolType.MAVEN,
            PLUGIN_ID,
            CurrentBuildAgentVersion.get()
        );
        bind(ConnectorInfo.class).toInstance(connectorInfo);

        registerComponent(TestAccelerationClientProvider.class);

        // A single ConfigurationProvider class backs both the goal and the execution configuration
        // sources.
        registerImplementation(GoalConfigurationSource.class, ConfigurationProvider.class);
        registerImplementation(ExecutionConfigurationSource.class, ConfigurationProvider.class);
        registerImplementation(InputsContributor.class, RequirementsContributor.class);
        registerImplementation(MojoExecutionHandler.class, TestAccelerationExtension.class);
        // TestListenerRegistry resolves to TestAccelerationExtension, the same class that later
        // removes registered listeners when it runs tests.
        bind(TestListenerRegistry.class).to(TestAccelerationExtension.class);
        bind(LocationManager.class).toInstance(new LocationManager());
    }
}
