/*
 * Creates a FileStoreSubmission for each write, aimed at the key's upload path from FileStoreDir,
 * with the stream, metadata, size and update flag passed through unchanged.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

@Singleton
final class StoreEntryWriterFactory implements ContentWriter {

    private final FileStoreDir directories;

    @Inject
    StoreEntryWriterFactory(FileStoreDir directories) {
        this.directories = directories;
    }

    @Override
    public EntryHandle write(StoreKey key, Publisher<? extends ByteBuf> stream, EntryMetadata metadata, long contentSize, boolean updatedRequested) {
        return new FileStoreSubmission(directories.uploadPath(key), key, stream, metadata, contentSize, updatedRequested);
    }
}
