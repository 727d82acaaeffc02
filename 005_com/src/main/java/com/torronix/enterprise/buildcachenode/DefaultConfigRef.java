/*
 * Refers to a config value by its type and path. The binding itself comes from a provider each
 * time getBinding is called, and is not stored here. equals and hashCode both use the Equality
 * helpers on the provider, so the two stay consistent.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;

import java.util.Objects;

final class DefaultConfigRef<T> implements ConfigRef<T> {

    /**
     * A wildcard Guice type literal for ConfigRef.
     */
    static final TypeLiteral<ConfigRef<?>> TYPE_LITERAL = new TypeLiteral<ConfigRef<?>>() {};

    private final TypeToken<T> type;
    private final String path;
    private final Provider<ConfigBinder<T>> provider;

    public DefaultConfigRef(TypeToken<T> type, String path, Provider<ConfigBinder<T>> bindingProvider) {
        this.type = type;
        this.path = path;
        this.provider = bindingProvider;
    }

    @Override
    public TypeToken<T> getType() {
        return type;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public ConfigBinder<T> getBinding() {
        return provider.get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DefaultConfigRef<?> other = (DefaultConfigRef<?>) o;
        return type.equals(other.type) && path.equals(other.path) && Equality.equivalent(provider, other.provider);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, path, Equality.hash(provider));
    }

    @Override
    public String toString() {
        // Calls getBinding, so building the string invokes the provider.
        return "DefaultConfigRef{" +
            "type=" + type +
            ", path='" + path + '\'' +
            ", binding=" + getBinding() +
            '}';
    }
}
