/*
 * Chooses the build scan facade for a test task from the root project's "buildScan" extension, or
 * fails with guidance on which plugin to apply.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import com.torronix.enterprise.gradleplugin.testdistribution.internal.PluginDetector;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.tasks.testing.Test;
import org.gradle.util.GradleVersion;

public class BuildScanFacades {

    // Tags already added during the current build; a tag is only added once
    private static final Set<String> seenTags = ConcurrentHashMap.newKeySet();

    /**
     * Returns null only when no extension exists and build scans are disabled; otherwise a missing
     * extension raises a GradleException whose wording depends on the running Gradle version.
     */
    @Nullable
    public static BuildScanFacade facadeFor(Test test) {
        Project rootProject = test.getProject().getRootProject();
        Object buildScanExtension = rootProject.getExtensions().findByName("buildScan");
        if (buildScanExtension != null) {
            return createFacade(test, buildScanExtension);
        }

        if (PluginDetector.isBuildScanDisabled(rootProject)) {
            return null;
        }

        if (GradleVersion.current().compareTo(GradleVersion.version("6.0")) < 0) {
            throw new GradleException("The Build Scan plugin has to be applied before the Test Distribution plugin");
        }

        throw new GradleException("The Gradle Enterprise plugin has to be applied in order to use the Test Distribution plugin");
    }

    /**
     * All facades share the static seenTags set through its add method, so a tag added twice in
     * one build reaches the extension only once; a build-finished listener is registered on each
     * call.
     */
    private static BuildScanFacade createFacade(Test test, Object buildScanExtension) {
        // seen tags are cleared when the build finishes
        test.getProject().getGradle().buildFinished(buildResult -> seenTags.clear());
        BuildScanFacade defaultBuildScanFacade = new ReflectiveBuildScanFacade(buildScanExtension, seenTags::add);
        if (PluginDetector.shouldLogBuildScanValues(test.getProject())) {
            return new LoggingBuildScanFacade(defaultBuildScanFacade, test.getLogger());
        } else {
            return defaultBuildScanFacade;
        }
    }

}
