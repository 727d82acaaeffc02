/*
 * Reads a JSON string with Jackson's standard string deserializer and then returns null in place
 * of an empty result.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.std.StringDeserializer;

import java.io.IOException;

/**
 * Deserialize a {@link String} as <code>null</code> if the underlying JSON string is empty.
 */
public final class NullIfEmptyStringDeserializer extends JsonDeserializer {
    public String deserializeNullIfEmpty(JsonParser jsonParser, DeserializationContext context) throws IOException, JsonProcessingException {
        String s = StringDeserializer.instance.deserialize(jsonParser, context);
        // Only an exactly empty string maps to null. Whitespace such as " " is returned as it is,
        // unlike the isBlank check in CaseEnumDeserializer.
        return s.isEmpty() ? null : s;
    }

    @Override
    public Object deserialize(JsonParser jsonParser, DeserializationContext context) throws IOException, JacksonException {
        return deserializeNullIfEmpty(jsonParser, context);
    }
}
