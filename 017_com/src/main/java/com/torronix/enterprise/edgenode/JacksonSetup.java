/*
 * Assembles the Jackson setup for configuration: modules lists the modules in a fixed order, and
 * objectMapper registers them on a Ratpack config builder whose mapper writes dates and durations
 * as text rather than timestamps. Each call builds new module instances and a new mapper.
 */
package com.torronix.enterprise.edgenode;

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

public final class JacksonSetup {

    public static List<Module> modules() {
        return Arrays.asList(
            new ConfigJacksonModule(),
            new ParameterNamesModule(),
            new KotlinModule.Builder().build(),
            new ObfuscationSafetyVerificationModule(),
            new KotlinObfuscationSafetyVerificationModule(),
            new ThreeTenExtraModule()
        );
    }

    public static ObjectMapper objectMapper() {
        ConfigDataBuilder configDataBuilder = ConfigData.builder();

        configDataBuilder
            .configureObjectMapper(om -> om
                .disable(SerializationFeature.WRITE_DURATIONS_AS_TIMESTAMPS)
                .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            );

        // Modules are registered one at a time in list order.
        modules().forEach(configDataBuilder::jacksonModules);

        // Only the mapper is returned; the builder is discarded.
        return configDataBuilder.getObjectMapper();
    }
}
