/*
 * Applies build scan support to a Gradle root project. apply rejects any target that is not a
 * Project, reads the running Gradle version, then checks in turn the version range, that the
 * target is the root project, and that the project is not yet evaluated; each failed check throws
 * a BuildScanException. If a plugin of this class name is already applied it returns early.
 * Otherwise it hands off to ScanWiring.configure in single-build mode with no settings extensions,
 * passing a configurer that runs each action straight on this project.
 */
package com.torronix.scan.plugin;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.known.Versions;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.ScanWiring;

import javax.annotation.Nonnull;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.initialization.Settings;
import org.gradle.api.invocation.Gradle;

/**
 * A Gradle plugin that can be applied to any Gradle build in order to enable
 * comprehensive collection of useful build information to aid with
 * observability of the build.
 */
public final class BuildScanPlugin implements Plugin<Object> {

  /**
   * Pairs the plugin class with its display text for the wiring; ScanWiring also uses the class as
   * the logger for unsupported-build warnings.
   */
  private static final PluginFacade pluginFacade = new PluginFacade(BuildScanPlugin.class, "build scan");

  @Override
  @Keep
  public void apply(@Nonnull Object target) {
    // Settings and init-script targets stop here; pluginApplicationTargetDisplayName supplies the
    // message wording, so a Settings target ends the message with "applied to settings)".
    if (!(target instanceof Project)) {
      throw new BuildScanException(
        "The build scan plugin must be applied to the root project (was applied to " + pluginApplicationTargetDisplayName(target) + ")");
    }

    Project project = (Project) target;
    Gradle gradle = project.getGradle();
    BuildAgentToolVersion buildAgentVersion = ScanWiring.createBuildAgentVersion(gradle);
    // The version check runs first, so an unsupported Gradle is reported before any project rule
    // is checked.
    requireCompatibleGradle(buildAgentVersion);
    requireRootProject(project);
    requireEarlyApply(project);

    // The check compares class names, not classes, so a plugin of the same name loaded by another
    // class loader also counts as applied.
    if (isPluginAlreadyApplied(project)) {
      return;
    }

    // FIRST_OF_FIRST gives unsuffixed names and direct check-in, and the null argument means no
    // settings extension is registered.
    ScanWiring.configure(ScanWiring.Mode.FIRST_OF_FIRST, buildAgentVersion, gradle, project.getRootDir(), null, pluginFacade, action -> action.execute(project));
  }

  public static String pluginApplicationTargetDisplayName(@Nonnull Object target) {
    if (target instanceof Project) {
      return "a project";
    } else if (target instanceof Settings) {
      return "settings";
    } else if (target instanceof Gradle) {
      return "init script";
    } else {
      // Any other target falls back to its class name; a String target, for example, gives
      // "java.lang.String".
      return target.getClass().getName();
    }
  }

  private static boolean isPluginAlreadyApplied(Project project) {
    return project.getPlugins().stream()
      .anyMatch(it -> it.getClass().getName().equals(BuildScanPlugin.class.getName()));
  }

  private static void requireRootProject(Project project) {
    if (!project.equals(project.getRootProject())) {
      throw new BuildScanException(
        "The Gradle Enterprise plugin can only be applied to the root project."
      );
    }
  }

  private static void requireEarlyApply(Project project) {
    // getExecuted is true once the project has been evaluated, and applying after that point is
    // refused.
    if (project.getState().getExecuted()) {
      throw new BuildScanException(CollectionUtils.joinLines(new String[]{
        "The Gradle Enterprise plugin must be applied early in the build lifecycle.",
        "Fixing this problem requires changing how you are applying the Gradle Enterprise plugin to your build.",
        "",
        "Please see https://docs.example/help/plugin-late-apply for how to resolve this problem."
      }));
    }
  }

  private static void requireCompatibleGradle(BuildAgentToolVersion toolVersion) {
    // Worked cases: 5.6 passes both bounds; 6.1 fails the first test; 4.10 is below 5.0 but at
    // least 2.0, so it gets the 1.16 advice; 1.12 gets the Gradle 1.x message.
    if (toolVersion.isToolVersionAtLeast(Versions.VERSION_6_0)) {
      throw new BuildScanException(CollectionUtils.joinLines(new String[]{
        "The build scan plugin is not compatible with Gradle 6.0 and later.",
        "Please use the Gradle Enterprise plugin instead."
      }));
    } else if (!toolVersion.isToolVersionAtLeast(Versions.VERSION_5_0)) {
      if (toolVersion.isToolVersionAtLeast(Versions.VERSION_2_0)) {
        throw new BuildScanException(CollectionUtils.joinLines(new String[]{
          "This version of the build scan plugin is not compatible with less than Gradle 5.0.",
          "Please use version 1.16 of the build scan plugin."
        }));
      } else {
        throw new BuildScanException(CollectionUtils.joinLines(new String[]{
          "Build scans are not supported for Gradle 1.x.",
          "Please use a newer version of Gradle."
        }));
      }
    }
  }

}
