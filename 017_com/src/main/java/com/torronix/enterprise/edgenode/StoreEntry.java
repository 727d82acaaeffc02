package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.http.HttpHeaderNames;

import java.nio.file.Path;
import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.http.Response;

public interface StoreEntry extends SizedEntry, KeyedEntry {

    Publisher<ByteBuf> openStream();

    EntryMetadata getMetadata();

    default void sendTo(Response response) {
        // Content-Length is set from getSize before streaming, so openStream must yield exactly
        // that many bytes.
        response.getHeaders().set(HttpHeaderNames.CONTENT_LENGTH, getSize());
        response.sendStream(openStream());
    }

    /**
     * Empty unless the entry is backed by a file.
     */
    default Optional<Path> getFilePath() {
        return Optional.empty();
    }

    String getEntryType();

    /**
     * The file store's catalog and caches name the key and size {@code getKey} and
     * {@code getContentLength}.
     */
    @Override
    default StoreKey getKey() {
        return getStoreKey();
    }

    @Override
    default long getContentLength() {
        return getSize();
    }

    /**
     * The entry's content address in the backing store: the trusted dot prefix for the key
     * followed by the full key.
     */
    default String getChecksum() {
        return StorePaths.getTrustedDotPrefix(getStoreKey()) + getStoreKey().getFullKey();
    }

}
