package com.torronix.enterprise.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Normalizes the values events hold: lists and maps become unmodifiable copies, so an event never
 * changes after it is made; other values and null stay as they are. Normalizing twice gives the
 * same as once.
 */
public final class EventValues {

    private EventValues() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T normalize(Object value) {
        if (value instanceof List) {
            return (T) Collections.unmodifiableList(new ArrayList<>((List<?>) value));
        }
        if (value instanceof Map) {
            return (T) Collections.unmodifiableMap(new LinkedHashMap<>((Map<?, ?>) value));
        }
        return (T) value;
    }

}
