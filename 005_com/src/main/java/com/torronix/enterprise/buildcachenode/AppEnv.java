package com.torronix.enterprise.buildcachenode;

/**
 * Where the app runs: development or production.
 */
public enum AppEnv {
    DEV,
    PROD
}
