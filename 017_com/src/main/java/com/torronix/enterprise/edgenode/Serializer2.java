package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.reflect.TypeToken;
import com.google.inject.Singleton;

/**
 * Writes values as JSON text and reads them back, for the state the nodes of an Edge exchange
 * ({@link StateSerializer}). Written: no part has it; it uses the edge's JSON mapper
 * ({@link JacksonMappers}), and text that cannot be read throws a {@link WrappedException}
 * (NodeStateService answers such a state as not valid).
 */
@Singleton
public class Serializer2 {

    public String serialize(Object value) {
        try {
            return JacksonMappers.jsonMapper().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new WrappedException(e);
        }
    }

    public <T> T deserialize(TypeToken<T> type, String text) {
        try {
            return JacksonMappers.jsonMapper().readValue(text, JacksonMappers.typeReference(type));
        } catch (JsonProcessingException e) {
            throw new WrappedException(e);
        }
    }
}
