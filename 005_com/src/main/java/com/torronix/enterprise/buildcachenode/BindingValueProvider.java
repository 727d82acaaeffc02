/*
 * Adapts a Guice provider of a ConfigBinder into a provider of that binder's value field.
 * Injecting T therefore gives the value of the binder resolved at the moment get is called.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Provider;

import java.util.Objects;

final class BindingValueProvider<T> implements Provider<T> {

    private final Provider<ConfigBinder<T>> bindingProvider;

    BindingValueProvider(Provider<ConfigBinder<T>> bindingProvider) {
        this.bindingProvider = bindingProvider;
    }

    @Override
    public T get() {
        // The binder is fetched again on each call rather than cached, so the result always
        // follows whatever the wrapped provider supplies now.
        return bindingProvider.get().value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final BindingValueProvider<?> other = (BindingValueProvider<?>) o;
        // equals and hashCode both go through the Equality helpers, so they must be changed
        // together to stay consistent.
        return Equality.equal(this.bindingProvider, other.bindingProvider);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Equality.hashKey(this.bindingProvider));
    }
}
