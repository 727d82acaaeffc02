/*
 * Registers the Test Distribution parts with the extension's injector. The client comes from
 * TestDistributionClientProvider, which is also registered as a lifecycle participant. ClientInfo
 * is a single instance built from the Maven agent type, the extension name and the current agent
 * version. TestDistributionExecutor is registered both as an execution interceptor and as the
 * MojoExecutor. Because the executor class is marked @Singleton, both bindings are meant to reach
 * the one instance whose maps carry state between its two execute methods.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testdistribution.client.TestDistributionClient;
import com.torronix.enterprise.testdistribution.client.info.ClientInfo;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.maven.common.inject.MavenModule;
import com.torronix.maven.common.mojo.MojoExecutor;
import com.torronix.maven.core.internal.execution.ExecutionInterceptor;
import com.torronix.maven.core.internal.property.extractor.PropertyExtractor;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

import org.apache.maven.AbstractMavenLifecycleParticipant;

public class TestDistributionModule extends MavenModule {
    private static final String extensionName = "gradle-enterprise-maven-extension";

    @Override
    protected void configure() {
        bind(TestDistributionClient.class).toProvider(TestDistributionClientProvider.class);

        ClientInfo clientInfo = ClientInfo.create(BuildAgentType.MAVEN, extensionName, CurrentBuildAgentVersion.get().asString());
        bind(ClientInfo.class).toInstance(clientInfo);

        bindExtension(AbstractMavenLifecycleParticipant.class, TestDistributionClientProvider.class);
        bindExtension(ExecutionInterceptor.class, TestDistributionExecutor.class);
        bindExtension(PropertyExtractor.class, HistoricalExecutionTimeRecord.class);

        bind(MojoExecutor.class).to(TestDistributionExecutor.class);
    }
}
