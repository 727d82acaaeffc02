package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

/**
 * Lookup the content for an entry.
 */
public interface ContentReader<T> {
    /**
     * Returns the content associated with the given lookup result.
     *
     * @throws Exception if the content cannot be loaded
     */
    Promise<T> read(StoreLookupResult lookupResult) throws Exception;
}
