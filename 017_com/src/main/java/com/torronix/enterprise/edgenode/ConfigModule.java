/*
 * Wires configuration into Guice. It declares the set of config references and eagerly creates the
 * type validator and overrides. It also supplies default optional bindings for ConfigParams and
 * for a ConfigProvider loaded from those params with the shared Jackson mapper.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.ProvidesIntoOptional;

import java.io.IOException;

/**
 * Guice module for the configuration infrastructure.
 */
public final class ConfigModule extends BaseModule {

    @Override
    protected void configure() {
        // Declared with no elements so the set of config references can be injected even when
        // nothing is bound through ConfigValue.
        Multibinder.newSetBinder(binder(), DefaultConfigRef.REF_TYPE);

        bind(ConfigTypeValidator.class).asEagerSingleton();
        bind(ConfigOverrides.class).asEagerSingleton();
    }

    /**
     * Singleton scope means the loader runs at most once per injector, however many config values
     * read from it.
     */
    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static ConfigProvider provideConfigParamsValue(ConfigParams params) throws IOException {
        return ConfigLoader.load(JacksonSetup.objectMapper(), params);
    }

    @ProvidesIntoOptional(ProvidesIntoOptional.Type.DEFAULT)
    static ConfigParams provideConfigParams() {
        return BuildableValue.defaultInstance(ConfigParams.class);
    }
}
