/*
 * Holds the values of one block: context entries added through with, and instances cached by the
 * scope. States form a parent chain. Lookups walk from a state up to the root, and new instances
 * are stored in the nearest state that is not context-only.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.Scopes;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

final class BlockState implements ContextScope.ContextBuilder {

    /**
     * True for states made by BlockScope.getInstance. Such a state keeps context values but passes
     * cached instances up to its parent.
     */
    private final boolean contextOnly;
    private final Map<Key<?>, Object> values = new HashMap<>();
    private final Injector injector;
    @Nullable
    private final BlockState parent;

    private BlockState(Injector injector) {
        this.injector = injector;
        this.contextOnly = false;
        this.parent = null;
    }

    private BlockState(boolean contextOnly, BlockState parent) {
        this.contextOnly = contextOnly;
        this.parent = parent;
        this.injector = parent.injector;
    }

    @Override
    public <T> ContextScope.ContextBuilder with(Key<T> key, T value) {
        // Rejects a second value for the same key in this state. A parent may still hold a value
        // for the key, and this one shadows it on lookup.
        final Object previous = values.putIfAbsent(key, value);
        if (previous != null) {
            throw new IllegalArgumentException("Key " + key + " already exists in this block scope context");
        }

        // A key is accepted only if its existing binding is block scoped, or, when there is no
        // binding, if its type is annotated BlockScoped.
        Binding<T> existingBinding = injector.getExistingBinding(key);
        if (existingBinding == null) {
            if (!BlockInjector.isBlockScopedKey(key)) {
                throw new IllegalArgumentException("Block context " + key + " has no declared binding and type is not @BlockScoped (declare using BlockContext.declare())");
            }
        }
        else if (!BlockInjector.isBlockScoped(existingBinding)) {
            throw new IllegalArgumentException("Block context " + key + " is not @BlockScoped (declare using BlockContext.declare())");
        }

        return this;
    }

    static BlockState create(Injector injector) {
        return new BlockState(injector);
    }

    BlockState createChild() {
        return newChild(false);
    }

    BlockState createContextChild() {
        return newChild(true);
    }

    private BlockState newChild(boolean contextOnly) {
        return new BlockState(contextOnly, this);
    }

    <T> T getOrCreate(Key<T> key, Provider<T> unscoped) {
        return findValue(key).orElseGet(() -> {
            final T value = unscoped.get();

            // A circular proxy is returned but not cached, so a later lookup builds and stores the
            // real instance.
            if (!Scopes.isCircularProxy(value)) {
                storeValue(key, value);
            }

            return value;
        });
    }

    @SuppressWarnings("unchecked")
    private <T> Optional<T> findValue(Key<T> key) {
        BlockState state = this;
        do {
            final Object value = state.values.get(key);
            // A null entry counts as absent, and the search goes on to the parent.
            if (value != null) {
                return Optional.of((T) value);
            }
            state = state.parent;
        }
        while (state != null);
        return Optional.empty();
    }

    private <T> void storeValue(Key<T> key, T value) {
        BlockState state = this;
        do {
            if (!state.contextOnly) {
                break;
            }
            state = state.parent;
        }
        while (state != null);
        // The root is built with contextOnly false, so the walk stops at the root at the latest.
        if (state == null) {
            throw new IllegalStateException("No non-contextOnly block state");
        }
        state.values.put(key, value);
    }
}
