/*
 * Guice module that installs ConfigModule and supplies the given ConfigParams as the actual value
 * of an optional binding, as a singleton.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

import java.util.Objects;

public final class ConfigModule2 extends EqualityModule {

    private final ConfigParams params;

    public ConfigModule2(ConfigParams params) {
        this.params = params;
    }

    @Override
    protected void configure() {
        install(new ConfigModule());
    }

    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    ConfigParams provideParams() {
        return params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigModule2 that = (ConfigModule2) o;
        // Two instances are equal when their params are equal, and hashCode uses the same field,
        // keeping the two consistent.
        return params.equals(that.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(params);
    }
}
