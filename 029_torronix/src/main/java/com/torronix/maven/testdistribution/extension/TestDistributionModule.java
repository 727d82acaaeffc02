/*
 * Wires test distribution into the extension's bindings. The client is supplied by
 * TestDistributionClientProvider, which is also added as a Maven lifecycle participant. The client
 * info combines Maven, the fixed client name and the current agent version.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.TestDistributionClient;
import com.torronix.enterprise.testdistribution.client.info.ClientInfo;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.common.listener.TestListenerRegistry;
import com.torronix.maven.extension.internal.execution.MojoExecutionInterceptor;
import com.torronix.maven.extension.internal.goal.inputs.GoalInputsCollector;
import com.torronix.scan.agent.common.BuildToolType;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import org.apache.maven.AbstractMavenLifecycleParticipant;

public class TestDistributionModule extends ExtensionModule {

    private static final String CLIENT_NAME = "gradle-enterprise-maven-extension";

    @Override
    protected void configure() {
        bind(TestDistributionClient.class).toProvider(TestDistributionClientProvider.class);
        ClientInfo clientInfo = ClientInfo.of(BuildToolType.MAVEN, CLIENT_NAME, CurrentBuildAgentVersion.get());
        bind(ClientInfo.class).toInstance(clientInfo);

        addBinding(AbstractMavenLifecycleParticipant.class, TestDistributionClientProvider.class);

        addBinding(MojoExecutionInterceptor.class, TestDistributionInterceptor.class);
        addBinding(GoalInputsCollector.class, DistributionRequirementsRecorder.class);
        // The interceptor and the listener registry both bind to the @Singleton
        // TestDistributionInterceptor, so a listener passed to register can be found by the
        // intercept call for the same execution.
        bind(TestListenerRegistry.class).to(TestDistributionInterceptor.class);
    }
}
