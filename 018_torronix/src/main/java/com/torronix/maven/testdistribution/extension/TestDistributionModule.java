/*
 * Guice-style bindings that wire test distribution into the Maven extension. The runner comes from
 * TestDistributionClientProvider, and ClientInfo is a fixed instance tagged with the current build
 * agent version. TestDistributionExecutionHandler is bound both as the execution hook and as the
 * ListenerRegistrar. Because that class is a singleton, listener registration and the test run
 * share its state.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.TestDistributionRunner;
import com.torronix.enterprise.testdistribution.client.connector.ClientInfo;
import com.torronix.enterprise.version.buildagent.BuildAgent;
import com.torronix.maven.core.execution.hook.MojoExecutionHook;
import com.torronix.maven.core.execution.mojo.intercept.MojoInterceptor;
import com.torronix.maven.common.inject.BaseModule;
import com.torronix.maven.common.listener.ListenerRegistrar;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import org.apache.maven.AbstractMavenLifecycleParticipant;

public class TestDistributionModule extends BaseModule {
    /**
     * Sent as the client name inside ClientInfo.
     */
    private static final String CLIENT_NAME = "gradle-enterprise-maven-extension";

    @Override
    protected void configure() {
        bind(TestDistributionRunner.class).toProvider(TestDistributionClientProvider.class);

        ClientInfo clientInfo = ClientInfo.of(BuildAgent.MAVEN, CLIENT_NAME, CurrentBuildAgentVersion.get().asString());
        bind(ClientInfo.class).toInstance(clientInfo);

        // The same provider class also takes part in the Maven lifecycle as a participant.
        bindComponent(AbstractMavenLifecycleParticipant.class, TestDistributionClientProvider.class);
        bindComponent(MojoExecutionHook.class, TestDistributionExecutionHandler.class);
        bindComponent(MojoInterceptor.class, TestDistributionMojoInterceptor.class);

        // Resolves to the singleton hook instance, so listeners registered here are the ones
        // runDistributedTests picks up.
        bind(ListenerRegistrar.class).to(TestDistributionExecutionHandler.class);

        bind(LocationManager.class).toInstance(new LocationManager());
    }
}
