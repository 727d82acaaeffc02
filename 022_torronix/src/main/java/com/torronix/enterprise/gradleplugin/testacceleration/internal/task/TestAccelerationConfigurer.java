/*
 * Defines the per-task configuration contract together with the static helpers that build it.
 * create shares one retry configurer and one lazy state-access provider. It picks the full or the
 * distribution-only configurer by flag and always wraps the result in StateReportingConfigurer.
 * createService supplies the acceleration service either as a shared build service or as a legacy
 * object closed when the build finishes. State access is found on the outermost Gradle build's
 * extensions, under a name suffixed by the build type. It is used directly when loaded by this
 * class loader, and through a reflective proxy otherwise.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.reflection.ReflectionCaster;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.BuildServiceTestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.LegacyTestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.TestAccelerationService;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.retry.TestRetryConfigurer;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.AccelerationFlags;
import com.torronix.enterprise.testacceleration.client.connection.ClientInfo;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionSupport;
import com.torronix.scan.plugin.internal.ScanWiring;
import com.torronix.scan.plugin.internal.InternalExtension;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.Task;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.testing.Test;

interface TestAccelerationConfigurer {

    /**
     * Called once per Test task, from the configureEach action registered in
     * TestAccelerationSetup.
     */
    void configure(Test task);

    static TestAccelerationConfigurer create(Project project, ScanWiring.InitResult initResult) {

        TestRetryConfigurer retryConfigurer = TestRetryConfigurer.create();
        Provider<InternalExtension> stateAccess = stateAccessProvider(project, initResult);

        if (AccelerationFlags.supportsTestAcceleration()) {
            return new StateReportingConfigurer(
                stateAccess,
                new FullTestAccelerationConfigurer(
                    createService(project),
                    stateAccess,
                    retryConfigurer
                )
            );
        } else {
            return new StateReportingConfigurer(
                stateAccess,
                new DistributionOnlyConfigurer(retryConfigurer)
            );
        }

    }

    /**
     * Instantiates through the project's ObjectFactory, so constructor injection applies, then
     * registers the extension under the public type and name. Adding a name that already exists on
     * the task fails, so each task must be configured at most once.
     */
    @SuppressWarnings("unchecked")
    static <T> T newExtension(
        Task task,
        Class<? super T> publicType,
        String name,
        Class<T> instanceType,
        Object... constructionArguments
    ) {
        T extension = (T) task.getProject().getObjects().newInstance(instanceType, constructionArguments);
        task.getExtensions().add(publicType, name, extension);
        return extension;
    }

    static Provider<? extends TestAccelerationService> createService(Project project) {

        ClientInfo clientInfo = ClientInfo.create(
            BuildTool.GRADLE,
            "com.torronix.enterprise",
            ScanWiring.createBuildAgentVersion(project.getGradle()).agentVersion
        );

        if (AccelerationFlags.supportsBuildServices()) {
            // registerIfAbsent returns the same shared service for every caller. The client-info
            // action takes effect only on the first registration.
            return project.getGradle().getSharedServices().registerIfAbsent(
                "testAccelerationService",
                BuildServiceTestAccelerationService.class,
                new SetClientInfoForTestAccelerationService(clientInfo)
            );
        } else {
            // Without build services, each call creates its own service instance. It is closed
            // through a buildFinished hook.
            LegacyTestAccelerationService service =
                project.getObjects().newInstance(LegacyTestAccelerationService.class);
            service.getClientInfo().set(clientInfo);
            onBuildFinished(project.getGradle(), service::close);
            return project.provider(() -> service);
        }

    }

    /**
     * Evaluated lazily. If state access is found it is returned. If not, and it is optional, the
     * provider has no value. Otherwise the build fails, with the message naming whichever plugin
     * the flag reports as being in use.
     */
    static Provider<InternalExtension> stateAccessProvider(Project project, ScanWiring.InitResult initResult) {
        return project.provider(() -> {
            InternalExtension stateAccess = findStateAccess(project, initResult);
            if (stateAccess != null) {
                return stateAccess;
            } else if (TestDistributionSupport.isStateAccessOptional(project)) {
                return null;
            } else {
                if (AccelerationFlags.usesGradleEnterprisePlugin()) {
                    throw new GradleException(
                        "The Gradle Enterprise plugin has to be applied to the top level project in order to use test acceleration features"
                    );
                } else {
                    throw new GradleException(
                        "The Build Scan plugin has to be applied to the top level project in order to use test acceleration features"
                    );
                }
            }
        });
    }

    static InternalExtension findStateAccess(Project project, ScanWiring.InitResult initResult) {
        // A project named buildSrc gets no state access unless the flag allows it, and then falls
        // through to the optional/failure logic in stateAccessProvider.
        if ("buildSrc".equals(project.getName()) && !AccelerationFlags.supportsBuildSrcStateAccess()) {
            return null;
        } else {
            Object stateAccess = ((ExtensionAware) rootGradle(project))
                .getExtensions()
                .findByName("gradleEnterpriseStateAccess" + initResult.buildType.identifierSuffix);
            if (stateAccess == null) {
                return null;
            } else if (TestAccelerationConfigurer.class.getClassLoader().equals(stateAccess.getClass().getClassLoader())) {
                return (InternalExtension) stateAccess;
            } else {
                // Loaded by another class loader, so it is accessed through a reflective proxy.
                return ReflectionCaster.cast(stateAccess, InternalExtension.class);
            }
        }
    }

    /**
     * Walks parent builds up to the top. For example, a nested build with parent A, whose parent
     * is the root, resolves to the root.
     */
    static Gradle rootGradle(Project project) {
        Gradle gradle = project.getGradle();
        while (gradle.getParent() != null) {
            gradle = gradle.getParent();
        }
        return gradle;
    }

    static void onBuildFinished(Gradle gradle, Runnable action) {
        gradle.buildFinished(result -> action.run());
    }

}
