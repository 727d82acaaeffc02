package com.torronix.maven.common.logging;

/**
 * A leveled log with the lifecycle level: what a build shows by default.
 */
public interface Logger extends LeveledLog {

    void lifecycle(String message, Object... params);
}
