package com.torronix.develocity.agent.gradle.internal.scan;

import com.torronix.develocity.agent.gradle.scan.BuildScanConfiguration;

import org.gradle.api.provider.Property;

public interface BuildScanConfigurationInternal extends BuildScanConfiguration {

    /**
     * Set by the Develocity plugin once it is installed.
     */
    Property<Boolean> getDevelocityPluginApplied();
}
