/*
 * Reads opt-in Gradle project properties as boolean flags.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import org.gradle.api.Project;

public class TestDistributionFlags {

    public static boolean isUseWithoutBuildScansAllowed(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.allowUseWithoutBuildScans");
    }

    static boolean isTraceFileWritten(Project project) {
        return readBooleanProperty(project, "gradle.internal.testdistribution.writeTraceFile");
    }

    private static boolean readBooleanProperty(Project project, String key) {
        Object property = project.findProperty(key);
        // An absent property gives null, which String.valueOf turns into "null" and parseBoolean
        // into false. Only the value true, ignoring case, enables a flag.
        return Boolean.parseBoolean(String.valueOf(property));
    }
}
