/*
 * Wires the test acceleration extension into injection. TestAccelerationClient resolves through
 * TestAccelerationClientProvider, and a single ClientInfo instance is built at configure time from
 * the Maven tool type, the agent name and the current agent version. The same mojo handler class
 * serves both as a MojoExecutionHandler extension and as the GoalExecutionHandler binding.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.maven.cache.extension.adapter.plugin.PluginAdapter;
import com.torronix.maven.cache.extension.mojo.MojoExecutionHandler;
import com.torronix.maven.common.goal.GoalExecutionHandler;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

public class TestAccelerationModule extends ExtensionModule {

    private static final String AGENT_NAME = "gradle-enterprise-maven-extension";

    @Override
    protected void configure() {
        bind(TestAccelerationClient.class).toProvider(TestAccelerationClientProvider.class);

        ClientInfo clientInfo = ClientInfo.create(BuildTool.MAVEN, AGENT_NAME, CurrentBuildAgentVersion.get());
        bind(ClientInfo.class).toInstance(clientInfo);

        // The provider hands out a client only after its captureExecutionRequest and
        // lockGradleEnterpriseApi listener methods have run.
        registerListener(TestAccelerationClientProvider.class);

        bindExtension(MojoExecutionHandler.class, TestDistributionMojoExecutionHandler.class);

        bindExtension(PluginAdapter.class,
            TestDistributionPluginAdapter.class);

        bind(GoalExecutionHandler.class)
            .to(TestDistributionMojoExecutionHandler.class);
        // A single LocationManager instance is shared by everything injected from this module.
        bind(LocationManager.class).toInstance(new LocationManager());

    }

}
