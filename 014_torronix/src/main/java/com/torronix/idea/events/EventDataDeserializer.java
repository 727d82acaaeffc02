/*
 * Reads the two-field JSON wrapper written by EventDataSerializer back into a typed event. The
 * class name stored in one field is checked against a fixed set of known event classes, then
 * loaded and used as the target type for converting the other field. Only names gathered from the
 * four event-type enums are accepted, so any other class name in the input is rejected before a
 * class is loaded.
 */
package com.torronix.idea.events;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.serialization.scan.event.MavenEventType;
import com.torronix.scan.agent.serialization.scan.event.ScanEventType;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonParser;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.DeserializationContext;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.JsonDeserializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Keep
class EventDataDeserializer extends JsonDeserializer<EventData> {

    /**
     * Built once, when the class loads, from the event classes of all four enums; Class.getName
     * gives the same binary names the serializer writes.
     */
    private static final Set<String> ALLOWED_EVENT_TYPES = Stream.of(
            Stream.of(ScanEventType.values()).map(ScanEventType::getEventDataClass),
            Stream.of(GradleEventType.values()).map(GradleEventType::eventClass),
            Stream.of(MavenEventType.values()).map(MavenEventType::getEventDataClass),
            Stream.of(com.torronix.idea.events.MavenEventType.values()).map(com.torronix.idea.events.MavenEventType::eventClass)
    ).flatMap(Function.identity()).map(Class::getName).collect(Collectors.toSet());

    @Override
    public EventData deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        try {
            JsonNode object = p.readValueAsTree();

            String s = object.get(EventDataSerializer.CLAZZ).asText();
            // Rejecting here, before Class.forName, means a name outside the allowed set never
            // leads to a class being loaded.
            if (!ALLOWED_EVENT_TYPES.contains(s)) {
                throw new IllegalArgumentException("Unknown event type, cannot deserialize event: " + s);
            }
            Class<?> c = Class.forName(s);

            JsonNode eventData = object.get(EventDataSerializer.OBJECT);
            return p.getCodec().treeToValue(eventData, (Class<? extends EventData>) c);
        } catch (ClassNotFoundException e) {
            // A class that passed the name check but cannot be loaded is rethrown as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }
}
