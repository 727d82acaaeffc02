/*
 * Registers Jackson support for threeten-extra's PeriodDuration: PeriodDurationDeserializer reads
 * ISO 8601 text, and ToStringSerializer writes toString(), for example "P1DT2H", which reads back
 * to the same value.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import org.threeten.extra.PeriodDuration;

/**
 * Provides deserialization and serialization for three ten extra library classes.
 */
public final class ThreeTenExtraModule extends SimpleModule {

    /**
     * SimpleModule is Serializable, so the subclass fixes its own serial version.
     */
    private static final long serialVersionUID = 1L;

    public ThreeTenExtraModule() {
        super("ThreeTenExtra");

        addDeserializer(PeriodDuration.class, PeriodDurationDeserializer.INSTANCE);

        addSerializer(PeriodDuration.class, ToStringSerializer.instance);
    }

}
