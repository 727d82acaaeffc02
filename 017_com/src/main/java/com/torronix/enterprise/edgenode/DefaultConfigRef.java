/*
 * Holds a config's type and path with a provider for its loaded value, and binding asks the
 * provider each time rather than storing the value. Equality and hashing combine type, path and
 * ProviderEquality's view of the provider, keeping the two consistent so refs can be held in a
 * Set.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;

import java.util.Objects;

final class DefaultConfigRef<T> implements ConfigRef<T> {

    /**
     * Captures the generic ConfigRef<?> type, which a plain class literal cannot express.
     */
    final static TypeLiteral<ConfigRef<?>> REF_TYPE = new TypeLiteral<>() {};

    private final TypeToken<T> type;
    private final String path;
    private final Provider<ConfigValue<T>> bindingProvider;

    public DefaultConfigRef(TypeToken<T> type, String path, Provider<ConfigValue<T>> bindingProvider) {
        this.type = type;
        this.path = path;
        this.bindingProvider = bindingProvider;
    }

    @Override
    public TypeToken<T> type() {
        return type;
    }

    @Override
    public String path() {
        return path;
    }

    @Override
    public ConfigValue<T> binding() {
        return bindingProvider.get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DefaultConfigRef<?> that = (DefaultConfigRef<?>) o;
        return this.type.equals(that.type)
            && this.path.equals(that.path)
            && ProviderEquality.equivalent(this.bindingProvider, that.bindingProvider);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.path, ProviderEquality.identityOf(bindingProvider));
    }

    @Override
    public String toString() {
        // Calls binding(), so printing a ref loads its value through the provider and fails if
        // loading fails.
        return "DefaultConfigRef{" +
            "type=" + type +
            ", path='" + path + '\'' +
            ", binding=" + binding() +
        '}';
    }

}
