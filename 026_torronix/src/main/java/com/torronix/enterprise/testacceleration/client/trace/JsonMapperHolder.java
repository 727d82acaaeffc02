/*
 * Holds one shared ObjectMapper, built when the class loads, for trace output. Writing a value
 * neither closes nor flushes the target writer, so AsyncFileWriter controls when to flush each
 * element and when to close the file. Output is indented. Two modules are registered, one of them
 * adding support for java.time types.
 */
package com.torronix.enterprise.testacceleration.client.trace;

import com.torronix.obfuscation.jackson.ObfuscationSafetyVerificationModule;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.SerializationFeature;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

public class JsonMapperHolder {
    /**
     * Built once and shared by every JsonFileWriter, each of which takes a type-specific writer
     * from it.
     */
    private static final ObjectMapper MAPPER = createMapper();

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    private static ObjectMapper createMapper() {
        return new ObjectMapper(new JsonFactory()
            // Leave the target writer open after writing a value
            .disable(JsonGenerator.Feature.AUTO_CLOSE_TARGET)
            // Don't pass generator flushes on to the target writer
            .disable(JsonGenerator.Feature.FLUSH_PASSED_TO_STREAM)
        )
            .registerModule(new ObfuscationSafetyVerificationModule())
            .registerModule(new JavaTimeModule())
            .enable(SerializationFeature.INDENT_OUTPUT);
    }
}
