/*
 * Supplies the current time in milliseconds to timestamp producers.
 */
package com.torronix.scan.plugin.internal.timestamp;

public interface Clock2 {
    long getCurrentTime();
}
