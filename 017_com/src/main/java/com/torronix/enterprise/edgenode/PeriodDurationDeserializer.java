/*
 * Reads a PeriodDuration from its ISO 8601 text form and is the deserializer ThreeTenExtraModule
 * registers for that type; Jackson's FromStringDeserializer extracts the string and calls
 * _deserialize.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;

import java.io.IOException;
import java.time.format.DateTimeParseException;
import java.util.InputMismatchException;

import org.threeten.extra.PeriodDuration;

final class PeriodDurationDeserializer extends FromStringDeserializer {
    static final PeriodDurationDeserializer INSTANCE = new PeriodDurationDeserializer();

    private PeriodDurationDeserializer() {
        super(PeriodDuration.class);
    }

    protected PeriodDuration parsePeriodDuration(String value, DeserializationContext context) {
        try {
            return PeriodDuration.parse(value);
        } catch (DateTimeParseException e) {
            // Text such as "P1Y2DT3H" parses; anything PeriodDuration.parse rejects surfaces as an
            // InputMismatchException naming the value.
            throw new InputMismatchException("Failed to parse '" + value + "' as ISO 8601 duration");
        }
    }

    @Override
    protected Object _deserialize(String value, DeserializationContext context) throws IOException {
        return parsePeriodDuration(value, context);
    }

}
