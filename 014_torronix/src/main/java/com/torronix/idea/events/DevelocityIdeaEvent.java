package com.torronix.idea.events;

import com.torronix.scan.eventmodel.EventData;

/**
 * Marker interface for IntelliJ IDEA plugin event types.
 */
public interface DevelocityIdeaEvent extends EventData {
}
