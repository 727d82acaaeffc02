package com.torronix.enterprise.testacceleration.client.json;

import com.torronix.enterprise.testselection.common.links.JsonMappers;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The JSON mapper of the Maven side's test selection files: the shared one of {@link JsonMappers}.
 */
public final class JsonSupport {

    private JsonSupport() {
    }

    public static ObjectMapper objectMapper() {
        return JsonMappers.getObjectMapper();
    }
}
