/*
 * Declares the dependency-injection bindings that wire the test distribution extension into the
 * build. It supplies the client through TestAccelerationClientProvider and binds a fixed client
 * identity built from the Maven agent type, a plugin id and the current agent version. It
 * registers TestingConfigurationProvider under two listener roles. TestDistributionExtension is
 * named both as goal interceptor and as TestListenerRegistry, so listener registration and
 * distributed execution go to the same class.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;
import com.torronix.enterprise.testacceleration.client.connector.ClientIdentity;
import com.torronix.enterprise.version.buildagent.BuildAgentType;
import com.torronix.maven.cache.extension.execution.GoalExecutionInterceptor;
import com.torronix.maven.cache.extension.inputs.mojo.MojoInputsContributor;
import com.torronix.maven.cache.extension.lifecycle.BuildListener;
import com.torronix.maven.common.injection.ExtensionModule;
import com.torronix.maven.common.lifecycle.ExecutionListener;
import com.torronix.maven.common.listener.TestListenerRegistry;
import com.torronix.maven.extension.internal.dep.org.codehaus.plexus.languages.java.jpms.LocationManager;
import com.torronix.maven.testdistribution.extension.selection.GoalInputsCollector;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

public class TestDistributionModule extends ExtensionModule {

    /**
     * This id is one of the three parts of the ClientIdentity bound below.
     */
    private static final String pluginId = "develocity-maven-extension";

    @Override
    protected void configure() {
        // Each injection of TestAccelerationClient goes through the provider class, which is also
        // registered as a component two lines below.
        bind(TestAccelerationClient.class).toProvider(TestAccelerationClientProvider.class);
        ClientIdentity connectorInfo = ClientIdentity.of(
            BuildAgentType.MAVEN,
            pluginId,
            CurrentBuildAgentVersion.get()
        );
        // The identity is built once, inside configure, and bound as that single instance.
        bind(ClientIdentity.class).toInstance(connectorInfo);

        registerComponent(TestAccelerationClientProvider.class);
        // The same class is registered for build events here and for execution events on the next
        // line.
        registerImplementation(BuildListener.class, TestingConfigurationProvider.class);
        registerImplementation(ExecutionListener.class, TestingConfigurationProvider.class);
        registerImplementation(MojoInputsContributor.class, RequirementsContributor.class);

        registerImplementation(GoalExecutionInterceptor.class, TestDistributionExtension.class);
        bind(TestListenerRegistry.class).to(TestDistributionExtension.class);
        // One LocationManager, created here, is bound as an instance for every injection point
        // that asks for it.
        bind(LocationManager.class).toInstance(new LocationManager());

        // GoalExecutionListener requests resolve to CodeCoverageMergingListener.
        bind(GoalExecutionListener.class).to(CodeCoverageMergingListener.class);
        bind(GoalInputsCollector.class);
    }
}
