/*
 * Supplies the current time as a single long value.
 */
package com.torronix.scan.plugin.internal.events.time;

public interface Clock2 {

    long getCurrentTime();

}
