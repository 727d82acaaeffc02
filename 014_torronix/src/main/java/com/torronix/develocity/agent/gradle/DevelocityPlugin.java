/*
 * Gradle plugin entry point that takes either a settings object or a root project and sends it
 * down one of two install paths. Each path rejects legacy plugins applied alongside it, checks
 * that the Gradle version supports that path and skips repeat application. It then passes the
 * target, an install mode, the root directory and two callbacks for reaching projects to
 * PluginInstaller.install. Finally it flags the build-scan configuration extension. Every rejected
 * case ends in a DevelocityException.
 */
package com.torronix.develocity.agent.gradle;

import com.torronix.develocity.DevelocityException;
import com.torronix.develocity.agent.gradle.internal.DevelocityConfigurationInternal;
import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;
import com.torronix.enterprise.gradleplugin.GradleEnterprisePlugin;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.BuildScanPlugin;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.PluginIdentity;
import com.torronix.scan.plugin.internal.PluginInstaller;
import com.torronix.scan.plugin.internal.ScanWiring;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;
import org.gradle.api.plugins.ExtensionAware;
import org.gradle.api.plugins.PluginAware;
import org.gradle.internal.enterprise.DevelocityBuildLifecycleService;
import org.gradle.util.GradleVersion;

public class DevelocityPlugin implements Plugin<Object> {

    @Override
    @Keep
    public void apply(Object target) {
        // Settings is the path for newer Gradle. A project target only gets past
        // checkNotAppliedToProject on Gradle below 6.0.
        if (target instanceof Settings) {
            configureSettings((Settings) target);
        } else if (target instanceof Project) {
            configureProject((Project) target);
        } else {
            throw new DevelocityException("The Develocity plugin must be applied to the root project (for Gradle 5.x) "
                    + "or settings (for Gradle 6.0 and later)");
        }
    }

    private static void configureSettings(Settings settings) {
        // Registered as a plugin-container callback, so it throws now if a legacy plugin is
        // already present, and also if one is applied later.
        failIfLegacyPluginApplied(settings, "com.torronix.enterprise", "Gradle Enterprise");

        Gradle gradle = settings.getGradle();
        BuildAgentToolVersion buildAgentToolVer = ScanWiring.createBuildAgentVersion(gradle);
        checkDevelocityCompatible(buildAgentToolVer);

        boolean multiApplication = isMultiApplication();
        boolean alreadyApplied = isAppliedToSettings(settings);

        // Without multi-application, a repeat apply returns here. With it, the first apply
        // installs FIRST_OF_MULTI and a later one SECOND_OF_MULTI; a single application installs
        // FIRST_OF_FIRST.
        if (!multiApplication && alreadyApplied) {
            return;
        }

        // The last argument decides how per-project actions are registered: through the lifecycle
        // service's beforeProject when it is available, otherwise through gradle.allprojects. The
        // rootProject callback defers the action until the root project exists.
        PluginInstaller.install(
                settings,
                multiApplication ?
                        alreadyApplied ? ScanWiring.Mode.SECOND_OF_MULTI : ScanWiring.Mode.FIRST_OF_MULTI :
                        ScanWiring.Mode.FIRST_OF_FIRST,
                buildAgentToolVer,
                gradle,
                settings.getSettingsDir(),
                new PluginIdentity(DevelocityPlugin.class, GradleEnterprisePlugin.class, "com.torronix.enterprise", "Develocity"),
                gradle::rootProject,
                BuildFeatures2.isBuildLifecycleServiceAvailable() ?
                        action -> GradleServices.forGradle(gradle).get(DevelocityBuildLifecycleService.class).beforeProject(action) :
                        gradle::allprojects
        );
        // Runs only on the path that actually installed, because the early return above skips it.
        markDevelocityPluginApplied(settings);
    }

    private static void configureProject(Project project) {
        // Throws on Gradle 6.0 or later, so project application goes ahead only on older versions.
        checkNotAppliedToProject();

        failIfLegacyPluginApplied(project, "com.torronix.build-scan", "build scan");

        Gradle gradle = project.getGradle();
        BuildAgentToolVersion buildAgentToolVer = ScanWiring.createBuildAgentVersion(gradle);
        // Version compatibility is checked before the root-project and lifecycle checks, so an
        // unsupported Gradle reports the version error first.
        checkBuildScanCompatible(buildAgentToolVer);
        checkRootProject(project);
        checkNotExecuted(project);

        // Unlike settings, this path has no multi-application mode; any repeat returns early, and
        // install always gets FIRST_OF_FIRST.
        if (isAppliedToProject(project)) {
            return;
        }

        // The root-project callback runs the action on this project at once, since
        // checkRootProject has already confirmed it is the root.
        PluginInstaller.install(
                project,
                ScanWiring.Mode.FIRST_OF_FIRST,
                buildAgentToolVer,
                gradle,
                project.getRootDir(),
                new PluginIdentity(DevelocityPlugin.class, BuildScanPlugin.class, "com.torronix.build-scan", "Develocity"),
                action -> action.execute(project),
                gradle::allprojects
        );
        markDevelocityPluginApplied(project);
    }

    /**
     * Rejects three cases: a plugin with the legacy id, or an instance of either legacy plugin
     * class. The throwing callback fires for plugins applied before or after this call.
     */
    private static <T extends PluginAware & ExtensionAware> void failIfLegacyPluginApplied(T target, String legacyPluginId, String legacyPluginDisplayName) {
        target.getPlugins().withId(legacyPluginId, plugin -> throwLegacyPluginApplied(legacyPluginDisplayName));
        target.getPlugins().withType(GradleEnterprisePlugin.class, plugin -> throwLegacyPluginApplied(legacyPluginDisplayName));
        target.getPlugins().withType(BuildScanPlugin.class, plugin -> throwLegacyPluginApplied(legacyPluginDisplayName));
    }

