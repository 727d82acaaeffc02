/*
 * Registers the test distribution parts with the extension's injector. The ExecutionService comes
 * from TestDistributionClientProvider, which is also added as a Maven lifecycle participant.
 * TestDistributionMojoExecutor is added as a goal executor and also bound as the
 * MojoListenerRegistry. TestDistributionRequirementsContributor is added as a mojo configurer.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.execution.ExecutionService;
import com.torronix.enterprise.testdistribution.execution.broker.ClientInfo;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.common.mojo.MojoListenerRegistry;
import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.extension.cache.execution.GoalExecutor;
import com.torronix.scan.agent.common.BuildToolType;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import org.apache.maven.AbstractMavenLifecycleParticipant;

public class TestDistributionModule extends ExtensionModule {

    private static final String clientName = "gradle-enterprise-maven-extension";

    @Override
    protected void configure() {
        bind(ExecutionService.class).toProvider(TestDistributionClientProvider.class);
        // Built inside each configure call from the build tool type, the fixed client name and the
        // running agent's version, then bound as one shared instance.
        ClientInfo clientInfo = ClientInfo.create(BuildToolType.MAVEN, clientName, CurrentBuildAgentVersion.get().getVersion());
        bind(ClientInfo.class).toInstance(clientInfo);
        addBinding(AbstractMavenLifecycleParticipant.class, TestDistributionClientProvider.class);
        addBinding(GoalExecutor.class, TestDistributionMojoExecutor.class);
        addBinding(MojoConfigurer.class, TestDistributionRequirementsContributor.class);
        // TestDistributionMojoExecutor is annotated @Singleton, so bindings that resolve to that
        // class share one instance, including its listener and configuration maps.
        bind(MojoListenerRegistry.class).to(TestDistributionMojoExecutor.class);
    }

}
