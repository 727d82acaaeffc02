/*
 * Supplies a contextual binding's fallback by passing every get call to a provider of the default
 * implementation, as ContextScope.bindContextualDefault creates it. The key plays no part in
 * provisioning; only equals and hashCode use it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Key;
import com.google.inject.Provider;

final class DefaultingProvider<T> implements Provider<T> {

    private final Key<T> key;
    private final Provider<? extends T> defaultProvider;

    DefaultingProvider(Key<T> key, Provider<? extends T> defaultValue) {
        this.key = key;
        this.defaultProvider = defaultValue;
    }

    @Override
    public T get() {
        return defaultProvider.get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DefaultingProvider other = (DefaultingProvider) o;

        // Two instances match when their keys are equal and ProviderEquality judges the default
        // providers equivalent, so the same binding declared twice compares equal.
        return key.equals(other.key)
            && ProviderEquality.equivalent(defaultProvider, other.defaultProvider);
    }

    @Override
    public int hashCode() {
        // Hashes the default provider through identityOf, mirroring the branches that equivalent
        // compares.
        return 31 * key.hashCode() + ProviderEquality.identityOf(defaultProvider).hashCode();
    }

}