    private static void throwLegacyPluginApplied(String legacyPluginDisplayName) {
        throw new DevelocityException(PathUtils.joinLines("",
                "Deprecated " + legacyPluginDisplayName + " plugin was applied alongside Develocity plugin.",
                "Please, remove the application of one of the plugins and execute the build again."));
    }

    private static void checkNotAppliedToProject() {
        if (GradleVersion.current().getBaseVersion().compareTo(GradleVersion.version("6.0")) >= 0) {
            throw new DevelocityException("The Develocity plugin must be applied to the settings (was applied to a project)");
        }
    }

    /**
     * Compares class names rather than Class objects, so a copy of the plugin loaded by another
     * class loader still counts as applied.
     */
    private static boolean isAppliedToSettings(Settings settings) {
        return settings.getPlugins().stream()
                .anyMatch(plugin -> plugin.getClass().getName().equals(DevelocityPlugin.class.getName()) || plugin.getClass().getName().equals(GradleEnterprisePlugin.class.getName()));
    }

    private static boolean isAppliedToProject(Project project) {
        return project.getPlugins().stream()
                .anyMatch(plugin -> plugin.getClass().getName().equals(DevelocityPlugin.class.getName()) || plugin.getClass().getName().equals(BuildScanPlugin.class.getName()));
    }

    private static void checkRootProject(Project project) {
        if (!project.equals(project.getRootProject())) {
            throw new DevelocityException("The Develocity plugin can only be applied to the root project.");
        }
    }

    private static void checkNotExecuted(Project project) {
        // getExecuted turns true once the project has been evaluated, so applying the plugin after
        // that point is rejected.
        if (project.getState().getExecuted()) {
            throw new DevelocityException(PathUtils.joinLines("The Develocity plugin must be applied early in the build lifecycle.",
                    "Fixing this problem requires changing how you are applying the Develocity plugin to your build.",
                    "",
                    "Please see https://docs.example/help/gradle-plugin-late-apply for how to resolve this problem."));
        }
    }

    /**
     * Accepts only versions that support BUILD_SCAN_PLUGIN but not DEVELOCITY_PLUGIN. Versions
     * that support the newer plugin are turned away first; older ones get a message chosen by
     * whether LEGACY_BUILD_SCAN_PLUGIN is supported.
     */
    private static void checkBuildScanCompatible(BuildAgentToolVersion buildAgentToolVer) {
        if (buildAgentToolVer.supports(BuildFeature.DEVELOCITY_PLUGIN)) {
            throw new DevelocityException(PathUtils.joinLines("The build scan plugin is not compatible with Gradle 6.0 and later.",
                    "Please use the Develocity plugin instead."));
        }

        if (!buildAgentToolVer.supports(BuildFeature.BUILD_SCAN_PLUGIN)) {
            if (buildAgentToolVer.supports(BuildFeature.LEGACY_BUILD_SCAN_PLUGIN)) {
                throw new DevelocityException(PathUtils.joinLines("This version of the build scan plugin is not compatible with less than Gradle 5.0.",
                        "Please use version 1.16 of the build scan plugin."));
            } else {
                throw new DevelocityException(PathUtils.joinLines("Build scans are not supported for Gradle 1.x.",
                        "Please use a newer version of Gradle."));
            }
        }
    }

    /**
     * Mirrors checkBuildScanCompatible: any version supporting DEVELOCITY_PLUGIN passes. Otherwise
     * the message points to the newest plugin that version does support, and falls back to the
     * Gradle 1.x error when none match.
     */
    private static void checkDevelocityCompatible(BuildAgentToolVersion buildAgentToolVer) {
        if (!buildAgentToolVer.supports(BuildFeature.DEVELOCITY_PLUGIN)) {
            if (buildAgentToolVer.supports(BuildFeature.BUILD_SCAN_PLUGIN)) {
                throw new DevelocityException(PathUtils.joinLines("The Develocity plugin is not compatible with earlier than Gradle 6.0.",
                        "Please use the build scan plugin instead."));
            } else if (buildAgentToolVer.supports(BuildFeature.LEGACY_BUILD_SCAN_PLUGIN)) {
                throw new DevelocityException(PathUtils.joinLines("The Develocity plugin is not compatible with earlier than Gradle 6.0.",
                        "Please use version 1.16 of the build scan plugin instead."));
            } else {
                throw new DevelocityException(PathUtils.joinLines("Develocity and build scans are not supported for Gradle 1.x.",
                    "Please use a newer version of Gradle."));
            }
        }
    }

    public static boolean isMultiApplication() {
        // Opt-in only on Gradle 7.4 or later. The property must be present and either empty, as a
        // bare -D flag leaves it, or "true" in any letter case; "false", "yes" or an absent
        // property all give false.
        if (GradleVersion.current().getBaseVersion().compareTo(GradleVersion.version("7.4")) >= 0) {
            String multiApplication = System.getProperty("com.torronix.scan.multi-application");
            return multiApplication != null && (multiApplication.isEmpty() || "true".equalsIgnoreCase(multiApplication));
        }
        return false;
    }

    private static <T extends PluginAware & ExtensionAware, P extends Plugin<Object>> void markDevelocityPluginApplied(T target) {
        DevelocityConfigurationInternal gradleEnterpriseConf = (DevelocityConfigurationInternal) ((ExtensionAware) target).getExtensions().findByType(DevelocityConfiguration.class);
        // Looking up an absent extension by type returns null, which leaves the flag untouched.
        // The cast above expects any registered configuration to be of the internal type.
        if (gradleEnterpriseConf != null) {
            gradleEnterpriseConf.getBuildScan().getDevelocityPluginApplied().set(true);
        }
    }
}
