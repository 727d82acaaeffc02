/*
 * Converts a string of comma-separated key:value pairs into a map; null or empty input gives an
 * empty map.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.util.StdConverter;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class StringMapConverter extends StdConverter {

    /**
     * For example "a:1,b:2" gives {a=1, b=2}; Guava throws IllegalArgumentException for a pair
     * without ':' or for a repeated key.
     */
    private static final Splitter.MapSplitter MAP_SPLITTER = Splitter.on(",").withKeyValueSeparator(':');

    public Map<String, String> parseMap(String string) {
        return Strings.isNullOrEmpty(string) ? ImmutableMap.<String, String>of() : MAP_SPLITTER.split(string);
    }

    @Override
    public Object convert(Object string) {
        return parseMap((String) string);
    }
}
