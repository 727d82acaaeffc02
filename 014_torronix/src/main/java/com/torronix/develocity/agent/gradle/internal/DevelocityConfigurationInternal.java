/*
 * Narrows getBuildScan to the internal build scan configuration, so internal callers reach its
 * plugin-applied property without a cast.
 */
package com.torronix.develocity.agent.gradle.internal;

import com.torronix.develocity.agent.gradle.DevelocityConfiguration;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanConfigurationInternal;

public interface DevelocityConfigurationInternal extends DevelocityConfiguration {

    @Override
    BuildScanConfigurationInternal getBuildScan();
}
