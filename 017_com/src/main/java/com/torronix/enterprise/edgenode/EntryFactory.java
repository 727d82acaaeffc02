package com.torronix.enterprise.edgenode;

import com.github.benmanes.caffeine.cache.LoadingCache;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.util.Optional;

import org.reactivestreams.Publisher;

import ratpack.exec.Blocking;
import ratpack.exec.Promise;
import ratpack.file.FileIo;

/**
 * Makes the file store's entries, each a file under FileStoreDir's artifact path of its key
 * (written: no part held it; its members are the ones its callers use, its behaviour that of 005's
 * filesystem StoreEntryFactory, the build cache node's copy of this role).
 */
public final class EntryFactory implements StoreEntryFactory {

    private static final int READ_BUFFER_SIZE = 8192;

    private final LoadingCache<StoreKey, Path> paths;
    private final Clock clock;
    private final ByteBufAllocator byteBufAllocator;

    public EntryFactory(FileStoreDir dir, CacheFactory cacheFactory, long maxEntries, Clock clock, ByteBufAllocator byteBufAllocator) {
        this.paths = cacheFactory.buildLoading(
            spec -> spec.setName("fileStoreArtifactPaths").setLocation(EntryFactory.class).maximumSize(maxEntries),
            dir::artifactPath
        );
        this.clock = clock;
        this.byteBufAllocator = byteBufAllocator;
    }

    /**
     * An entry whose content has just been written.
     */
    public FileStoreEntry createWrittenEntry(StoreKey storeKey, long size, String checksum, EntryMetadata metadata) {
        return new FileEntry(storeKey, size, metadata);
    }

    /**
     * An entry found on disk; its creation time is taken as now.
     */
    public FileStoreEntry createEntry(StoreKey storeKey, long size) {
        return new FileEntry(storeKey, size, new EntryMetadata(clock.instant()));
    }

    /**
     * An entry listed by a legacy index file: its size is that of its file, null when the file is
     * gone.
     */
    public FileStoreEntry createEntry(StoreKey storeKey) {
        try {
            return createEntry(storeKey, Files.size(paths.get(storeKey)));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    @Override
    public StoreEntry create(StoreKey storeKey, long size, String checksum, EntryMetadata metadata) {
        return createWrittenEntry(storeKey, size, checksum, metadata);
    }

    private final class FileEntry implements FileStoreEntry {
        private final StoreKey storeKey;
        private final long size;
        private final EntryMetadata metadata;

        private FileEntry(StoreKey storeKey, long size, EntryMetadata metadata) {
            this.storeKey = storeKey;
            this.size = size;
            this.metadata = metadata;
        }

        @Override
        public StoreKey getStoreKey() {
            return storeKey;
        }

        @Override
        public long getSize() {
            return size;
        }

        @Override
        public EntryMetadata getMetadata() {
            return metadata;
        }

        @Override
        public String getEntryType() {
            return metadata.entryType;
        }

        @Override
        public Path getPath() {
            return paths.get(storeKey);
        }

        @Override
        public Optional<Path> getFilePath() {
            return Optional.of(getPath());
        }

        @Override
        public Publisher<ByteBuf> openStream() {
            return FileIo.readStream(FileIo.open(getPath()), byteBufAllocator, READ_BUFFER_SIZE);
        }

        @Override
        public Promise<Boolean> isStored() {
            return Blocking.get(() -> Files.deleteIfExists(getPath()));
        }

        @Override
        public Promise<Boolean> isPending() {
            return Blocking.get(() -> Files.isRegularFile(getPath()));
        }

        @Override
        public String toString() {
            return "FileEntry{" + storeKey + ", " + size + " bytes}";
        }
    }
}
