/*
 * Says whether a lookup found something loadable and, if so, hands over a Promise that yields the
 * entry handle. Loaded wraps a caller-supplied promise and reports loadable, while Missing is a
 * shared singleton that reports not loadable. The package-private constructor keeps subclasses
 * inside this package, and instances come from ofLoader and empty.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.FactoryUtils;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Result of a lookup.
 */
public abstract class LoadResult {
    public abstract boolean isLoadable();

    public abstract Promise<Optional<EntryHandle>> getLoader();

    LoadResult() {
    }

    /**
     * The loader is stored as given and is not subscribed to here.
     */
    public static LoadResult ofLoader(Promise<Optional<EntryHandle>> loader) {
        return new Loaded(loader);
    }

    /**
     * Loader is present.
     */
    static final class Loaded extends LoadResult {
        private final Promise<Optional<EntryHandle>> loader;

        Loaded(Promise<Optional<EntryHandle>> loader) {
            this.loader = loader;
        }

        @Override
        public boolean isLoadable() {
            return true;
        }

        @Override
        public Promise<Optional<EntryHandle>> getLoader() {
            return loader;
        }
    }

    public static LoadResult empty() {
        return Missing.INSTANCE;
    }

    /**
     * Loader is not present.
     */
    static final class Missing extends LoadResult {
        static final Missing INSTANCE = new Missing();

        private Missing() {
        }

        @Override
        public boolean isLoadable() {
            return false;
        }

        @Override
        public Promise<Optional<EntryHandle>> getLoader() {
            // Returns a promise from FactoryUtils instead of throwing, so getLoader can be called
            // without first checking isLoadable.
            return FactoryUtils.emptyPromise();
        }
    }

}
