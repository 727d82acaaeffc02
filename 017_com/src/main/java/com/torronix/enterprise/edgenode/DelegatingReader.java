package com.torronix.enterprise.edgenode;

import ratpack.exec.Promise;

/**
 * Adds no behaviour; only its type marks reads as Artifact Cache traffic.
 */
public final class DelegatingReader<T> implements EntryReader<T> {

    private final EntryReader<T> delegate;

    /**
     * Instances come only from wrap.
     */
    private DelegatingReader(EntryReader<T> delegate) {
        this.delegate = delegate;
    }

    /// Wraps an [EntryReader] as a distinct type so it can be recognized as Artifact Cache traffic
    /// via `instanceof DelegatingReader` (used by [EnforcingFileStore] to scope the enforcement).
    public static <T> EntryReader<T> wrap(EntryReader<T> delegate) {
        return new DelegatingReader<>(delegate);
    }

    @Override
    public Promise<T> read(ReadResult lookupResult) throws Exception {
        // Reads pass through unchanged.
        return delegate.read(lookupResult);
    }

}
