/*
 * Guice bindings that wire the test acceleration parts into the Maven extension. The client is
 * served through TestAccelerationClientProvider, which is also registered with bindComponent to
 * match its MavenComponent callbacks. TestAccelerationExecutor is contributed as a GoalExecutor
 * and also bound as the AccelerationDecider. ClientInfo identifies the client as the Maven build
 * tool, with this extension's name and version.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.version.buildagent.BuildToolType;
import com.torronix.maven.cache.extension.contrib.spi.GoalContributor;
import com.torronix.maven.cache.extension.execution.GoalExecutor;
import com.torronix.maven.common.acceleration.AccelerationDecider;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

public class TestDistributionModule extends ExtensionModule {

    private static final String extensionName = "gradle-enterprise-maven-extension";

    @Override
    protected void configure() {
        bind(TestAccelerationClient.class).toProvider(TestAccelerationClientProvider.class);
        // Built once at configure time and bound as a single instance, so every consumer sees the
        // same agent version.
        ClientInfo clientInfo = ClientInfo.of(
                BuildToolType.MAVEN,
                extensionName,
                CurrentBuildAgentVersion.get()
        );
        bind(ClientInfo.class).toInstance(clientInfo);
        bindComponent(TestAccelerationClientProvider.class);

        addBinding(GoalExecutor.class, TestAccelerationExecutor.class);
        addBinding(GoalContributor.class, TestDistributionGoalContributor.class);
        // This binding and the GoalExecutor binding both point at the @Singleton executor class,
        // whose shouldAccelerate cache feeds its execute.
        bind(AccelerationDecider.class).to(TestAccelerationExecutor.class);
        bind(LocationManager.class).toInstance(new LocationManager());
    }
}
