/*
 * Wraps a provider of ConfigValue as a Guice provider of the bare value, unwrapping the value
 * field on each get. Equality and hashing go through ProviderEquality, so two adapters over
 * equivalent bindings compare equal.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Provider;

import java.util.Objects;

final class BindingValueProvider<T> implements Provider<T> {

    private final Provider<ConfigValue<T>> binding;

    BindingValueProvider(Provider<ConfigValue<T>> binding) {
        this.binding = binding;
    }

    @Override
    public T get() {
        // Calls binding.get() on every get, so any caching is left to the wrapped provider.
        return binding.get().value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BindingValueProvider<?> that = (BindingValueProvider<?>) o;
        return ProviderEquality.equivalent(binding, that.binding);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ProviderEquality.identityOf(binding));
    }
}
