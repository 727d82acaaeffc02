package com.torronix.scan.agent.serialization.scan.event;

import com.torronix.scan.eventmodel.EventData;

/**
 * Maps an unversioned event data class to the versioned type used to write it.
 */
public interface EventTypeResolver {

    /**
     * Resolves versioned type information for a given unversioned event data type
     */
    EventDataTyped resolve(Class<? extends EventData> type);

}
