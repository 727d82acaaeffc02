/*
 * Wraps a base file store in each supported StoreWrapper in list order, so the last supported
 * wrapper ends up outermost. Subclasses fix the base store and the wrapper list through the
 * constructor. The chain is rebuilt on every get call, so Guice scope decides how often that
 * happens.
 */
package com.torronix.enterprise.ratpack.filestore.core.guice;

import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.StoreWrapper;

import java.util.List;

@Singleton
public abstract class DecoratingFileStoreProvider implements Provider<FileStore> {

    private final FileStore fileStore;
    private final List<StoreWrapper<? extends FileStore>> decorators;

    protected DecoratingFileStoreProvider(FileStore fileStore, List<StoreWrapper<? extends FileStore>> decorators) {
        this.fileStore = fileStore;
        this.decorators = decorators;
    }

    /**
     * Sequential fold: with wrappers A, B, C where B is unsupported, the result is
     * C.wrap(A.wrap(base)); if none is supported, the base store itself is returned. The combiner
     * only runs on parallel streams, so it throws instead of merging.
     */
    public FileStore decorateFileStore() {
        return decorators.stream()
                .filter(StoreWrapper::isSupported)
                .reduce(
                        fileStore,
                        (current, wrapper) -> wrapper.wrap(current),
                        (f1, f2) -> {
                            throw new RuntimeException("Cannot be used for parallel execution");
                        });
    }

    @Override
    public FileStore get() {
        return decorateFileStore();
    }
}
