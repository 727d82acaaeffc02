package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

/**
 * Adds no behaviour; only its type marks reads as Artifact Cache traffic.
 */
public final class DelegatingReader<T> implements ContentReader<T> {

    private final ContentReader<T> delegate;

    /**
     * Instances come only from wrap.
     */
    private DelegatingReader(ContentReader<T> delegate) {
        this.delegate = delegate;
    }

    /// Wraps a [ContentReader] as a distinct type so it can be recognized as Artifact Cache traffic
    /// via `instanceof DelegatingReader` (used by [EnforcingFileStore] to scope the enforcement).
    public static <T> ContentReader<T> wrap(ContentReader<T> delegate) {
        return new DelegatingReader<>(delegate);
    }

    @Override
    public Promise<T> read(StoreLookupResult lookupResult) throws Exception {
        // Reads pass through unchanged.
        return delegate.read(lookupResult);
    }

}
