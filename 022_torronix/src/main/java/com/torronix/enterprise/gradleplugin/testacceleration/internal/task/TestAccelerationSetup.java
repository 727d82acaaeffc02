/*
 * Decides whether test acceleration is wired into the build and, if so, registers the callbacks
 * that do it. apply acts only when the selected-mode check, the external-application check, the
 * support check and the isolated-projects check all allow it. It then fails the build if the
 * standalone test-distribution plugin is applied. The pre-evaluate callback, run on the root
 * project, creates one configurer and applies it to every Test task of every project. Where
 * acceleration is supported, an after-evaluate callback registers the remapPtsFingerprints task.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.java.util.Equality;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.support.AccelerationFlags;
import com.torronix.enterprise.gradleplugin.testselection.internal.FingerprintMapperTask;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.ScanWiring;

import org.gradle.api.Action;
import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.PluginAware;
import org.gradle.api.tasks.testing.Test;

public class TestAccelerationSetup {

    public static <T extends ExtensionAware & PluginAware> void apply(
        T pluginTarget,
        ScanWiring.InitResult initResult,
        boolean isolatedProjectsAreSupported,
        ScanWiring.Callbacks callbacks
    ) {

        // All four must hold: the mode is not one to skip, the plugin was not applied externally,
        // the init result is supported, and isolated projects are not supported.
        if (!isSelectedApplicationMode(initResult.buildType) &&
            !isAppliedExternally(initResult) &&
            initResult.isSupported() &&
            !isolatedProjectsAreSupported
        ) {
            failOnStandaloneTestDistribution(pluginTarget);
            registerCallbacks(initResult, callbacks);
        }

    }

    private static boolean isAppliedExternally(ScanWiring.InitResult initResult) {
        // Boolean.getBoolean is true only when the system property exists and equals "true",
        // ignoring case.
        return initResult.isStateEnabled() ||
            Boolean.getBoolean("gradle.enterprise.externally-applied");
    }

    /**
     * In multi mode exactly one registration proceeds. With the secondary-plugin property set, the
     * primary returns true and is skipped. With it unset, the non-primary one is skipped.
     * Non-multi modes are never skipped here.
     */
    private static boolean isSelectedApplicationMode(ScanWiring.Mode buildType) {
        if (buildType.multi) {
            boolean appliedViaSecondaryPlugin = System.getProperties().containsKey("gradle.internal.testacceleration.applyViaSecondaryPlugin");
            return (appliedViaSecondaryPlugin && buildType.primary) ||
                (!appliedViaSecondaryPlugin && !buildType.primary);
        } else {
            return false;
        }
    }

    @SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
    private static void registerCallbacks(ScanWiring.InitResult initResult, ScanWiring.Callbacks callbacks) {

        // Configures every test task of the build once the root project is evaluated.
        callbacks.preEvaluateActions.add(new Action<Object>() {
            @Override
            public void execute(Object o) {
                Project project = (Project) o;
                // Any project other than the root causes a failure instead of configuring tasks.
                if (Equality.notEqual(project, project.getRootProject())) {
                    throw new GradleException("Test acceleration features can only be configured in the root project");
                } else {
                    // One configurer serves all projects, so the acceleration service and
                    // state-access provider are created once per build.
                    TestAccelerationConfigurer configurer = TestAccelerationConfigurer.create(project, initResult);
                    project.allprojects(new Action<Project>() {
                        @Override
                        public void execute(Project p) {
                            // configureEach also covers Test tasks created later, and configures
                            // each one only when it is realised.
                            p.getTasks().withType(Test.class).configureEach(new Action<Test>() {
                                @Override
                                public void execute(Test task) {
                                    configurer.configure(task);
                                }
                            });
                        }
                    });
                }
            }
        });

        if (AccelerationFlags.supportsTestAcceleration()) {
            callbacks.afterEvaluateActions.add(new Action<Object>() {
                @Override
                public void execute(Object o) {
                    Project project = (Project) o;
                    // Registered lazily, so the task is created only if something requests it.
                    project.getTasks().register(
                        "remapPtsFingerprints",
                        FingerprintMapperTask.class,
                        task -> task.setDescription(
                            "Translates input file and class name fingerprints to the original values in a JSON file. " +
                                "Typically the file is a response body from Predictive Test Selection info handlers."
                        )
                    );
                }
            });
        }

    }

    private static <T extends ExtensionAware & PluginAware> void failOnStandaloneTestDistribution(T pluginTarget) {
        // withPlugin fires whether the plugin was applied before or after this call, so the build
        // fails in either order.
        pluginTarget.getPluginManager().withPlugin("com.torronix.enterprise.test-distribution", plugin -> {
            throw new GradleException(
                CollectionUtils.joinLines(
                    "Starting with the version 3.11, the Gradle Enterprise plugin provides all test acceleration features like Test Distribution and Predictive Test Selection.",
                    "Please remove the standalone application of the Test Distribution plugin from your " + describeTarget(pluginTarget) + ".",
                    "For more information, please consult the following URL: https://help.example/td-ge-plugin-merge"
                )
            );
        });
    }

    private static <T extends ExtensionAware & PluginAware> String describeTarget(T pluginTarget) {
        if (pluginTarget instanceof Project) {
            return "build script";
        }
        if (pluginTarget instanceof Settings) {
            return "settings file";
        }
        // Only projects and settings are recognised. Any other target type fails while the error
        // message is being built.
        throw new GradleException("Unknown target for test acceleration configuration: " + pluginTarget.getClass().getName());
    }

}
