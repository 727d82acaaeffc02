/*
 * Jackson converter that turns a comma-separated string into a list of strings. Null or empty
 * input gives an empty immutable list.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.util.StdConverter;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.List;

public class ListConverter extends StdConverter {

    /**
     * Trims each part and drops parts that are empty after trimming, so " a, ,b " becomes [a, b].
     */
    private static final Splitter LIST_SPLITTER = Splitter.on(",")
        .omitEmptyStrings()
        .trimResults();

    public List<String> splitToList(String value) {
        if (Strings.isNullOrEmpty(value)) {
            return ImmutableList.of();
        }
        return LIST_SPLITTER.splitToList(value);
    }

    @Override
    public Object convert(Object value) {
        return splitToList((String) value);
    }

}
