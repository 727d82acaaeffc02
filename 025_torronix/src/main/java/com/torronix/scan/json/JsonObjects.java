/*
 * Reads one JSON object from a Jackson parser into an insertion-ordered map. One reader accepts
 * only string and null values; the other also accepts numbers and booleans. Both check the object
 * start, loop once per field name and check the object end. A bad frame throws
 * IllegalArgumentException, and an unsupported value throws IllegalStateException naming the key,
 * so nested objects and arrays are rejected.
 */
package com.torronix.scan.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonObjects {

    public static Map<String, String> readStringMap(JsonParser parser) throws IOException {
        checkToken(parser.b().c(), "Expected object start");

        // LinkedHashMap keeps field order. A repeated key keeps its first position but takes the
        // last value, so {"a":"1","a":"2"} yields a=2.
        Map<String, String> values = new LinkedHashMap<>();
        String name = parser.d();
        while (name != null) {
            JsonToken valueType = parser.c();
            String value = readStringValue(parser, name, valueType);
            values.put(name, value);
            name = parser.d();
        }
        checkToken(parser.f().d(), "Expected object end");
        return values;
    }

    /**
     * A JSON null is stored as a null map value, so get() alone cannot tell it apart from an
     * absent key.
     */
    private static String readStringValue(JsonParser parser, String name, JsonToken valueType) throws IOException {
        switch (valueType) {
            case VALUE_STRING:
                return parser.j();
            case VALUE_NULL:
                return null;
            default:
                throw new IllegalStateException("Value for key '" + name + "' is not a string (is: " + valueType + ")");
        }
    }

    public static Map<String, Object> readObjectMap(JsonParser parser) throws IOException {
        checkToken(parser.b().c(), "Expected object start");

        Map<String, Object> values = new LinkedHashMap<>();
        String name = parser.d();
        while (name != null) {
            JsonToken valueType = parser.c();
            Object value = readValue(parser, name, valueType);
            values.put(name, value);
            name = parser.d();
        }
        checkToken(parser.f().d(), "Expected object end");
        return values;
    }

    /**
     * Integer and float values come from h() and i(), and the two boolean tokens become boxed
     * Booleans. Any other token, such as the start of a nested object or array, reaches the
     * default branch and throws.
     */
    private static Object readValue(JsonParser parser, String name, JsonToken valueType) throws IOException {
        switch (valueType) {
            case VALUE_STRING:
                return parser.j();
            case VALUE_NULL:
                return null;
            case VALUE_NUMBER_INT:
                return parser.h();
            case VALUE_NUMBER_FLOAT:
                return parser.i();
            case VALUE_TRUE:
                return true;
            case VALUE_FALSE:
                return false;
            default:
                throw new IllegalStateException("Unsupported value type for key '" + name + "' (is: " + valueType + ")");
        }
    }

    private static void checkToken(boolean cond, String message) {
        if (!cond) {
            throw new IllegalArgumentException(message);
        }
    }

}
