/*
 * A placeholder provider for contextual keys. ContextScope.bindContextual binds each such key to
 * one of these in BlockScoped, and get never returns a value: it throws a ProvisionException
 * naming the key. Equality depends on the key alone.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.ProvisionException;

final class UnseededProvider<T> implements Provider<T> {

    private final Key<T> key;

    UnseededProvider(Key<T> key) {
        this.key = key;
    }

    @Override
    public T get() {
        throw new ProvisionException("Requested contextual block scoped " + key + " but no instance was provided in context.");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UnseededProvider other = (UnseededProvider) o;

        // Matches only another UnseededProvider with an equal key, which agrees with hashCode
        // using the key's hash.
        return key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

}
