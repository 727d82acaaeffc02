/*
 * Copies each observation's name into a low-cardinality key named type, so the name becomes a tag.
 */
package com.torronix.enterprise.edgenode;

import io.micrometer.common.KeyValue;
import io.micrometer.observation.Observation;
import io.micrometer.observation.ObservationFilter;

import org.jspecify.annotations.NullMarked;

@NullMarked
final class ObservationNameTagFilter implements ObservationFilter {

    private static final String TYPE_KEY = "type";

    @Override
    public Observation.Context map(Observation.Context context) {
        String name = context.getName();
        // Contexts with a null or blank name are returned unchanged.
        if (name != null && !name.isBlank()) {
            context.addLowCardinalityKeyValue(KeyValue.of(TYPE_KEY, name));
        }
        return context;
    }

}
