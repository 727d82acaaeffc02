package com.torronix.enterprise.ratpack.filestore.api;

import com.torronix.enterprise.buildcachenode.FactoryUtils;

import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Closed to the two nested variants by its private constructor.
 */
public abstract class LoaderHandle {

    /**
     * An indication of whether this handle can return a loader.
     *
     * @return `true` if loadable, `false` otherwise
     */
    public abstract boolean isLoadable();

    /**
     * Promise of an optional loader for the store entry.
     *
     * @return promise of an optional loader
     */
    public abstract Promise<Optional<StoreEntry>> getLoader();

    private LoaderHandle() {
    }

    /**
     * The promise is held and returned as is, not subscribed here.
     */
    public static LoaderHandle of(Promise<Optional<StoreEntry>> loader) {
        return new LoaderHandle.Loadable(loader);
    }

    private static final class Loadable extends LoaderHandle {

        private final Promise<Optional<StoreEntry>> loader;

        private Loadable(Promise<Optional<StoreEntry>> loader) {
            this.loader = loader;
        }

        @Override
        public boolean isLoadable() {
            return true;
        }

        @Override
        public Promise<Optional<StoreEntry>> getLoader() {
            return this.loader;
        }
    }

    /**
     * Shared instance whose loader is always unavailable; check isLoadable before calling
     * getLoader.
     */
    public static LoaderHandle unloadable() {
        return LoaderHandle.Unloadable.INSTANCE;
    }

    private static final class Unloadable extends LoaderHandle {

        private static final Unloadable INSTANCE = new Unloadable();

        @Override
        public boolean isLoadable() { return false; }

        @Override
        public Promise<Optional<StoreEntry>> getLoader() {
            return FactoryUtils.unavailable();
        }

    }

}
