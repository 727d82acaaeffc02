package com.torronix.enterprise.ratpack.filestore.api;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.http.HttpHeaderNames;

import java.nio.file.Path;
import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.http.Response;

/**
 * Stored entry whose bytes are streamed through a publisher.
 */
public interface FileStoreContent extends StoredFileInfo {

    /**
     * The underlying publisher of the storage.
     *
     * @return publisher
     */
    Publisher<ByteBuf> getContent();

    ContentHash getMetadata();

    /**
     * Sets the content length header and sends the file backing the content, or streams content.
     *
     * @param response response
     * @see #getContent()
     */
    default void writeTo(Response response) {
        // The length header is set before the stream starts, since headers cannot change once
        // sending begins.
        response.getHeaders().set(HttpHeaderNames.CONTENT_LENGTH, getSize());
        // A file goes out with its end in one write; a stream ends only when its publisher
        // completes, after the client may already have sent its next request on the connection.
        getPath().ifPresentOrElse(response::sendFile, () -> response.sendStream(getContent()));
    }

    /**
     * Empty unless the content is backed by a file on disk.
     */
    default Optional<Path> getPath() {
        return Optional.empty();
    }

    String getHash();

}
