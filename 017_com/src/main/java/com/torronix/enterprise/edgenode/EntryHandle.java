package com.torronix.enterprise.edgenode;

import io.netty.buffer.ByteBuf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.reactivestreams.Publisher;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.file.FileIo;

/**
 * Allows access to an entry, possibly for update.
 */
public interface EntryHandle {
    StoreKey getKey();

    EntryMetadata getMetadata();

    /**
     * Whether an update was requested, {@code false} by default.
     */
    default boolean isUpdatable() {
        return false;
    }

    /**
     * Whether entries with the given key may be updated, i.e. its namespace is {@code ac} or ends with {@code -ac}.
     */
    default boolean isUpdatableKey(StoreKey key) {
        return key.getNamespace() != null && (key.getNamespace().equals("ac") || key.getNamespace().endsWith("-ac"));
    }

    default boolean hasUpdatableKey() {
        return isUpdatableKey(getKey());
    }

    /**
     * Throws IllegalArgumentException when an update is requested on a key that is not updatable;
     * does nothing otherwise.
     */
    default void checkUpdatable() {
        if (isUpdatable() && !hasUpdatableKey()) {
            throw new IllegalArgumentException("Update requested for key " + getKey() + ", which is not updatable");
        }
    }

    /**
     * The returned content must be closed through close().
     */
    Promise<? extends Content> openContent();

    Operation delete();

    interface Content {
        long getContentLength();

        Publisher<ByteBuf> getContent();

        EntryMetadata getMetadata();

        /**
         * Creates the parent directories off the event loop before writing. TRUNCATE_EXISTING drops
         * the trailing bytes of a longer existing file.
         */
        default Operation writeTo(Path path) {
            return Blocking.op(() -> Files.createDirectories(path.getParent()))
                .flatMap(FileIo.write(getContent(), FileIo.open(path, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)))
                .operation();
        }

        Operation close();
    }
}
