package com.torronix.scan.eventmodel;

/**
 * Marks the classes whose instances are the data of build scan events.
 */
public interface EventData {
}
