/*
 * Jackson converter that turns text of key:value pairs separated by commas into a map. Null or
 * empty input gives an empty immutable map.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.util.StdConverter;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class MapConverter extends StdConverter {

    /**
     * Keys and values are not trimmed, so "a:1, b:2" gives keys "a" and " b"; a pair with no colon
     * or a repeated key makes Guava throw IllegalArgumentException.
     */
    private static final Splitter.MapSplitter MAP_SPLITTER = Splitter.on(",")
        .withKeyValueSeparator(':');

    public Map<String, String> splitToMap(String string) {
        // For example "a:1,b:2" gives {a=1, b=2}.
        return Strings.isNullOrEmpty(string) ? ImmutableMap.of() : MAP_SPLITTER.split(string);
    }

    @Override
    public Object convert(Object string) {
        return splitToMap((String) string);
    }

}
