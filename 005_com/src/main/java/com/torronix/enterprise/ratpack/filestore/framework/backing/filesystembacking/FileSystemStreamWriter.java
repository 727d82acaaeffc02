/*
 * Turns each incoming write into a TempFileSubmission aimed at a fresh upload path for the key,
 * passing along the stream, the content hash and the update flag.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter;

import io.netty.buffer.ByteBuf;

import org.reactivestreams.Publisher;

@Singleton
final class FileSystemStreamWriter implements StreamWriter {

    private final FileStoreLayout layout;

    @Inject
    FileSystemStreamWriter(FileStoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public StoreEntry write(StoreKey key, Publisher<? extends ByteBuf> stream, ContentHash metadata, long contentSize, boolean updatedRequested) {
        // Each call computes a new upload path because the layout appends a random name, so
        // repeated writes of one key do not share a file.
        return new TempFileSubmission(layout.uploadPath(key), key, stream, metadata, updatedRequested);
    }

}
