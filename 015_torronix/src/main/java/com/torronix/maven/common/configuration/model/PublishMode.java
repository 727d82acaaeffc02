package com.torronix.maven.common.configuration.model;

/**
 * When a build scan is published: after every build, only when asked for, or only for failed builds.
 */
public enum PublishMode {
    ALWAYS,
    ON_DEMAND,
    ON_FAILURE
}
