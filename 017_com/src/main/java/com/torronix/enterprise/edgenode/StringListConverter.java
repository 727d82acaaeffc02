/*
 * Converts a comma-separated string into a list of trimmed, non-empty items; null or empty input
 * gives an empty list.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.util.StdConverter;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class StringListConverter extends StdConverter {

    /**
     * Items are trimmed before empty ones are dropped, e.g. " a, ,b," gives [a, b].
     */
    private static final Splitter LIST_SPLITTER = Splitter.on(",").omitEmptyStrings().trimResults();

    public List<String> parseList(String value) {
        if (Strings.isNullOrEmpty(value)) {
            return ImmutableList.of();
        }

        return LIST_SPLITTER.splitToList(value);
    }

    @Override
    public Object convert(Object value) {
        return parseList((String) value);
    }

}
