package com.torronix.scan.plugin.internal.session.config;

import com.torronix.scan.plugin.internal.service.publishing.FinalizedSettings;

/**
 * What the user configured for this build through the DSL and the environment, as the build
 * session reads it.
 */
public interface UserConfig {

    FinalizedSettings getSettings();
}
