/*
 * Classifies a process as the build itself, a descendant, or another process.
 */
package com.torronix.scan.plugin.internal.metrics;

public enum ProcessType {
    SELF,
    DESCENDANT,
    OTHER
}
