/*
 * Finds the build scan extension on the root project of the outermost build. Returns null only
 * when the settings allow use without build scans; otherwise fails the build with a message chosen
 * by Gradle version.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionSettings;
import com.torronix.enterprise.gradleplugin.testacceleration.internal.adapter.GradleVersions;
import com.torronix.nullability.Nullable;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.invocation.Gradle;

public class ScanExtensionLocator {

    @Nullable
    public static Object findBuildScanExtension(Project project) {
        Object extension = findExtensionInRoot(project);
        if (extension != null) {
            return extension;
        }

        if (TestDistributionSettings.allowUseWithoutBuildScans(project)) {
            // Build scans are not configured but that's OK!
            return null;
        }

        if (GradleVersions.isGradle60()) {
            throw new GradleException("The Gradle Enterprise plugin has to be applied in order to use the Test Distribution plugin");
        } else {
            throw new GradleException("The Build Scan plugin has to be applied before the Test Distribution plugin");
        }
    }

    @Nullable
    private static Object findExtensionInRoot(Project project) {
        // On Gradle versions where isGradle67 is false, a project named buildSrc never gets the
        // extension, which sends the caller into its allow-or-throw checks.
        if ("buildSrc".equals(project.getName()) && !GradleVersions.isGradle67()) {
            return null;
        }
        Gradle rootGradle = getRootGradle(project);
        Project rootProject = rootGradle.getRootProject();
        // The extension name can be overridden through a system property
        return rootProject.getExtensions().findByName(System.getProperty("gradle.internal.testdistribution.buildScanExtensionName", "buildScan"));
    }

    /**
     * Follows parent links to the top-level build, so a nested build looks in the same root
     * project.
     */
    private static Gradle getRootGradle(Project project) {
        Gradle gradle = project.getGradle();
        while (gradle.getParent() != null) {
            gradle = gradle.getParent();
        }
        return gradle;
    }
}
