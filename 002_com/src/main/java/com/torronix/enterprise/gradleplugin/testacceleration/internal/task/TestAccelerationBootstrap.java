/*
 * Wires test acceleration into a build once plugin initialization has produced its result and
 * callbacks. apply may return without doing anything, depending on two system properties and the
 * init type. Otherwise it installs a guard that fails the build if the standalone test
 * distribution plugin is applied. It also queues project actions. One attaches a task hook to
 * every Test task in all projects. When supported, another registers a task that remaps Predictive
 * Test Selection fingerprints.
 */
package com.torronix.enterprise.gradleplugin.testacceleration.internal.task;

import com.torronix.enterprise.gradleplugin.testacceleration.internal.compat.GradleFeatures;
import com.torronix.enterprise.gradleplugin.testselection.internal.FingerprintMapperTask;
import com.torronix.enterprise.util.lang.Identity;
import com.torronix.scan.plugin.internal.ErrorMessages;
import com.torronix.scan.plugin.internal.PluginInitialization;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.PluginAware;
import org.gradle.api.tasks.testing.Test;

@SuppressWarnings("unused")
public class TestAccelerationBootstrap {

    public static <T extends ExtensionAware & PluginAware> void apply(T target, PluginInitialization.Result initResult, PluginInitialization.Callbacks callbacks) {
        // apply returns here when either check is true. Then neither the guard nor the callbacks
        // are installed.
        if (isImplicitApplicationDisabled() || shouldApplyForInitType(initResult.type)) {
            return;
        }
        registerStandaloneGuard(target);
        registerCallbacks(initResult, callbacks);
    }

    private static boolean isImplicitApplicationDisabled() {
        // Only the presence of the key matters, not its value.
        return System.getProperties().containsKey("gradle.internal.testacceleration.disableImplicitApplication");
    }

    private static boolean shouldApplyForInitType(PluginInitialization.Type type) {
        // For a multi init type, exactly one of primary and secondary proceeds. If the property is
        // set and the type is primary, this returns true, so that instance returns early. If the
        // property is absent and the type is non-primary, it also returns true. In the other two
        // combinations it returns false.
        if (type.multi) {
            boolean secondaryPluginForDistributionRequested = System.getProperties().containsKey("gradle.internal.testacceleration.applyViaSecondaryPlugin");
            return secondaryPluginForDistributionRequested && type.primary || !secondaryPluginForDistributionRequested && !type.primary;
        }
        // A non-multi init type never causes apply to return early through this check.
        return false;
    }

    private static void registerCallbacks(PluginInitialization.Result initResult, PluginInitialization.Callbacks callbacks) {
        callbacks.projectActions.add(project -> {
            // Configuration must come from the root project, because the single hook is then
            // spread over all projects below it.
            if (Identity.differs(project, project.getRootProject())) {
                throw new GradleException("Test acceleration features can only be configured in the root project");
            }
            // One hook instance serves every project. Its acceleration service and state providers
            // are therefore shared by all Test tasks.
            TestAccelerationTaskHook hook = TestAccelerationTaskHook.create(project, initResult);
            project.allprojects(p -> {
                // configureEach is lazy, so a Test task is configured only when it is realized,
                // including tasks added after this action runs.
                p.getTasks().withType(Test.class).configureEach(hook::configure);
            });
        });

        // The remap task is added only where test acceleration is supported. It goes through
        // extraProjectActions, separate from the hook-installing action above.
        if (GradleFeatures.isTestAccelerationSupported()) {
            callbacks.extraProjectActions.add(project -> project.getTasks().register("remapPtsFingerprints",
                FingerprintMapperTask.class,
                task -> task.setDescription("Translates input file and class name fingerprints to the original values in a JSON file. "
                                            + "Typically the file is a response body from Predictive Test Selection info handlers.")
            ));
        }
    }

    private static <T extends ExtensionAware & PluginAware> void registerStandaloneGuard(T target) {
        // withPlugin runs the action now if the plugin is already applied, or later when it is.
        // The build fails whichever order the plugins are applied in.
        target.getPluginManager().withPlugin("com.torronix.enterprise.test-distribution", p -> {
            throw new GradleException(ErrorMessages.compose(
                "Starting with the version 3.11, the Gradle Enterprise plugin provides all test acceleration features" +
                    " like Test Distribution and Predictive Test Selection.",
                "Please remove the standalone application of the Test Distribution plugin from your " +
                    describeTarget(target) + ".",
                "For more information, please consult the following URL: https://docs.example/help/td-ge-plugin-merge"
            ));
        });
    }

    private static <T extends ExtensionAware & PluginAware> String describeTarget(T target) {
        // Only a Project or Settings target gets a readable name for the message. Any other type
        // throws a different GradleException, which replaces the guidance message.
        if (target instanceof Project) {
            return "build script";
        }
        if (target instanceof Settings) {
            return "settings file";
        }
        throw new GradleException("Unknown target for test acceleration configuration: " + target.getClass().getName());
    }
}
