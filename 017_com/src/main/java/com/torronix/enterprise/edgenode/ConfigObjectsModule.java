/*
 * Binds a set of config objects into Guice, each under its config path and type token, after
 * installing ConfigModule. Each object is first wrapped in ConfigObjectWrapper, so the set and
 * this module's equals and hashCode compare by path, value and type rather than by instance. Two
 * modules built from equal config therefore compare equal.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ratpack.config.ConfigObject;

/**
 * Binds each of the given {@link ConfigObject}s.
 */
public final class ConfigObjectsModule extends EqualityModule {

    private final Set<ConfigObject<?>> configObjects;

    public ConfigObjectsModule(Set<ConfigObject<?>> config) {
        // Wrapping before collecting also collapses objects that are equal by path, value and type
        // into a single entry.
        this.configObjects =
            config.stream()
                .map(ConfigObjectWrapper::new)
                .collect(Collectors.toSet());
    }

    @Override
    public void configure() {
        install(new ConfigModule());
        // Runs once per configured object; an empty set installs ConfigModule and binds nothing
        // else.
        configObjects.forEach(configObject -> bindConfigObject(binder(), configObject));
    }

    /**
     * The generic helper captures T, so the path, type token and object passed on share one type.
     */
    private static <T> void bindConfigObject(Binder binder, ConfigObject<T> configObject) {
        ConfigValue.bindLiteral(binder, configObject.getPath(), configObject.getTypeToken(), configObject.getObject());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConfigObjectsModule that = (ConfigObjectsModule) o;
        // Equal exactly when the wrapped sets are equal, which rests on the wrapper's value
        // equality.
        return configObjects.equals(that.configObjects);
    }

    @Override
    public int hashCode() {
        return Objects.hash(configObjects);
    }

    // Adds equals, hashCode and toString to a ConfigObject.
    static final class ConfigObjectWrapper<T> implements ConfigObject<T> {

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

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ConfigObjectWrapper<?> that = (ConfigObjectWrapper<?>) o;

            // Compares the raw Class from getType, not the type token.
            return
                Objects.equals(delegate.getPath(), that.getPath()) &&
                Objects.equals(delegate.getObject(), that.getObject()) &&
                Objects.equals(delegate.getType(), that.getType());
        }

        @Override
        public int hashCode() {
            return Objects.hash(delegate.getPath(), delegate.getObject(), delegate.getType());
        }

        @Override
        public String toString() {
            // Only the path is printed, not the value.
            return "ConfigObjectWrapper{" +
                "path=" + getPath() +
                '}';
        }
    }
}
