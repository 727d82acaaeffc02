/*
 * Turns an incoming stream of byte buffers into a store submission by spooling it to a temporary
 * file. openContent writes the stream to tmpFile and returns a WrittenFile, which can read the
 * file back, move it to its final path or delete it. delete instead releases the stream's buffers
 * without writing them. The key, metadata, declared size and update flag are fixed at
 * construction.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.ByteBufUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.PooledByteBufAllocator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.EnumSet;

import org.reactivestreams.Publisher;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.file.FileIo;
import ratpack.util.Exceptions;

final class FileStoreSubmission implements EntryHandle {

    final private Path tmpFile;
    final private StoreKey key;
    final private Publisher<? extends ByteBuf> stream;
    final private EntryMetadata metadata;
    final private long declaredSize;
    final private boolean updateRequested;

    FileStoreSubmission(Path tmpFile, StoreKey key, Publisher<? extends ByteBuf> stream, EntryMetadata metadata, long declaredSize, boolean updateRequested) {
        this.tmpFile = tmpFile;
        this.key = key;
        this.stream = stream;
        this.metadata = metadata;
        this.declaredSize = declaredSize;
        this.updateRequested = updateRequested;
    }

    @Override
    public StoreKey getKey() {
        return key;
    }

    @Override
    public EntryMetadata getMetadata() {
        return metadata;
    }

    @Override
    public Promise<? extends EntryHandle.Content> openContent() {
        // read submitted stream into the temporary file
        return FileIo.write(stream, FileIo.open(tmpFile, EnumSet.of(StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)))
                .<Content>map(writtenBytes -> {
                    // A declared size of zero or less disables the check; for example, a declared
                    // 100 with 90 bytes written deletes the file and fails.
                    if (declaredSize > 0 && writtenBytes != declaredSize) {
                        Files.deleteIfExists(tmpFile);
                        throw new LightweightException("Submission size mismatch: received " + writtenBytes + " bytes, expected " + declaredSize);
                    }
                    return new WrittenFile(tmpFile, writtenBytes, metadata);
                }).mapError(error -> {
                    // The mismatch exception above also reaches this handler, so the temporary
                    // file is removed on every failure before the error is rethrown unchecked.
                    Files.deleteIfExists(tmpFile);
                    throw Exceptions.uncheck(error);
                });
    }

    @Override
    public Operation delete() {
        return ByteBufUtils.releaseAll(stream);
    }

    @Override
    public boolean isUpdatable() {
        return this.updateRequested;
    }

    static final class WrittenFile implements EntryHandle.Content {
        final private Path tmpFile;
        final private long size;
        final private EntryMetadata metadata;

        WrittenFile(Path tmpFile, long size, EntryMetadata metadata) {
            this.tmpFile = tmpFile;
            this.size = size;
            this.metadata = metadata;
        }

        @Override
        public long getContentLength() {
            return size;
        }

        @Override
        public Publisher<ByteBuf> getContent() {
            // Each call opens the file anew and reads it in 4096-byte pooled buffers.
            return FileIo.readStream(FileIo.open(tmpFile), PooledByteBufAllocator.DEFAULT, 4096);
        }

        @Override
        public EntryMetadata getMetadata() {
            return metadata;
        }

        @Override
        public Operation writeTo(Path destination) {
            return Blocking.op(() -> {
                Files.createDirectories(destination.getParent());
                // Moves rather than copies, replacing any existing file atomically; afterwards
                // close finds no temporary file to delete.
                Files.move(tmpFile, destination, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            });
        }

        @Override
        public Operation close() {
            return Blocking.op(() -> Files.deleteIfExists(tmpFile));
        }
    }
}
