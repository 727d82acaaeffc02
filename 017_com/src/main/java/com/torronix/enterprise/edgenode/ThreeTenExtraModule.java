/*
 * Registers PeriodDuration handling: values are written with toString, their ISO 8601 form, and
 * read back by PeriodDurationDeserializer, so they round-trip as text.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.threeten.extra.PeriodDuration;

public final class ThreeTenExtraModule extends SimpleModule {
    private static final long serialVersionUID = 1L;
    public ThreeTenExtraModule() {
        super("ThreeTenExtra");

        addDeserializer(PeriodDuration.class, PeriodDurationDeserializer.INSTANCE);
        addSerializer(PeriodDuration.class, ToStringSerializer.instance);
    }
}
