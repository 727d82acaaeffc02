package com.torronix.develocity.agent.gradle;

import com.torronix.develocity.agent.gradle.buildcache.DevelocityBuildCache;
import com.torronix.develocity.agent.gradle.scan.BuildScanConfiguration;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;

/**
 * The {@code develocity} block of a settings script: the server, the build cache type and the
 * build scan.
 */
public interface DevelocityConfiguration {

    Property<String> getServer();

    Property<Boolean> getAllowUntrustedServer();

    Class<? extends DevelocityBuildCache> getBuildCache();

    BuildScanConfiguration getBuildScan();

    void buildScan(Action<? super BuildScanConfiguration> action);
}
