/*
 * Jackson deserializer that reads an ISO 8601 period-and-duration string such as "P1Y2M3DT4H" into
 * a threeten-extra PeriodDuration. FromStringDeserializer takes the text from the token and calls
 * _deserialize. That delegates to parseDuration, which reports text it cannot parse with the bad
 * value in the message. The class has one shared instance, used by ThreeTenExtraModule.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.FromStringDeserializer;

import java.io.IOException;
import java.time.format.DateTimeParseException;
import java.util.InputMismatchException;

import org.threeten.extra.PeriodDuration;

final class PeriodDurationDeserializer extends FromStringDeserializer<PeriodDuration> {

    /**
     * Stateless, so this single instance is shared; the private constructor prevents others.
     */
    static final PeriodDurationDeserializer INSTANCE = new PeriodDurationDeserializer();

    private PeriodDurationDeserializer() {
        super(PeriodDuration.class);
    }

    protected PeriodDuration parseDuration(String value, DeserializationContext context) {
        try {
            return PeriodDuration.parse(value);
        } catch (DateTimeParseException e) {
            // The DateTimeParseException is replaced by InputMismatchException, an unchecked
            // exception whose message includes the offending text, so callers do not see the parse
            // cause.
            throw new InputMismatchException("Failed to parse '" + value + "' as ISO 8601 duration");
        }
    }

    @Override
    protected PeriodDuration _deserialize(String value, DeserializationContext context) throws IOException {
        return parseDuration(value, context);
    }

}
