/*
 * Supplies the shared list of Jackson modules and builds an ObjectMapper from Ratpack's ConfigData
 * builder with those modules registered. The mapper writes durations and dates as text rather than
 * numeric timestamps.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.torronix.obfuscation.jackson.ObfuscationSafetyVerificationModule;
import com.torronix.obfuscation.jackson.kotlin.KotlinObfuscationSafetyVerificationModule;

import java.util.Arrays;
import java.util.List;

import ratpack.config.ConfigData;
import ratpack.config.ConfigDataBuilder;

public final class ObjectMappers {

    public static List<Module> getJacksonModules() {
        // Each call returns fresh module instances in a fixed-size list, so callers cannot add or
        // remove entries.
        return Arrays.asList(new CoreJacksonModule(),
                new ParameterNamesModule(),
                new KotlinModule.Builder().build(),
                new ObfuscationSafetyVerificationModule(),
                new KotlinObfuscationSafetyVerificationModule(),
                new ThreeTenExtraModule());
    }

    public static ObjectMapper newObjectMapper() {
        final ConfigDataBuilder builder = ConfigData.builder();
        // The customization applies to the mapper the builder later returns, and these features
        // affect serialization only.
        builder.configureObjectMapper(mapper -> {
            mapper.disable(SerializationFeature.WRITE_DURATIONS_AS_TIMESTAMPS);
            mapper.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        });
        // Modules are registered one at a time, in the order given by getJacksonModules.
        getJacksonModules().forEach(builder::jacksonModules);
        return builder.getObjectMapper();
    }
}
