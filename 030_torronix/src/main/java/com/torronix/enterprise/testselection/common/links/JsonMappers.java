/*
 * Builds two Jackson mappers once, when the class is initialised: one for the Smile binary format
 * and one for JSON. Every call gets back the same shared instance. Both mappers go through
 * configureMapper, so the two formats follow the same rules for dates, unknown fields and nulls.
 */
package com.torronix.enterprise.testselection.common.links;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonInclude;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.DeserializationFeature;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.SerializationFeature;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.dataformat.smile.databind.SmileMapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class JsonMappers {
    /**
     * Static fields are set up in the order they are written, so the Smile mapper is built first.
     * Jackson mappers can be shared across threads once they are configured.
     */
    private static final SmileMapper smileMapper = createSmileMapper();
    private static final ObjectMapper objectMapper = createObjectMapper();

    public static SmileMapper getSmileMapper() {
        return smileMapper;
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private static SmileMapper createSmileMapper() {
        // This cast holds because each configuration call returns the mapper it was called on, and
        // SmileMapper extends ObjectMapper.
        return (SmileMapper) configureMapper(new SmileMapper());
    }

    private static ObjectMapper createObjectMapper() {
        return configureMapper(new ObjectMapper());
    }

    /**
     * Date timestamps are written and read as milliseconds, not nanoseconds. Unknown properties
     * are ignored when reading instead of failing, null fields are left out of the output, and the
     * two modules add support for java.time types and for Optional and other JDK 8 types.
     */
    private static ObjectMapper configureMapper(ObjectMapper mapper) {
        return mapper
            .disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS)
            .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .registerModule(new JavaTimeModule())
            .registerModule(new Jdk8Module());
    }
}
