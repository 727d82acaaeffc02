package com.torronix.enterprise.ratpack.filestore.api;

/**
 * Entry locator that limits its results to non-existent files
 *
 * @see #EMPTY
 */
public interface EmptyFileStore extends EntryLocator {

    /**
     * Creates empty {@link EntryLocator} that always responds with {@link LoaderHandle#unloadable()}
     */
    EmptyFileStore EMPTY = key -> LoaderHandle.unloadable();
}
