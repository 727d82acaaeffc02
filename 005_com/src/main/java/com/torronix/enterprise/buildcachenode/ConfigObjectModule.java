/*
 * Binds each required config object into Guice through ConfigBinder, after installing
 * ConfigSupportModule. Each object is wrapped so that equality means same path, object and type.
 * Module equality rests on that wrapped set, so Guice treats two modules with equal config as
 * duplicates.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ratpack.config.ConfigObject;

public final class ConfigObjectModule extends BaseConfigModule {

    private final Set<ConfigObject<?>> configObjects;

    public ConfigObjectModule(Set<ConfigObject<?>> config) {
        // Collectors.toSet drops wrappers that are equal; for example, two entries for the same
        // path with equal objects and the same type collapse into one.
        this.configObjects = config.stream()
            .map(ConfigObjectWrapper::new)
            .collect(Collectors.toSet());
    }

    @Override
    public void configure() {
        install(new ConfigSupportModule());
        configObjects.forEach(co -> bindConfigObject(binder(), co));
    }

    /**
     * The generic helper captures the wildcard, so the path, type token and object share one T.
     */
    private static <T> void bindConfigObject(Binder binder, ConfigObject<T> co) {
        ConfigBinder.bind(binder, co.getPath(), co.getTypeToken(), co.getObject());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigObjectModule that = (ConfigObjectModule) o;
        // Two modules are equal when their wrapped config sets are equal.
        return configObjects.equals(that.configObjects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(configObjects);
    }


    // Compares config objects by path, object and type
    private final static class ConfigObjectWrapper<T> implements ConfigObject<T> {

        private final ConfigObject<T> delegate;

        ConfigObjectWrapper(ConfigObject<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public String getPath() {
            return delegate.getPath();
        }

        @Override
        public Class<T> getType() {
            return delegate.getType();
        }

        @Override
        public TypeToken<T> getTypeToken() {
            return delegate.getTypeToken();
        }

        @Override
        public T getObject() {
            return delegate.getObject();
        }

        @SuppressWarnings("rawtypes")
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ConfigObjectWrapper that = (ConfigObjectWrapper) o;
            // Compares the raw Class, not the TypeToken, so two objects that differ only in
            // generic arguments of the same class compare equal.
            return Objects.equals(delegate.getPath(), that.getPath()) && Objects.equals(delegate.getObject(), that.getObject()) && Objects.equals(delegate.getType(), that.getType());
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields as equals, so the two stay consistent.
            return Objects.hash(delegate.getPath(), delegate.getObject(), delegate.getType());
        }

        @Override
        public String toString() {
            // Shows only the path, not the config object.
            return "ConfigObjectWrapper{" +
                "path=" + getPath() +
                '}';
        }
    }

}
