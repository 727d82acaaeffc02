/*
 * Finds the build scan extension on the root project of a test task and wraps it so its settings
 * can be read by reflection. If the extension is absent, the build either goes on without build
 * scan settings or fails, depending on a root-project flag.
 */
package com.torronix.enterprise.testdistribution.obfuscated.buildscan;

import com.torronix.enterprise.gradleplugin.testdistribution.internal.TestDistributionFlags;

import javax.annotation.Nullable;

import org.gradle.api.GradleException;
import org.gradle.api.Project;
import org.gradle.api.tasks.testing.Test;
import org.gradle.util.GradleVersion;

public class BuildScanLocator {

    /**
     * Returns null only when the extension is missing and the flag allows use without build scans;
     * any other missing case throws.
     */
    @Nullable
    public static BuildScanSettings locate(Test testTask) {
        Project project = testTask.getProject();
        Object buildScanExtension = project.getRootProject().getExtensions().findByName("buildScan");
        if (buildScanExtension != null) {
            return new ReflectiveBuildScanSettings(buildScanExtension);
        } else if (TestDistributionFlags.isUseWithoutBuildScansAllowed(project.getRootProject())) {
            return null;
        } else {
            // A version below 6.0, such as 5.6, gets the first message; 6.0 and later get the
            // second.
            if (GradleVersion.current().compareTo(GradleVersion.version("6.0")) < 0) {
                throw new GradleException("The Build Scan plugin has to be applied before the Test Distribution plugin");
            } else {
                throw new GradleException("The Gradle Enterprise plugin has to be applied in order to use the Test Distribution plugin");
            }
        }
    }

}
