package com.torronix.maven.common.scope;

import com.google.inject.Key;
import com.google.inject.OutOfScopeException;
import com.google.inject.Provider;
import com.google.inject.Scope;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The scope of one build: entered when the build starts and left when it ends. Objects in it are
 * created once per build and dropped when the build ends.
 */
public final class BuildScope implements Scope {

    private volatile Map<Key<?>, Object> instances;

    public void enter() {
        instances = new ConcurrentHashMap<>();
    }

    public void exit() {
        instances = null;
    }

    public boolean isActive() {
        return instances != null;
    }

    @Override
    public <T> Provider<T> scope(Key<T> key, Provider<T> unscoped) {
        return () -> {
            Map<Key<?>, Object> current = instances;
            if (current == null) {
                throw new OutOfScopeException("Cannot access " + key + " outside of a build");
            }
            // Not computeIfAbsent: creating one instance may create others of this scope.
            Object instance = current.get(key);
            if (instance == null) {
                Object created = unscoped.get();
                instance = current.putIfAbsent(key, created);
                if (instance == null) {
                    instance = created;
                }
            }
            @SuppressWarnings("unchecked")
            T result = (T) instance;
            return result;
        };
    }

    @Override
    public String toString() {
        return "BuildScope";
    }
}
