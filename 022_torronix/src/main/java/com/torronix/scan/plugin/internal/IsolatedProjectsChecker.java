/*
 * Reports whether Gradle's isolated projects option is on. The result is true only when the build
 * agent version supports the feature and the start parameter holds TRUE; a null value counts as
 * false.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.version.feature.GradleVersionFeature;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;

import org.gradle.StartParameter;
import org.gradle.api.internal.StartParameterInternal;

public class IsolatedProjectsChecker {

    public static boolean isIsolatedProjectsEnabled(BuildAgentToolVersion buildAgentToolVersion, StartParameter startParameter) {
        // The version check runs first, so the cast to the internal start parameter and its
        // accessor are reached only on versions that report support.
        if (buildAgentToolVersion.supports(GradleVersionFeature.ISOLATED_PROJECTS)) {
            return readIsolatedProjects(startParameter);
        }
        return false;
    }

    private static boolean readIsolatedProjects(StartParameter startParameter) {
        StartParameterInternal internalStartParameter = (StartParameterInternal) startParameter;
        return Boolean.TRUE.equals(internalStartParameter.getIsolatedProjects().get());
    }

}
