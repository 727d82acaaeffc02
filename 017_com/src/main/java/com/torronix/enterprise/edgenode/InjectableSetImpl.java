/*
 * A Set that forwards every call to the backing set given at construction. InjectableSetProvider
 * passes it an ImmutableSet.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.ForwardingSet;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Set;

@Singleton
public final class InjectableSetImpl<T> extends ForwardingSet<T> implements InjectableSet<T> {

    private final Set<T> backing;

    @Inject
    InjectableSetImpl(final Set<T> backing) {
        this.backing = backing;
    }

    @Override
    protected Set<T> delegate() {
        return backing;
    }
}
