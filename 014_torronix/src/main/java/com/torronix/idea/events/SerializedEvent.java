/*
 * Wraps an event with a timestamp for JSON, routing the data field through EventDataSerializer and
 * EventDataDeserializer so the concrete event class survives a round trip. Two factories build it:
 * one from an agent Event, and one from a DevelocityIdeaEvent with an explicit timestamp.
 */
package com.torronix.idea.events;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.Event;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

@Keep
public final class SerializedEvent<T extends EventData> {

    public final long timestamp;
    @JsonSerialize(using = EventDataSerializer.class)
    @JsonDeserialize(using = EventDataDeserializer.class)
    public final T data;

    @JsonCreator
    public SerializedEvent(long timestamp, T data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    public static <T extends EventData> SerializedEvent<T> of(Event<T> pluginEvent) {
        // Prefers actualTimestamp and falls back to timestamp only when actualTimestamp is null;
        // for example, actualTimestamp null and timestamp 1000 give 1000.
        return new SerializedEvent<>(pluginEvent.actualTimestamp != null ? pluginEvent.actualTimestamp : pluginEvent.timestamp, pluginEvent.data);
    }

    public static <T extends DevelocityIdeaEvent> SerializedEvent<T> of(long timestamp, T develocityIdeaPluginEvent) {
        return new SerializedEvent<>(timestamp, develocityIdeaPluginEvent);
    }

    @Override
    public String toString() {
        return "SerializedEvent{" +
                "timestamp=" + timestamp +
                ", data=" + data +
                '}';
    }
}
