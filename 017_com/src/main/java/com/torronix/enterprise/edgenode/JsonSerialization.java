package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.google.common.reflect.TypeToken;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.BuildRequirement;

import java.util.function.Function;

/**
 * Writes values as JSON text and reads them back, for the state the nodes of an Edge exchange
 * ({@link StateSerializer}). Written: no part has it; it uses the edge's JSON mapper
 * ({@link JacksonMappers}), and text that cannot be read throws a {@link WrappedException}
 * (NodeStateService answers such a state as not valid). Capabilities and requirements are their
 * text: the built model types carry the Gradle plugin's relocated Jackson annotations, which this
 * mapper does not read.
 */
@Singleton
public class JsonSerialization {

    private static final ObjectMapper MAPPER = JacksonMappers.jsonMapper().copy().registerModule(new SimpleModule()
        .addSerializer(AgentCapability.class, ToStringSerializer.instance)
        .addSerializer(BuildRequirement.class, ToStringSerializer.instance)
        .addDeserializer(AgentCapability.class, fromText(AgentCapability.class, AgentCapability::of))
        .addDeserializer(BuildRequirement.class, fromText(BuildRequirement.class, BuildRequirement::of)));

    public String serialize(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new WrappedException(e);
        }
    }

    public <T> T deserialize(TypeToken<T> type, String text) {
        try {
            return MAPPER.readValue(text, JacksonMappers.typeReference(type));
        } catch (JsonProcessingException e) {
            throw new WrappedException(e);
        }
    }

    private static <T> JsonDeserializer<T> fromText(Class<T> type, Function<String, T> parse) {
        return new FromStringDeserializer<T>(type) {
            @Override
            protected T _deserialize(String value, DeserializationContext context) {
                return parse.apply(value);
            }
        };
    }
}
