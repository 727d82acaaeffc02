/*
 * Writes any event as a JSON object with two fields: the runtime class name under CLAZZ and the
 * event itself under OBJECT, which EventDataDeserializer reads back using the same constants.
 */
package com.torronix.idea.events;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.JsonSerializer;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

@Keep
final class EventDataSerializer extends JsonSerializer<EventData> {

    static final String CLAZZ = "clazz";
    static final String OBJECT = "object";

    @Override
    public void serialize(EventData value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeStartObject();
        gen.writeFieldName(CLAZZ);
        // Uses the runtime class rather than the declared type, so the deserializer can recover
        // the concrete event subclass.
        gen.writeString(value.getClass().getName());
        gen.writeFieldName(OBJECT);
        gen.writeObject(value);
        gen.writeEndObject();
    }
}
