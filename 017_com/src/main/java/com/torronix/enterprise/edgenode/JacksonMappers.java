/*
 * Builds and shares the Jackson ObjectMappers used for JSON and for the binary Smile format,
 * giving both the same settings and modules. createMapper applies the printer and timestamp
 * settings and then calls registerModules. That installs the common modules plus local handlers
 * that write Instant as epoch milliseconds, read it from milliseconds or ISO text, and write
 * LongId as a string. The two static mappers are built once at class initialization and handed out
 * by jsonMapper() and smileMapper(), while createJsonMapper and createMapper return a fresh mapper
 * on each call.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.core.util.MinimalPrettyPrinter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.datatype.jsr310.deser.InstantDeserializer;
import com.fasterxml.jackson.module.blackbird.BlackbirdModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.google.common.reflect.TypeToken;
import com.torronix.obfuscation.jackson.ObfuscationSafetyVerificationModule;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.Instant;
import java.time.format.DateTimeFormatter;

public final class JacksonMappers {
    /**
     * Shared by every caller of jsonMapper(), so changing its configuration changes behavior for
     * all of them.
     */
    private static final ObjectMapper jsonMapper = createJsonMapper();
    private static final ObjectMapper smileMapper = createMapper(new SmileFactory());

    public static ObjectMapper jsonMapper() {
        return jsonMapper;
    }

    public static ObjectMapper smileMapper() {
        return smileMapper;
    }

    public static ObjectMapper createJsonMapper() {
        // A null factory makes ObjectMapper create its default JSON factory.
        return createMapper((JsonFactory) null);
    }

    public static ObjectMapper createMapper(JsonFactory jsonFactory) {
        // With nanosecond timestamps disabled, numeric date values are read and written in
        // milliseconds, matching the Instant handlers registered in registerModules.
        return registerModules(new ObjectMapper(jsonFactory)
                .setDefaultPrettyPrinter(new MinimalPrettyPrinter(""))
                .disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS)
                .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS));
    }

    /**
     * Adds all the commonly required modules.
     */
    public static ObjectMapper registerModules(ObjectMapper objectMapper) {
        // Jackson gives serializers and deserializers from later-registered modules priority over
        // earlier ones, so the anonymous module's Instant handlers take effect over
        // JavaTimeModule's.
        return objectMapper
                .registerModule(new Jdk8Module())
                .registerModule(new JavaTimeModule())
                .registerModule(new ThreeTenExtraModule())
                .registerModule(new GuavaModule())
                .registerModule(new BlackbirdModule())
                .registerModule(new EnumJacksonModule())
                .registerModule(new ConfigJacksonModule())
                .registerModule(new ObfuscationSafetyVerificationModule())
                .registerModule(new SealedSubtypesModule())
                .registerModule(new SimpleModule() {{
                    // Instant is written as epoch milliseconds
                    addSerializer(Instant.class, new InstantSerializer());
                    addSerializer(LongId.class, new StringValueSerializer());
                    addDeserializer(Instant.class, new LegacyInstantDeserializer());
                }})
                .registerModule(new ParameterNamesModule());
    }

    /**
     * The anonymous subclass alone would capture only the type variable T, so getType is
     * overridden to return the token's resolved type; e.g. a TypeToken for List<String> yields a
     * reference Jackson reads as List<String>.
     */
    public static <T> TypeReference<T> typeReference(final TypeToken<T> token) {
        return new TypeReference<T>() {
            @Override
            public Type getType() {
                return token.getType();
            }
        };
    }

    /**
     * Writes Instant as a JSON number of epoch milliseconds and drops sub-millisecond precision,
     * e.g. Instant.ofEpochSecond(1, 500_000_999) is written as 1500.
     */
    static final class InstantSerializer extends JsonSerializer {
        public void writeEpochMillis(Instant value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            gen.writeNumber(value.toEpochMilli());
        }

        @Override
        public Class<Instant> handledType() {
            return Instant.class;
        }

        @Override
        public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            writeEpochMillis((Instant) value, gen, serializers);
        }
    }

    public static final class StringValueSerializer extends JsonSerializer {

        public void writeStringValue(LongId value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            gen.writeString(value.asString());
        }

        @Override
        public Class<LongId> handledType() {
            return LongId.class;
        }

        @Override
        public void serialize(Object value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            writeStringValue((LongId) value, gen, serializers);
        }
    }

    /**
     * Reads ISO_INSTANT strings, and reads numbers as epoch milliseconds, e.g. 1500 becomes one
     * and a half seconds past the epoch; a decimal number uses only its whole part as
     * milliseconds.
     */
    static final class LegacyInstantDeserializer extends InstantDeserializer<Instant> {
        LegacyInstantDeserializer() {
            super(Instant.class, DateTimeFormatter.ISO_INSTANT, Instant::from,
                    arguments -> Instant.ofEpochMilli(arguments.value),
                    arguments -> Instant.ofEpochMilli(arguments.integer),
                    null,
                    true,
                    JavaTimeFeature.NORMALIZE_DESERIALIZED_ZONE_ID.enabledByDefault(),
                    JavaTimeFeature.ALWAYS_ALLOW_STRINGIFIED_DATE_TIMESTAMPS.enabledByDefault());
        }
    }
}
