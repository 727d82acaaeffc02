/*
 * Reads one flat JSON object from a Jackson parser into an insertion-ordered map, either limited
 * to string and null values or also allowing numbers and booleans. Both readers require a
 * structure-start token, loop over field names until none remain, then require that the parser
 * stopped on a structure-end token. Nested objects or arrays as values are rejected with
 * IllegalStateException.
 */
package com.torronix.scan.agent.serialization.json;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonParser;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class JsonObjects {

    public static Map<String, String> parseStringMap(JsonParser parser) throws IOException {
        require(parser.nextToken().isStructStart(), "Expected object start");

        Map<String, String> values = new LinkedHashMap<>();
        // nextFieldName returns null once the closing brace, or any token that is not a field
        // name, is reached, which ends the loop.
        String name = parser.nextFieldName();
        while (name != null) {
            // nextValue advances to the value and returns its token type; a duplicate key keeps
            // its last value because put overwrites.
            String value = parseStringValue(parser, name, parser.nextValue());
            values.put(name, value);
            name = parser.nextFieldName();
        }

        require(parser.getCurrentToken().isStructEnd(), "Expected object end");

        return values;
    }

    private static String parseStringValue(JsonParser parser, String name, JsonToken valueType) throws IOException {
        switch (valueType) {
            case VALUE_STRING: return parser.getValueAsString();
            case VALUE_NULL: return null;
            default: throw new IllegalStateException("Value for key '" + name + "' is not a string (is: " + valueType + ")");
        }
    }

    public static Map<String, Object> parseObject(JsonParser parser) throws IOException {
        require(parser.nextToken().isStructStart(), "Expected object start");

        Map<String, Object> values = new LinkedHashMap<>();
        String name = parser.nextFieldName();
        while (name != null) {
            Object value = parseValue(parser, name, parser.nextValue());
            values.put(name, value);
            name = parser.nextFieldName();
        }

        require(parser.getCurrentToken().isStructEnd(), "Expected object end");

        return values;
    }

    private static Object parseValue(JsonParser parser, String name, JsonToken valueType) throws IOException {
        switch (valueType) {
            case VALUE_STRING: return parser.getValueAsString();
            case VALUE_NULL: return null;
            // Numbers keep full precision: 3 becomes BigInteger 3 and 2.50 becomes BigDecimal
            // 2.50, not int or double.
            case VALUE_NUMBER_INT: return parser.getBigIntegerValue();
            case VALUE_NUMBER_FLOAT: return parser.getDecimalValue();
            case VALUE_TRUE: return true;
            case VALUE_FALSE: return false;
            default: throw new IllegalStateException(
                "Unsupported value type for key '" + name + "' (is: " + valueType + ")"
            );
        }
    }

    private static void require(boolean cond, String message) {
        if (!cond) {
            throw new IllegalArgumentException(message);
        }
    }
}
