/*
 * Writes a single-buffer entry content over a file that already holds longer text, then reads the
 * file back. The write runs on a fresh execution of a one-thread controller. The test thread waits
 * on a future that onComplete completes normally and onError completes exceptionally, so an error
 * in writeTo fails the test instead of hanging it.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.reactivestreams.Publisher;

import ratpack.exec.Operation;
import ratpack.exec.internal.DefaultExecController;
import ratpack.stream.Streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Writing an entry's content over an existing, longer file (an updated entry) leaves exactly the
 * new content.
 */
class StoreEntryTest {

    @Test
    void writeToReplacesALongerExistingFile(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("entry");
        // The old text is longer than the new one, so any bytes left past the new length would
        // show as a trailing remainder.
        Files.writeString(file, "the previous, longer content");

        try (DefaultExecController controller = new DefaultExecController(1)) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            controller.fork()
                .onError(done::completeExceptionally)
                .onComplete(execution -> done.complete(null))
                .start(content("new content").writeTo(file));
            // The wait is bounded at ten seconds, and the controller is closed before the file is
            // read.
            done.get(10, TimeUnit.SECONDS);
        }

        assertEquals("new content", Files.readString(file));
    }

    /**
     * Content over the UTF-8 bytes of the text. Its size matches the published bytes, its hash is
     * built from the epoch instant, and persist does nothing.
     */
    private static StoreEntry.StoreEntryContent content(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return new StoreEntry.StoreEntryContent() {
            @Override
            public long size() {
                return bytes.length;
            }

            @Override
            public Publisher<ByteBuf> content() {
                // Publishes the whole text as one buffer; wrappedBuffer shares the array rather
                // than copying it.
                return Streams.publish(List.of(Unpooled.wrappedBuffer(bytes)));
            }

            @Override
            public ContentHash hash() {
                return new ContentHash(Instant.EPOCH);
            }

            @Override
            public Operation persist() {
                return Operation.noop();
            }
        };
    }
}
