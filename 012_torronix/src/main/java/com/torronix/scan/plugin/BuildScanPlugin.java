/*
 * Gradle plugin entry point that accepts only a root project and then hands it to the shared
 * bootstrap. It rejects unsupported Gradle versions, non-root projects and late application, and
 * it returns early if the plugin is already applied. Checks run in a fixed order (Gradle version,
 * root project, not yet evaluated, already applied), and bootstrapping starts only after all of
 * them pass. Any target that is not a project fails with a message naming what the plugin was
 * applied to.
 */
package com.torronix.scan.plugin;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.gradle.GradleVersions;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.BuildActionHandler;
import com.torronix.scan.plugin.internal.MessageFormatter;
import com.torronix.scan.plugin.internal.PluginBootstrap;
import com.torronix.scan.plugin.internal.PluginFacade;

import java.io.Serializable;
import java.util.function.Predicate;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;

@SuppressWarnings({"rawtypes", "UnstableApiUsage"})
@Keep
public final class BuildScanPlugin implements Plugin<Object> {

    // One facade per class load, shared by every application of this plugin and passed to the
    // bootstrap with the "build scan" label.
    private static final PluginFacade FACADE = new PluginFacade(BuildScanPlugin.class, "build scan");

    @Override
    public void apply(Object target) {
        if (target instanceof Project) {
            Project project = (Project) target;
            Gradle gradle = project.getGradle();
            BuildAgentToolVersion currentVersion = PluginBootstrap.versionOf(gradle);
            // The version check comes first, so an unsupported Gradle reports that problem before
            // any project-state error.
            failIfGradleVersionNotSupported(currentVersion);
            failIfNotRootProject(project);
            failIfRootProjectAlreadyEvaluated(project);
            // A repeated application returns quietly instead of bootstrapping a second time.
            if (pluginAlreadyApplied(project)) {
                return;
            }
            // The bootstrap receives the project's root directory and a handler that runs each
            // build action against this project.
            PluginBootstrap.bootstrap(
                project,
                PluginBootstrap.ApplicationOrder.FIRST_OF_FIRST,
                currentVersion,
                gradle,
                project.getRootDir(),
                FACADE,
                (BuildActionHandler & Serializable) action -> action.execute(project)
            );
        } else {
            // Settings and init-script targets end up here; applying the plugin from settings, for
            // example, gives "(was applied to settings)".
            throw new BuildScanPluginException("The build scan plugin must be applied to the root project" + " (was applied to " + pluginApplicationTargetDisplayName(target) + ")");
        }
    }

    public static String pluginApplicationTargetDisplayName(Object target) {
        if (target instanceof Project) {
            return "a project";
        } else if (target instanceof Settings) {
            return "settings";
        } else if (target instanceof Gradle) {
            return "init script";
        } else {
            // Unrecognised targets are named by their fully qualified class name.
            return target.getClass().getName();
        }
    }

    private static boolean pluginAlreadyApplied(Project project) {
        return project.getPlugins().stream()
            .anyMatch((Predicate<Plugin>& Serializable) p -> p.getClass().getName().equals(BuildScanPlugin.class.getName()));
    }

    private static void failIfNotRootProject(Project project) {
        if (!project.equals(project.getRootProject())) {
            throw new BuildScanPluginException("The Gradle Enterprise plugin can only be applied to the root project.");
        }
    }

    private static void failIfRootProjectAlreadyEvaluated(Project rootProject) {
        // getExecuted() becomes true once the project has been evaluated, and from then on
        // applying the plugin is rejected.
        if (rootProject.getState().getExecuted()) {
            throw new BuildScanPluginException(MessageFormatter.format(
                "The Gradle Enterprise plugin must be applied early in the build lifecycle.",
                "Fixing this problem requires changing how you are applying the Gradle Enterprise plugin to your build.",
                "",
                "Please see https://torronix.com/help/plugin-late-apply for how to resolve this problem."
            ));
        }
    }

    private static void failIfGradleVersionNotSupported(BuildAgentToolVersion currentVersion) {
        // Version ranges: 6.0 and later fails, 5.x passes, 2.0 up to 5.0 points to plugin 1.16,
        // and older versions get the Gradle 1.x message. For example, 4.10 fails the 5.0 check,
        // passes the 2.0 check and gets the 1.16 message.
        boolean shouldUseGE = currentVersion.isAtLeast(GradleVersions.GRADLE_6_0);
        if (shouldUseGE) {
            throw new BuildScanPluginException(MessageFormatter.format(
                "The build scan plugin is not compatible with Gradle 6.0 and later.",
                "Please use the Gradle Enterprise plugin instead."
            ));
        }
        boolean supportedVersion = currentVersion.isAtLeast(GradleVersions.GRADLE_5_0);
        if (!supportedVersion) {
            boolean requiresBuildScanPluginV1_16 = currentVersion.isAtLeast(GradleVersions.GRADLE_2_0);
            String message;
            if (requiresBuildScanPluginV1_16) {
                message = MessageFormatter.format(
                    "This version of the build scan plugin is not compatible with less than Gradle 5.0.",
                    "Please use version 1.16 of the build scan plugin."
                );
            } else {
                message = MessageFormatter.format(
                    "Build scans are not supported for Gradle 1.x.",
                    "Please use a newer version of Gradle."
                );
            }
            throw new BuildScanPluginException(message);
        }
    }

}
