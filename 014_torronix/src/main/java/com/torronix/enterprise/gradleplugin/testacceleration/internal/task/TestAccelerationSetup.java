/*
 * Decides whether a build gets test acceleration and, if so, queues the work on PluginInit
 * callbacks rather than doing it immediately. configure2 returns early for some multi-init cases,
 * for externally applied or disabled plugins and for unsupported builds. Otherwise it fails once
 * the standalone test distribution plugin is applied, then adds a root-project check, per-project
 * Test task configuration and, where acceleration is supported, two helper tasks. Per-project work
 * goes through callbacks.allProjectsActions for the Develocity plugin variant and through the root
 * project's allprojects otherwise.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.develocity.agent.gradle.internal.StateAccess;
import com.torronix.develocity.agent.gradle.internal.test.FingerprintMapperTask;
import com.torronix.develocity.agent.gradle.internal.test.TestDistributionWebSocketCheck;
import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures;
import com.torronix.enterprise.java.util.Equality;
import com.torronix.scan.plugin.internal.AllProjectsApplicator;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.PluginInit;
import com.torronix.scan.plugin.internal.init.InitContext;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.PluginAware;
import org.gradle.api.provider.Provider;
import org.gradle.api.tasks.TaskCollection;
import org.gradle.api.tasks.TaskProvider;
import org.gradle.api.tasks.testing.Test;

public class TestAccelerationSetup {

    public static <T extends ExtensionAware & PluginAware> void configure2(
        T target,
        PluginInit.Result initResult,
        boolean unsupportedForBuild,
        Gradle gradle,
        PluginInit.Callbacks callbacks
    ) {
        // Any one of these conditions skips all setup, including the standalone plugin check.
        if (
            isPrimaryForMultiInit(initResult.initType)
                || isExternallyApplied(initResult)
                || !initResult.isEnabled()
        ) {
            return;
        }
        if (unsupportedForBuild) {
            return;
        }
        failIfTestDistributionPluginApplied(target);

        configureTestAccelerationForRootProject(initResult.initType, gradle, callbacks);
    }

    private static boolean isExternallyApplied(PluginInit.Result initResult) {
        // Boolean.getBoolean reads a JVM system property and is true only when its value is
        // "true", ignoring case; either property name marks the plugin as externally applied.
        return initResult.isExternallyApplied() ||
            Boolean.getBoolean("develocity.externally-applied") ||
            Boolean.getBoolean("gradle.enterprise.externally-applied");
    }

    private static boolean isPrimaryForMultiInit(PluginInit.InitType initType) {
        if (initType.multi) {
            boolean gradle7 = InitContext.isPrimary();
            // True when InitContext.isPrimary() and initType.primary agree: both true or both
            // false. For example, isPrimary() true with primary false gives false, so setup
            // proceeds.
            return gradle7 && initType.primary || !gradle7 && !initType.primary;
        } else {
            return false;
        }
    }

    private static void configureTestAccelerationForRootProject(PluginInit.InitType initType, Gradle gradle, PluginInit.Callbacks callbacks) {
        callbacks.rootProjectActions.add(p -> {

            // The action is handed a project; anything other than the root project aborts with an
            // error.
            if (Equality.notEqual(p, p.getRootProject())) {
                throw new GradleException("Test acceleration features can only be configured in the root project");
            }

            if (!BuildFeatures.isDevelocityPlugin()) {
                // Non-Develocity variant: the root project's allprojects applies the configuration
                // to the root and every subproject.
                configureAllProjects(initType, gradle, p::allprojects);
            }
        });

        if (BuildFeatures.isDevelocityPlugin()) {
            // Develocity variant: the configuration is queued right away on the shared callback
            // list instead of inside the root-project action.
            configureAllProjects(initType, gradle, callbacks.allProjectsActions::add);
        }
        if (BuildFeatures.supportsTestAcceleration()) {
            // The two helper tasks are registered lazily and are only created if the build
            // requests or realizes them.
            callbacks.taskRegistrationActions.add(p -> {
                p.getTasks().register(
                    "remapPtsFingerprints",
                    FingerprintMapperTask.class,
                    t -> t.setDescription("Translates input file and class name fingerprints to the original values in a JSON file. " +
                        "Typically the file is a response body from Predictive Test Selection info handlers.")
                );

                // The websocket check receives the state provider as a constructor argument, so a
                // missing root plugin surfaces only when that task is realized and queries it.
                Provider<StateAccess.TestAccelerationAccess> testAccelerationStateProvider = TestAccelerationConfigurerFactory.lookupTestAccelerationStateAccess(p, initType);
                TaskProvider<TestDistributionWebSocketCheck> checkWebsocket = p.getTasks().register(
                    "testDistributionWebSocketCheck",
                    TestDistributionWebSocketCheck.class,
                    testAccelerationStateProvider
                );
                checkWebsocket.configure(t ->
                    t.setDescription("Performs a simple websocket connection to the Test Distribution Broker to help diagnosing connection problems.")
                );
            });
        }
    }

    private static void configureAllProjects(PluginInit.InitType initType, Gradle gradle, AllProjectsApplicator allProjectsApplicator) {
        // One factory is built per call, so in the legacy case every project shares the service it
        // creates.
        TestAccelerationConfigurerFactory factory = TestAccelerationConfigurerFactory.forGradle(gradle);
        allProjectsApplicator.allProjects(sub -> {
            TestConfigurer accelerationConfigurer = factory.createConfigurer(sub, initType);

            TaskCollection<Test> allTests = sub.getTasks().withType(Test.class);
            // configureEach also covers Test tasks added later and runs the configurer only when a
            // task is realized.
            allTests.configureEach(accelerationConfigurer::configure);
        });
    }

    private static <T extends ExtensionAware & PluginAware> void failIfTestDistributionPluginApplied(T target) {
        // withPlugin fires both when the plugin is already applied and when it is applied later,
        // so the failure happens whichever order the plugins are applied in.
        target.getPluginManager().withPlugin("com.torronix.enterprise.test-distribution", it -> {
            throw new GradleException(PathUtils.joinLines(
                "Starting with the version 3.11, the Develocity plugin provides " +
                    "all test acceleration features like Test Distribution and Predictive Test Selection.",
                "Please remove the standalone application of the Test Distribution plugin " +
                    "from your " + describeTarget(target) + ".",
                "For more information, please consult the following URL: " +
                    "https://help.example/test-distribution-plugin-merge"
            ));
        });
    }

    private static <T extends ExtensionAware & PluginAware> String describeTarget(T target) {
        // Called only inside the failure action, so an unknown target type turns the plugin error
        // into this different GradleException.
        if (target instanceof Project) {
            return "build script";
        }
        if (target instanceof Settings) {
            return "settings file";
        }
        throw new GradleException("Unknown target for test acceleration configuration: " + target.getClass().getName());
    }
}
