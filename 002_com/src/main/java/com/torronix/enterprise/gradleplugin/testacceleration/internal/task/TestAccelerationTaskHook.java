/*
 * Defines the per-Test-task hook and the static factories behind it. create chooses the real
 * configurer when test acceleration is supported, otherwise the no-op hook. createExtension
 * instantiates and registers task extensions for both kinds of hook. The acceleration service is
 * either a shared build service or, where build services are unsupported, an object closed when
 * the build finishes. The state provider lazily looks up a state-access extension on the outermost
 * Gradle, wrapping it in a proxy if another class loader loaded it.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.BuildServiceTestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.LegacyTestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.compat.GradleFeatures;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.StateAccessPolicy;
import com.torronix.enterprise.testacceleration.client.connector.ClientInfo;
import com.torronix.enterprise.version.buildagent.BuildAgent;
import com.torronix.nullability.Nullable;
import com.torronix.proxy.ClassLoaderProxy;
import com.torronix.scan.plugin.internal.PluginInitialization;
import com.torronix.scan.plugin.internal.StateAccess;

import java.util.Optional;

import org.gradle.BuildResult;
import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;

interface TestAccelerationTaskHook {

    void configure(Test test);

    static TestAccelerationTaskHook create(Project project, PluginInitialization.Result initResult) {
        if (GradleFeatures.isTestAccelerationSupported()) {
            return new TestAccelerationTaskConfigurer(createAccelerationServiceProvider(project), createStateAccessProvider(project, initResult));
        } else {
            return new NoOpTestAccelerationTaskHook();
        }
    }

    /**
     * The instance is created through the project's ObjectFactory, with the extra arguments
     * following any injected services. It is registered under the public type, so scripts see the
     * public type while callers get back the concrete one.
     */
    static <T> T createExtension(
        Task task,
        Class<? super T> extensionPublicType,
        String name,
        Class<T> extensionInstanceType,
        Object... additionalConstructorParams
    ) {
        T extension = task.getProject().getObjects().newInstance(extensionInstanceType, additionalConstructorParams);
        task.getExtensions().add(extensionPublicType, name, extension);
        return extension;
    }

    static Provider<? extends TestAccelerationService> createAccelerationServiceProvider(Project project) {
        // The client info carries the plugin's agent version as determined by plugin
        // initialization for this Gradle.
        ClientInfo clientInfo = ClientInfo.of(
            BuildAgent.GRADLE,
            "com.torronix.enterprise",
            PluginInitialization.buildAgent(project.getGradle()).agentVersion
        );

        if (GradleFeatures.isBuildServiceSupported()) {
            // registerIfAbsent returns the existing service if one is already registered under
            // this name. In that case the configuration action passed here, and its client info,
            // do not take effect.
            Provider<BuildServiceTestAccelerationService> testAccelerationService = project
                .getGradle()
                .getSharedServices()
                .registerIfAbsent(
                    "testDistributionService",
                    BuildServiceTestAccelerationService.class,
                    new SetClientInfoForTestAccelerationService(clientInfo)
                );
            return testAccelerationService;
        }

        // Without build services, each call creates a new service object. Its lifetime is tied to
        // the end of the build.
        LegacyTestAccelerationService legacyAccelerationService = project
            .getObjects()
            .newInstance(LegacyTestAccelerationService.class);
        legacyAccelerationService.getClientInfo().set(clientInfo);
        onBuildFinished(project.getGradle(), legacyAccelerationService::close);
        return project.provider(() -> legacyAccelerationService);
    }

    static Provider<StateAccess.State> createStateAccessProvider(Project project, PluginInitialization.Result initResult) {
        // The lookup runs only when the provider is queried. A found state access wins, an
        // optional policy yields null, and otherwise the build fails with a message chosen by
        // which plugin is supported.
        return project.provider(() -> {
            StateAccess buildScanHook = findStateAccess(project, initResult);
            if (buildScanHook != null) {
                return buildScanHook.state();
            }
            if (StateAccessPolicy.isOptional(project)) {
                return null;
            }
            if (GradleFeatures.isGradleEnterprisePluginSupported()) {
                throw new GradleException("The Gradle Enterprise plugin has to be applied to the top level project in order to use test acceleration features");
            } else {
                throw new GradleException("The Build Scan plugin has to be applied to the top level project in order to use test acceleration features");
            }
        });
    }

    @Nullable
    static StateAccess findStateAccess(Project project, PluginInitialization.Result initResult) {
        if ("buildSrc".equals(project.getName()) && !GradleFeatures.isBuildSrcStateAccessSupported()) {
            // no build state access for buildSrc projects unless supported
            return null;
        }

        // lookup extension for injected build scan state access via root build:
        return Optional.ofNullable(
            ((ExtensionAware) getRootGradle(project))
                .getExtensions()
                .findByName("gradleEnterpriseStateAccess" + initResult.type.identifierSuffix)
        ).map(extension ->
            // if loaded by the current classloader, the extension can be used directly:
            TestAccelerationTaskHook.class.getClassLoader().equals(extension.getClass().getClassLoader())
                ? (StateAccess) extension
                // otherwise the extension object must be wrapped via a proxy:
                : ClassLoaderProxy.create(extension, StateAccess.class)
        ).orElse(null);
    }

    /**
     * Walks the parent chain until a Gradle with no parent remains, which is where the
     * state-access extension is looked up.
     */
    static Gradle getRootGradle(Project project) {
        Gradle gradle = project.getGradle();
        while (gradle.getParent() != null) {
            gradle = gradle.getParent();
        }
        return gradle;
    }

    static void onBuildFinished(Gradle gradle, Runnable callback) {
        // The build result is ignored, so the callback runs whether the build succeeded or failed.
        gradle.buildFinished((BuildResult result) -> callback.run());
    }
}
