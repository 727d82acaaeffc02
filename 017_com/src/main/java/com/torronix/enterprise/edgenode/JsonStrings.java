/*
 * String helpers for embedding values in JSON text and in URLs.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Strings;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class JsonStrings {
    private JsonStrings() {}

    private static final ObjectMapper JSON_MAPPER = JacksonMappers.jsonMapper();

    public static String toJson(String string) {
        try {
            // Gives a quoted, escaped JSON literal; for example, a"b becomes "a\"b".
            return JSON_MAPPER.writeValueAsString(string);
        } catch (JsonProcessingException e) {
            // Can only be a programmer error.
            throw new RuntimeException(e);
        }
    }

    public static String urlEncode(String string) {
        // Null is encoded as an empty string. Form encoding turns a space into + and & into %26,
        // so "a b&c" becomes a+b%26c.
        return URLEncoder.encode(
                Strings.nullToEmpty(string),
                StandardCharsets.UTF_8
        );
    }
}
