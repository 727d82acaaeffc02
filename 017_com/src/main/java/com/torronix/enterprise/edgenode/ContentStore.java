package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.exec.Promise;

/**
 * The Test Distribution input file store, keyed by content hash ({@link FileCache}).
 */
public interface ContentStore {

    void addListener(StoreListener listener);

    void removeListener(StoreListener listener);

    /**
     * Hands the reader the stored content, or an empty Optional when the hash is not stored.
     */
    <T> Promise<T> readContent(FileHash hash, ContentReader<T> reader);

    /**
     * Stores the content under its hash; the result tells whether it was stored.
     */
    Promise<Boolean> store(FileHash hash, Publisher<? extends ByteBuf> stream, long contentSize);

    /** Content of a stored file. */
    interface StoredContent {
        Publisher<? extends ByteBuf> stream();

        long length();
    }

    /** Reads the content of one lookup. */
    interface ContentReader<T> {
        Promise<T> read(Optional<StoredContent> content) throws Exception;
    }

    /** Told of each hash once its file is stored. */
    interface StoreListener {
        void onStore(FileHash hash);
    }
}
