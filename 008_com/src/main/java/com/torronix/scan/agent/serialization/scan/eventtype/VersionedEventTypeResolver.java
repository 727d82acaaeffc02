package com.torronix.scan.agent.serialization.scan.eventtype;

import com.torronix.scan.eventmodel.EventData;

/**
 * Gives the versioned event type an event data class is published under.
 */
@FunctionalInterface
public interface VersionedEventTypeResolver {

    VersionedEventType resolve(Class<? extends EventData> eventDataClass);
}
