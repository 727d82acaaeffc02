/*
 * Defines one aliased configuration key whose two property names both control falling back to
 * regular test execution when prerequisites are missing.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.maven.common.configuration.ConfigurationUtils;

public class ConfigKeys {

    private ConfigKeys() {
    }

    public static final ConfigurationUtils.AliasedKey FALLBACK_OPTIONS = ConfigurationUtils.AliasedKey.of(
        "develocity.testing.fallbackToRegularExecutionOnMissingPrerequisites",
        "develocity.testing.fallbackToRegularExecutionOnMissingJUnitPlatform"
    );
}
