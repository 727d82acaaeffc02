package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

/**
 * What a loader fetched for an entry from another node, before it is written to the local store.
 */
public interface EntryLoading {

    /**
     * The fetched body with its length and the loader's data about the entry.
     */
    interface LoadResult<T> {

        Publisher<? extends ByteBuf> body();

        T entry();

        long length();
    }
}
