/*
 * Reads one flat JSON object from a Jackson parser into a LinkedHashMap, so entries keep document
 * order. readStringMap accepts only string or null values, while readObjectMap also accepts
 * numbers and booleans. Each value token goes to a matching private reader, and nested objects or
 * arrays make either method throw. The parser must stand just before the object's opening token.
 */
package com.torronix.scan.agent.serialization.json;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonParser;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonMaps {

    public static Map<String, String> readStringMap(JsonParser parser) throws IOException {
        requireTrue(parser.nextToken().isStructStart(), "Expected object start");
        Map<String, String> values = new LinkedHashMap<>();
        // nextFieldName returns null once the next token is not a field name, which for a
        // well-formed object is its closing token, checked after the loop.
        for (String name = parser.nextFieldName(); name != null; name = parser.nextFieldName()) {
            String value = readStringValue(parser, name, parser.nextValue());
            // A repeated key overwrites the earlier value but keeps its first position, e.g.
            // {"a":"1","b":"2","a":"3"} gives {a=3, b=2}.
            values.put(name, value);
        }
        requireTrue(parser.getCurrentToken().isStructEnd(), "Expected object end");
        return values;
    }

    /**
     * For example {"n":1} fails here with "Value for key 'n' is not a string (is:
     * VALUE_NUMBER_INT)".
     */
    private static String readStringValue(JsonParser parser, String name, JsonToken valueType) throws IOException {
        switch (valueType) {
            case VALUE_STRING:
                return parser.getValueAsString();
            case VALUE_NULL:
                return null;
            default:
                throw new IllegalStateException("Value for key '" + name + "' is not a string (is: " + valueType + ")");
        }
    }

    public static Map<String, Object> readObjectMap(JsonParser parser) throws IOException {
        requireTrue(parser.nextToken().isStructStart(), "Expected object start");
        Map<String, Object> values = new LinkedHashMap<>();
        for (String name = parser.nextFieldName(); name != null; name = parser.nextFieldName()) {
            Object value = readObjectValue(parser, name, parser.nextValue());
            values.put(name, value);
        }
        requireTrue(parser.getCurrentToken().isStructEnd(), "Expected object end");
        return values;
    }

    private static Object readObjectValue(JsonParser parser, String name, JsonToken valueType) throws IOException {
        switch (valueType) {
            case VALUE_STRING:
                return parser.getValueAsString();
            case VALUE_NULL:
                return null;
            // BigInteger and BigDecimal keep every digit of the number, so large or precise values
            // are not cut down to long or double.
            case VALUE_NUMBER_INT:
                return parser.getBigIntegerValue();
            case VALUE_NUMBER_FLOAT:
                return parser.getDecimalValue();
            case VALUE_TRUE:
                return true;
            case VALUE_FALSE:
                return false;
            default:
                throw new IllegalStateException("Unsupported value type for key '" + name + "' (is: " + valueType + ")");
        }
    }

    private static void requireTrue(boolean cond, String message) {
        if (!cond) {
            throw new IllegalArgumentException(message);
        }
    }

    private JsonMaps() {
    }

}
