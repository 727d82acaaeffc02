package com.torronix.scan.plugin.internal.capture.config;

/**
 * The capture configuration of a build; running it applies it.
 */
public interface CaptureConfig {

    void run();
}
