/*
 * Chooses how the plugin attaches to Gradle by Gradle version: versions that support check-in use
 * the check-in service, and older ones set up plugin services directly from the build scan
 * configuration. Both paths return a PluginCheckInResult, so callers handle them the same way.
 */
package com.torronix.scan.plugin.internal.checkin;

import com.torronix.enterprise.version.features.BuildAgentFeatures;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion;
import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.scan.plugin.internal.GradleServices;
import com.torronix.scan.plugin.internal.service.PluginBootstrap;

import org.gradle.api.invocation.Gradle;

public final class PluginCheckInFactory {
    public static PluginCheckInResult create(Gradle gradle, GradleServices gradleServices, BuildToolVersion gradleVersion, BuildAgentVersion pluginVersion, PluginBootstrap pluginServiceFactory) {
        PluginCheckInResult result;
        // A version equal to the check-in feature version counts as supported, because isAtLeast
        // includes equality.
        if (gradleVersion.isAtLeast(BuildAgentFeatures.ENTERPRISE_PLUGIN_CHECK_IN)) {
            result = PluginCheckIn.checkIn(gradleServices, gradleVersion, pluginVersion, pluginServiceFactory);
        } else {
            result = PluginServiceSetup.configure(gradle, gradleServices, pluginVersion, pluginServiceFactory);
        }
        return result;
    }
}
