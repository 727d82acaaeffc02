/*
 * Describes a stored entry, addressed by a key and a content hash, that can be fetched as streamed
 * content or removed. It decides from the key's namespace whether an update may overwrite the
 * entry.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import io.netty.buffer.ByteBuf;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.reactivestreams.Publisher;

import ratpack.exec.Blocking;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.file.FileIo;

public interface StoreEntry {

    StoreKey key();

    ContentHash hash();

    default boolean isUpdatable() {
        return false;
    }

    /**
     * A namespace of exactly "ac", or one ending in "-ac" such as "x-ac", qualifies; a null
     * namespace does not.
     */
    default boolean isUpdatableKey(StoreKey key) {
        return key.getNamespace() != null && (key.getNamespace().equals("ac") || key.getNamespace().endsWith("-ac"));
    }

    default boolean isKeyUpdatable() {
        return isUpdatableKey(key());
    }

    /**
     * Throws only when an update is requested for a key outside those namespaces; with the default
     * isUpdatable of false it never throws.
     */
    default void checkUpdatable() {
        if (isUpdatable() && !isKeyUpdatable()) {
            throw new IllegalArgumentException("Update requested for key " + key() + ", which is not updatable");
        }
    }

    Promise<? extends StoreEntryContent> fetch();

    Operation remove();

    interface StoreEntryContent {

        long size();

        Publisher<ByteBuf> content();

        ContentHash hash();

        default Operation writeTo(Path file) {
            // Parent directories are made first so opening the file cannot fail on a missing
            // folder. TRUNCATE_EXISTING drops any trailing bytes when a longer file already
            // exists.
            return Blocking.op(() -> Files.createDirectories(file.getParent()))
                .flatMap(FileIo.write(content(), FileIo.open(file, StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)))
                .operation();
        }

        Operation persist();
    }

}
