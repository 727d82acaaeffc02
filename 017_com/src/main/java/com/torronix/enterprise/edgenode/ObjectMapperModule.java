/*
 * Provides Guice with a single JSON ObjectMapper from JacksonMappers.createJsonMapper and one
 * ObjectWriter derived from it, so injected writers share the mapper's modules and settings.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.google.inject.Provides;
import com.google.inject.Singleton;

public final class ObjectMapperModule extends BaseModule {
    @Provides @Singleton
    public static ObjectMapper provideObjectMapper() {
        return JacksonMappers.createJsonMapper();
    }

    @Provides @Singleton
    public static ObjectWriter provideObjectWriter(ObjectMapper objectMapper) {
        return objectMapper.writer();
    }
}
