/*
 * Store submission that writes a streamed body to a temporary file and offers it as content. The
 * content can be read back, moved atomically to its destination, or cleaned up. fetch writes the
 * file, and remove drains the stream instead when the submission is rejected. In
 * FileSystemFileStore, persist runs after the locked write and removes the temporary file if
 * writeTo did not move it.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.torronix.enterprise.ratpack.filestore.api.ContentHash;
import com.torronix.enterprise.ratpack.filestore.api.StoreEntry;
import com.torronix.enterprise.ratpack.filestore.api.StoreKey;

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
import ratpack.stream.bytebuf.ByteBufStreams;
import ratpack.util.Exceptions;

final class TempFileSubmission implements StoreEntry {

    private final Path tempFile;
    private final StoreKey key;
    private final Publisher<? extends ByteBuf> stream;
    private final ContentHash metadata;
    /**
     * Reported by isUpdatable; the store uses it to decide between replacing an existing entry and
     * rejecting.
     */
    private final boolean updateRequested;

    TempFileSubmission(Path tempFile, StoreKey key, Publisher<? extends ByteBuf> stream, ContentHash metadata, boolean updateRequested) {
        this.tempFile = tempFile;
        this.key = key;
        this.stream = stream;
        this.metadata = metadata;
        this.updateRequested = updateRequested;
    }

    @Override
    public StoreKey key() {
        return key;
    }

    @Override
    public ContentHash hash() {
        return metadata;
    }

    @Override
    public Promise<? extends StoreEntryContent> fetch() {
        // CREATE with TRUNCATE_EXISTING overwrites any earlier content at the temporary path.
        return FileIo.write(stream, FileIo.open(tempFile, EnumSet.of(StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)))
            // Ratpack 1.9's FileIo.write yields 0, not the count of bytes written: the size is the file's.
            .map(size -> new WrittenFile(tempFile, Files.size(tempFile), metadata))
            .mapError(it -> {
                // A failed write leaves no partial temporary file behind; the original error is
                // rethrown.
                Files.deleteIfExists(tempFile);
                throw Exceptions.uncheck(it);
            });
    }

    @Override
    public Operation remove() {
        // Each buffer is released as it arrives, so pooled memory is returned even though the body
        // is never stored.
        return ByteBufStreams.compose(stream).operation(ByteBuf::release);
    }

    @Override
    public boolean isUpdatable() {
        return updateRequested;
    }

    static final class WrittenFile implements StoreEntryContent {

        private final Path tempFile;
        private final long size;
        private final ContentHash metadata;

        private WrittenFile(Path tempFile, long size, ContentHash metadata) {
            this.tempFile = tempFile;
            this.size = size;
            this.metadata = metadata;
        }

        @Override
        public long size() {
            return size;
        }

        @Override
        public Publisher<ByteBuf> content() {
            // Reads the temporary file back in 4096-byte buffers from the pooled allocator.
            return FileIo.readStream(FileIo.open(tempFile), PooledByteBufAllocator.DEFAULT, 4096);
        }

        @Override
        public ContentHash hash() {
            return metadata;
        }

        @Override
        public Operation writeTo(Path destination) {
            return Blocking.op(() -> {
                // The parent is created first, because the move fails if the destination directory
                // does not exist.
                Files.createDirectories(destination.getParent());

                // ATOMIC_MOVE means the destination never shows a partial file, and it needs the
                // temporary file on the same file store as the destination, or the move throws.
                // REPLACE_EXISTING lets updates overwrite an existing entry.
                Files.move(tempFile, destination,
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            });
        }

        @Override
        public Operation persist() {
            // deleteIfExists makes this a no-op once writeTo has moved the file away.
            return Blocking.op(() -> Files.deleteIfExists(tempFile));
        }

    }

}
