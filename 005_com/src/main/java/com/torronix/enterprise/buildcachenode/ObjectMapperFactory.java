package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Object mappers over a given format (JSON, YAML, ...) with the Jackson modules on the class path.
 */
public final class ObjectMapperFactory {

    private ObjectMapperFactory() {
    }

    public static ObjectMapper create(JsonFactory factory) {
        return new ObjectMapper(factory).findAndRegisterModules();
    }

}
