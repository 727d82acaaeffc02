package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

/**
 * Stores the content from the given content stream associated with the given key.
 */
public interface ContentWriter {
    /**
     * Copies the given content into the cache, associating it with the given key and recording the given metadata.
     *
     * @param storeKey      the associated store key
     * @param content       the content to store
     * @param entryMetadata the metadata for the entry
     * @param expectedBytes the expected content length
     * @param entryCleanup  whether to clean up the entry
     */
    EntryHandle write(StoreKey storeKey, Publisher<? extends ByteBuf> content, EntryMetadata entryMetadata, long expectedBytes, boolean entryCleanup);

    /**
     * Defaults entryCleanup to false, so writes through this overload never clean up the entry.
     */
    default EntryHandle write(StoreKey storeKey, Publisher<? extends ByteBuf> content, EntryMetadata entryMetadata, long expectedBytes) {
        return write(storeKey, content, entryMetadata, expectedBytes, false);
    }
}
