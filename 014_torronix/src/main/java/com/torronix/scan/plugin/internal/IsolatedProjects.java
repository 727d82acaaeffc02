/*
 * Reports whether isolated projects is enabled by querying whichever Gradle API the running tool
 * version supports. Versions with the build features flag are read through the BuildFeatures
 * service, older ones through the internal start parameter, and versions with neither report
 * false.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.enterprise.version.releases.BuildFeature;

import org.gradle.StartParameter;
import org.gradle.api.configuration.BuildFeatures;
import org.gradle.api.internal.StartParameterInternal;

public class IsolatedProjects {

    public static boolean isIsolatedProjectsEnabled(BuildAgentToolVersion buildAgentToolVersion, final GradleServices gradleServices) {
        // The BuildFeatures check runs first, so it takes precedence when a version supports both
        // features.
        if (buildAgentToolVersion.supports(BuildFeature.BUILD_FEATURES_ISOLATED_PROJECTS)) {
            return isActiveInBuildFeatures(gradleServices);
        } else if (buildAgentToolVersion.supports(BuildFeature.START_PARAMETER_ISOLATED_PROJECTS)) {
            return isEnabledInStartParameter(gradleServices);
        } else {
            return false;
        }
    }

    private static boolean isActiveInBuildFeatures(final GradleServices gradleServices) {
        return gradleServices.get(BuildFeatures.class).getIsolatedProjects().getActive().get();
    }

    private static boolean isEnabledInStartParameter(final GradleServices gradleServices) {
        StartParameterInternal internal = (StartParameterInternal) gradleServices.get(StartParameter.class);
        // Boolean.TRUE.equals turns a null option value into false instead of failing on unboxing.
        return Boolean.TRUE.equals(internal.getIsolatedProjects().get());
    }

}
