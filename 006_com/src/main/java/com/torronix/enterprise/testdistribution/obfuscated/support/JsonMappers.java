/*
 * Builds two JSON mappers once, during class initialization, and hands out the same instances
 * through the getters. Both go through configure. It turns off nanosecond timestamps for writing
 * and reading, ignores unknown properties, leaves out null-valued properties and registers
 * NullHandlingModule. createMapper also registers TimeModule, and createExtendedMapper does not.
 */
package com.torronix.enterprise.testdistribution.obfuscated.support;

import com.torronix.enterprise.testdistribution.obfuscated.extended.ExtendedMapper;
import com.torronix.enterprise.testdistribution.obfuscated.nullhandling.NullHandlingModule;
import com.torronix.enterprise.testdistribution.obfuscated.annotation.Inclusion;
import com.torronix.enterprise.testdistribution.obfuscated.time.TimeModule;
import com.torronix.enterprise.testdistribution.obfuscated.json.DeserializationFeature;
import com.torronix.enterprise.testdistribution.obfuscated.json.JsonMapper;
import com.torronix.enterprise.testdistribution.obfuscated.json.SerializationFeature;

/**
 * Holds the shared, preconfigured JSON mappers.
 */
public class JsonMappers {

    private static final ExtendedMapper extendedMapper = createExtendedMapper();
    private static final JsonMapper mapper = createMapper();

    public static ExtendedMapper getExtendedMapper() {
        return extendedMapper;
    }

    public static JsonMapper getMapper() {
        return mapper;
    }

    private static ExtendedMapper createExtendedMapper() {
        JsonMapper mapper = new ExtendedMapper();
        // The cast assumes configure's chained calls hand back the same ExtendedMapper instance it
        // was given; otherwise this throws ClassCastException during class initialization.
        return (ExtendedMapper) configure(mapper);
    }

    private static JsonMapper createMapper() {
        JsonMapper mapper = new JsonMapper().registerModule(new TimeModule());
        return configure(mapper);
    }

    private static JsonMapper configure(JsonMapper mapper) {
        // Each call returns a JsonMapper, and that result is returned, so callers must use the
        // returned mapper rather than assume the argument was changed.
        return mapper.disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS)
            .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .setSerializationInclusion(Inclusion.Include.NON_NULL)
            .registerModule(new NullHandlingModule());
    }

}
