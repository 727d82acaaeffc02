/*
 * Provides two shared, preconfigured Jackson mappers: a Smile (binary JSON) mapper and a plain
 * JSON ObjectMapper. Both are created eagerly when the class loads, and every getter call returns
 * the same instance.
 */
package com.torronix.enterprise.support.common;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonInclude;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.DeserializationFeature;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.SerializationFeature;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.dataformat.smile.databind.SmileMapper;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class JsonMappers {

    private static final SmileMapper smileMapper = createSmileMapper();
    private static final ObjectMapper objectMapper = createObjectMapper();

    public static SmileMapper getSmileMapper() {
        return smileMapper;
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    private static SmileMapper createSmileMapper() {
        // The cast holds because configure returns the mapper it was given, since Jackson's
        // configuration methods return the same instance.
        return (SmileMapper) configure(new SmileMapper());
    }

    private static ObjectMapper createObjectMapper() {
        // Only the plain JSON mapper registers Jdk8Module, so Optional values are handled
        // differently by the two mappers.
        return configure(new ObjectMapper().registerModule(new Jdk8Module()));
    }

    /**
     * Shared settings: timestamps are written and read as milliseconds rather than nanoseconds,
     * unknown properties are ignored on read, null properties are left out on write, and java.time
     * types are supported.
     */
    private static ObjectMapper configure(ObjectMapper mapper) {
        return mapper
                .disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS)
                .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .registerModule(new JavaTimeModule());
    }

}
