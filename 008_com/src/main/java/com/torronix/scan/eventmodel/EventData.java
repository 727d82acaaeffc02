package com.torronix.scan.eventmodel;

/**
 * The data of one build scan event; each implementation is one version of one event type.
 */
public interface EventData {
}
