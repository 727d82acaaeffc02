package com.torronix.maven.common.configuration;

/**
 * Whether the extension is enabled for the current build.
 */
public interface EnablementCheck {

    boolean isEnabled();
}
