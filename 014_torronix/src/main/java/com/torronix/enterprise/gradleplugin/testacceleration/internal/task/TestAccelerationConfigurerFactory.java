/*
 * Chooses, from the running Gradle's build features, how Test tasks in each project get
 * configured. With test acceleration and shared services, every project uses one build service
 * registered under a fixed name. With acceleration but no shared services, every project uses a
 * single legacy service instance that is created with the factory and closed when the build
 * finishes. Without acceleration, only retries are configured. Every path wraps its inner
 * configurer in ProviderTestConfigurer together with a lazily resolved test acceleration state,
 * and that state fails the build when it is queried and cannot be found.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.util.BuildAgentToolVersions;
import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.BuildServiceTestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.LegacyTestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.RetryConfigurer;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.PluginInit;
import com.torronix.scan.plugin.internal.StateAccessLocator;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.model.ObjectFactory;
import org.gradle.api.provider.Provider;
import org.gradle.api.provider.ProviderFactory;

interface TestAccelerationConfigurerFactory {

    static TestAccelerationConfigurerFactory forGradle(Gradle gradle) {
        // The client info names Gradle as the build agent and takes the agent version from this
        // Gradle instance; both service-backed factories pass it on.
        ClientInfo clientInfo = ClientInfo.create(BuildAgentVersion.GRADLE, "com.torronix.develocity", BuildAgentToolVersions.of(gradle).agentVersion);
        // Shared services are checked only inside the acceleration branch, so a build without
        // acceleration always gets the retry-only fallback whatever its shared-service support.
        if (BuildFeatures.supportsTestAcceleration()) {
            if (BuildFeatures.supportsSharedServices()) {
                return new SharedServiceConfigurerFactory(clientInfo);
            }
            return new LegacyServiceConfigurerFactory(gradle, clientInfo);
        }
        return new FallbackConfigurerFactory();
    }

    TestConfigurer createConfigurer(Project project, PluginInit.InitType init);

    static TestConfigurer wrapConfigurer(Project project, Provider<? extends TestAccelerationService> testAccelerationService, PluginInit.InitType initType, ClientInfo clientInfo) {
        // A new RetryConfigurer is created on each call, so each project gets its own, while the
        // acceleration service provider may be shared.
        RetryConfigurer retryConfigurer = RetryConfigurer.create();
        Provider<StateAccess.TestAccelerationAccess> provider = lookupTestAccelerationStateAccess(project, initType);
        return new ProviderTestConfigurer(provider, new ServiceTestConfigurer(testAccelerationService, provider, retryConfigurer, clientInfo));
    }

    static Provider<StateAccess.TestAccelerationAccess> lookupTestAccelerationStateAccess(Project project, PluginInit.InitType initType) {
        // A buildSrc project on a Gradle without buildSrc state support gets a provider with no
        // value instead of a lookup, so it never reaches the exceptions below.
        if ("buildSrc".equals(project.getName()) && !BuildFeatures.supportsBuildSrcState()) {
            return project.provider(() -> null);
        }

        Provider<StateAccess> stateAccess = stateAccessProvider(project, initType);
        // Nothing is located until the provider is queried, so a missing root plugin is reported
        // at that point rather than when projects are configured.
        return project.provider(() -> {
            StateAccess it = stateAccess.getOrNull();
            if (it != null) {
                return it.getTestAcceleration();
            }
            // Only the wording differs between plugin variants; both branches throw.
            if (BuildFeatures.isDevelocityPlugin()) {
                throw new GradleException(
                    "The Develocity plugin has to be applied to the top level project in order to use test acceleration features"
                );
            }
            throw new GradleException(
                "The Build Scan plugin has to be applied to the top level project in order to use test acceleration features"
            );
        });
    }

    static Provider<StateAccess> stateAccessProvider(Project project, PluginInit.InitType initType) {
        // The locator is created when this method is called, but locate runs only when the
        // returned provider is queried.
        return project.provider(StateAccessLocator.create(project.getGradle(), initType)::locate);
    }

    class SharedServiceConfigurerFactory implements TestAccelerationConfigurerFactory {
        private final ClientInfo clientInfo;

        SharedServiceConfigurerFactory(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
        }

        @Override
        public TestConfigurer createConfigurer(Project project, PluginInit.InitType initType) {
            // registerIfAbsent returns the already registered service for every project after the
            // first, so the client info action from the first registration is the one applied.
            Provider<BuildServiceTestAccelerationService> service = project.getGradle().getSharedServices().registerIfAbsent(
                "testAccelerationService",
                BuildServiceTestAccelerationService.class,
                new SetClientInfoForTestAccelerationService(clientInfo)
            );

            return wrapConfigurer(project, service, initType, clientInfo);
        }
    }

    class LegacyServiceConfigurerFactory implements TestAccelerationConfigurerFactory {
        private final Provider<LegacyTestAccelerationService> serviceProvider;
        private final ClientInfo clientInfo;

        /**
         * Runs once per factory, so every project configured through this factory shares the one
         * service instance.
         */
        LegacyServiceConfigurerFactory(Gradle gradle, ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
            GradleServices services = GradleServices.of(gradle);
            LegacyTestAccelerationService service = services
                .get(ObjectFactory.class)
                .newInstance(LegacyTestAccelerationService.class);
            service.getClientInfo().set(clientInfo);

            onBuildFinished(gradle, service::close);
            // The provider always returns that same instance and never creates a new one.
            this.serviceProvider = services.get(ProviderFactory.class).provider(() -> service);
        }

        @Override
        public TestConfigurer createConfigurer(Project project, PluginInit.InitType initType) {
            return wrapConfigurer(project, serviceProvider, initType, clientInfo);
        }

        private static void onBuildFinished(Gradle gradle, Runnable action) {
            // Closes the service on build completion whether the build succeeded or failed,
            // because the listener ignores its result argument.
            gradle.buildFinished(it -> action.run());
        }
    }

    class FallbackConfigurerFactory implements TestAccelerationConfigurerFactory {

        @Override
        public TestConfigurer createConfigurer(Project project, PluginInit.InitType initType) {
            // Retry-only path: the state lookup still runs, so a missing root plugin is still
            // reported when the state is queried.
            RetryConfigurer retryConfigurer = RetryConfigurer.create();
            Provider<StateAccess.TestAccelerationAccess> provider = lookupTestAccelerationStateAccess(project, initType);
            return new ProviderTestConfigurer(provider, new RetryTestConfigurer(retryConfigurer));
        }
    }
}
