/*
 * Guice module that installs ConfigParamsBindings and supplies the given ConfigParamsSpec as the
 * actual value of an optional binding, as a singleton.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

import java.util.Objects;

public final class ConfigParamsModule extends BaseModule2 {
    private final ConfigParamsSpec params;

    public ConfigParamsModule(ConfigParamsSpec params) {this.params = params;}

    @Override
    protected void configure() {
        install(new ConfigParamsBindings());
    }

    /**
     * ACTUAL sets the value that takes precedence over any default registered for the optional
     * ConfigParamsSpec.
     */
    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    ConfigParamsSpec provideParams() {
        return this.params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final ConfigParamsModule other = (ConfigParamsModule) o;
        // Modules with equal params compare equal, which lets Guice treat repeated installs of the
        // same module as one.
        return this.params.equals(other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.params);
    }
}
